// Stand-in for androidx.viewbinding:viewbinding, which no registry here serves: the one member that
// the app's bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    // The binding's root view.
    @NonNull
    View getRoot();
}
