/*
 * Downloads a URL over HTTP to a local file and reports start, percent progress, success or error
 * to an optional callback, each posted with App.post. start runs download on the calling thread
 * when there is no callback and through App.execute otherwise. download calls Path.create on the
 * target, executes the request, and hands the body to writeStream, which copies it in 4096-byte
 * chunks and works out percentages from Content-Length. A url beginning with "file" is never
 * fetched.
 */
package unnamed;

import com.rensanix.android.tv.App;
import com.github.catvod.utils.Path;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 文件下载工具类
 */
public class FileDownloader {

    public final String url;
    public final File target;
    /**
     * May be null. Every notification checks it before posting, and start uses it to choose
     * between running inline and running on App.execute.
     */
    public final DownloadCallback callback;

    // 构造方法
    public FileDownloader(String url, File target, DownloadCallback callback) {
        this.url = url;
        this.target = target;
        this.callback = callback;
    }

    // ------------------- 核心下载逻辑 -------------------
    public final void download() {
        try {
            Path.create(target);

            Response response = HttpClientFactory.newCall(url).execute();

            // For a status outside 200 to 299, the response is closed here and nothing is written
            // to the file; the callback receives the status code.
            if (!response.isSuccessful()) {
                if (callback != null) {
                    App.post(() -> notifyHttpError(response));
                }
                response.close();
                return;
            }

            // A non-numeric Content-Length makes parseDouble throw, which the catch below reports
            // as a failure. A missing one gives -1, an unknown length.
            writeStream(response.body().byteStream(), Double.parseDouble(response.header("Content-Length", "-1")));
            // Success is posted only after writeStream returns, so by then the file has been
            // flushed and closed.
            if (callback != null) {
                App.post(() -> notifySuccess());
            }

        } catch (Exception e) {
            // Any exception, including one from Path.create or writeStream, becomes an error
            // callback carrying the exception message, which may be null.
            if (callback != null) {
                App.post(() -> notifyFailure(e));
            }
        }
    }

    // ------------------- 分离写文件逻辑 -------------------
    public final void writeStream(InputStream stream, double contentLength) throws Exception {

        byte[] buffer = new byte[4096];
        // Try-with-resources closes both streams even when a read or write throws.
        // FileOutputStream opened this way overwrites whatever is already at the target.
        try (BufferedInputStream is = new BufferedInputStream(stream);
             FileOutputStream fos = new FileOutputStream(target)) {

            if (callback != null) {
                // Start is reported as progress 0 before any byte is read.
                App.post(() -> notifyStart());
            }

            double readBytes = 0;
            int lastPercent = 0;

            int len;
            while ((len = is.read(buffer)) != -1) {

                fos.write(buffer, 0, len);

                readBytes += len;
                // Example: after 524288 of 1048576 bytes this gives 50. With a length of -1 the
                // result is negative, and the check below ignores it.
                int percent = (int) Math.floor(readBytes / contentLength * 100);

                // 避免频繁刷新 UI，仅在变化时触发. An unknown length (-1) reports no percent.
                if (callback != null && contentLength > 0 && percent != lastPercent) {
                    // Because lastPercent starts at 0, the first report comes at 1 percent or
                    // above. Percent values that a large chunk jumps past are never reported.
                    lastPercent = percent;
                    App.post(() -> notifyProgress(percent));
                }
            }

            fos.flush();
        }
    }

    // ------------------- 启动任务 -------------------
    public void start() {
        // Any url beginning with the text "file" returns here with no download and no callback.
        if (url.startsWith("file")) return;

        if (callback == null) {
            // Without a callback, the whole download blocks the calling thread.
            download();
        } else {
            App.execute(this::download);
        }
    }

    // ------------------- 工厂方法 -------------------
    public static FileDownloader newTask(String url, File target) {
        // Because there is no callback, start on this task downloads synchronously.
        return newTaskWithCallback(url, target, null);
    }

    public static FileDownloader newTaskWithCallback(String url, File target, DownloadCallback callback) {
        return new FileDownloader(url, target, callback);
    }

    // ------------------- UI 回调通知 -------------------

    private void notifyHttpError(Response response) {
        // The message carries only the status code; the response was already closed before this
        // ran.
        callback.error("下载失败，HTTP状态码: " + response.code());
    }

    private void notifySuccess() {
        callback.success(target);
    }

    private void notifyFailure(Exception e) {
        callback.error(e.getMessage());
    }

    private void notifyStart() {
        callback.progress(0);
    }

    private void notifyProgress(int percent) {
        callback.progress(percent);
    }

    // ------------------- 回调接口 -------------------
    public interface DownloadCallback {

        /**
         * 下载进度
         * @param percentage 百分比
         */
        void progress(int percentage);

        /**
         * 下载失败
         * @param message 错误消息
         */
        void error(String message);

        /**
         * 下载成功
         * @param file 下载得到的文件
         */
        void success(File file);
    }
}
