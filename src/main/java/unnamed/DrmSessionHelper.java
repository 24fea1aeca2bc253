/*
 * Wraps DrmSessionManager operations so that none of them touches the manager. Acquiring a session
 * returns the empty session reference whatever the format is, prepare and release do nothing, and
 * unsupportedManager returns Media3's DRM_UNSUPPORTED manager.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

public final class DrmSessionHelper {

    public static DrmSessionManager.DrmSessionReference acquireEmptySession(DrmSessionManager manager, @Nullable DrmSessionEventListener.EventDispatcher listenerToRegister, Format ignored) {
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    public static void prepare(DrmSessionManager manager) {
    }

    public static void release(DrmSessionManager manager) {
    }

    @Deprecated
    public static DrmSessionManager unsupportedManager() {
        return DrmSessionManager.DRM_UNSUPPORTED;
    }
}
