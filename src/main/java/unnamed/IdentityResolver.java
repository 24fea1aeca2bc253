/*
 * Resolves a media URI to itself and ignores the resolver it is given.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.ResolvingDataSource;

public final class IdentityResolver {
    public static Uri identity(ResolvingDataSource.Resolver origin, Uri uri) {
        return uri;
    }
}
