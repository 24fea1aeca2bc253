/*
 * Reports current over total as a floored whole percent: 250 of 1000 gives 25, and a current of
 * zero or less gives 0.
 */
package unnamed;

public final class ProgressReporter {
    public static void reportProgress(final FileDownloader.DownloadCallback callback, final double current, final double total) {
        final double percentage = current > 0 ? Math.floor(current / total * 100) : 0;
        final int progress = (int) percentage;
        callback.progress(progress);
    }
}
