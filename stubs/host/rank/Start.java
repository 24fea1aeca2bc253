// Stand-in for the device that hosts the app: starts the rank API stand-in, launches the launcher
// activity under Robolectric, waits until the sections have loaded and prints what each one shows.
// Run it with the README's start command; it is not one of the tests.
package rank;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rensanix.android.tv.R;
import com.rensanix.android.tv.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final int[] SECTIONS = { R.id.recommendList, R.id.dramaList, R.id.animeList, R.id.varietyList, R.id.kidsList };

    @Test
    public void start() throws Exception {
        try (RankServer server = new RankServer(RankServer.DATA).start()) {
            Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitUntil(() -> {
                for (int id : SECTIONS) if (((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() == 0) return false;
                return true;
            });
            for (int id : SECTIONS) {
                System.out.println("== " + activity.getResources().getResourceEntryName(id));
                for (String line : shown(activity.findViewById(id))) System.out.println("   " + line);
            }
        } finally {
            Glide.tearDown();
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** "title | remark" of each item, as the list's adapter binds it. */
    public static List<String> shown(RecyclerView list) {
        List<String> lines = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Unlike a RecyclerView on a device, which binds only the rows on screen and reuses
            // holders, every item here gets a new holder of view type 0, so an adapter with
            // several view types is read through type 0 alone.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            lines.add(((TextView) holder.itemView.findViewById(R.id.title)).getText() + " | " + ((TextView) holder.itemView.findViewById(R.id.remark)).getText());
        }
        return lines;
    }
}
