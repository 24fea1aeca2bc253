/*
 * Tests FileDownloader against a MockWebServer. newTask downloads on the calling thread,
 * newTaskWithCallback reports through DownloadCallback, and ProgressReporter turns byte counts
 * into whole percents. The callback logs each event into a list, with an "off main: " prefix when
 * it runs off the main thread, so matching exact strings also proves delivery on the main thread.
 * Each test queues one response, starts a task, then checks the event list and the target file.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rank.Start;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private final List<String> events = new ArrayList<>();

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty events list.
     */
    private final FileDownloader.DownloadCallback callback = new FileDownloader.DownloadCallback() {
        @Override
        public void progress(int percentage) {
            events.add(onMain() + "progress " + percentage);
        }

        @Override
        public void error(String message) {
            events.add(onMain() + "error " + message);
        }

        @Override
        public void success(File file) {
            events.add(onMain() + "success " + file.getName());
        }
    };

    private static String onMain() {
        // Looper.myLooper is null on a plain background thread, which also counts as off main.
        return Looper.myLooper() == getMainLooper() ? "" : "off main: ";
    }

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void plainTaskDownloadsOnTheCallersThread() throws Exception {
        server.enqueue(new MockResponse().setBody("hello"));
        File target = new File(folder.getRoot(), "a/b/hello.txt");
        // Nothing waits after start, so the file must be complete when start returns. The download
        // must also create the missing a and b folders.
        FileDownloader.newTask(server.url("/hello.txt").toString(), target).start();
        assertEquals("hello", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
    }

    @Test
    public void callbackTaskReportsProgressAndSuccessOnMain() throws Exception {
        byte[] body = new byte[10000];
        // throttleBody sends 4096 bytes per step with no delay, so the 10000-byte body arrives as
        // 4096, 4096 and 1808 bytes across several reads.
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)).throttleBody(4096, 0, java.util.concurrent.TimeUnit.MILLISECONDS));
        File target = new File(folder.getRoot(), "big.bin");
        FileDownloader.newTaskWithCallback(server.url("/big.bin").toString(), target, callback).start();
        Start.waitUntil(() -> events.contains("success big.bin"));
        // Only the ends are pinned: 0 comes first and 100 comes just before success. The counts in
        // between may vary with read sizes.
        assertEquals("progress 0", events.get(0));
        assertEquals("progress 100", events.get(events.size() - 2));
        assertEquals("success big.bin", events.get(events.size() - 1));
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void unknownLengthReportsNoPercentPastTheStart() throws Exception {
        // A chunked body carries no Content-Length, so the total size is unknown to the client.
        server.enqueue(new MockResponse().setChunkedBody(new Buffer().write(new byte[10000]), 4096));
        File target = new File(folder.getRoot(), "chunked.bin");
        FileDownloader.newTaskWithCallback(server.url("/chunked.bin").toString(), target, callback).start();
        Start.waitUntil(() -> events.contains("success chunked.bin"));
        // With no total, only the first 0 is reported before success, yet the file still receives
        // all 10000 bytes.
        assertEquals("[progress 0, success chunked.bin]", events.toString());
        assertEquals(10000, target.length());
    }

    @Test
    public void httpErrorIsReportedWithItsCode() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        File target = new File(folder.getRoot(), "missing.bin");
        FileDownloader.newTaskWithCallback(server.url("/missing.bin").toString(), target, callback).start();
        Start.waitUntil(() -> !events.isEmpty());
        assertEquals(1, events.size());
        // The message must end with the status code, and an error response never creates the
        // target.
        assertTrue(events.get(0), events.get(0).startsWith("error ") && events.get(0).endsWith("404"));
        assertFalse(target.exists());
    }

    @Test
    public void fileUrlsAreSkipped() {
        File target = new File(folder.getRoot(), "skipped/hostname");
        // This task runs on the calling thread like the first test's, so the check below needs no
        // wait.
        FileDownloader.newTask("file:///etc/hostname", target).start();
        // A download that ran would have made the target's folder first.
        assertFalse(target.getParentFile().exists());
    }

    @Test
    public void progressReporterFloorsThePercent() {
        // 511 of 2048 is 24.95 percent, floored to 24, and 0 bytes gives 0. Both calls run on the
        // test's main thread, so no prefix appears.
        ProgressReporter.reportProgress(callback, 511, 2048);
        ProgressReporter.reportProgress(callback, 0, 2048);
        assertEquals("[progress 24, progress 0]", events.toString());
    }
}
