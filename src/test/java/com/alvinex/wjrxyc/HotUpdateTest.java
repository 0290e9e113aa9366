/*
 * Tests for the launcher's hot-update flow: FirstActivity runs against a local HTTP server that
 * listens on the port from hot_update_url and serves version.txt and zip archives. Each test fills
 * the server's file map, launches FirstActivity through Robolectric, then waits for a window by
 * polling while draining the main looper. It then clicks that window's buttons and checks that
 * MainActivity is started and the launcher finishes. The server starts before each test and stops
 * after it, so a test that stops it early has to start it again on the same port.
 */
package com.alvinex.wjrxyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import my.alvinex.common.LoopbackServer;
import my.alvinex.common.update.HotUpdateMgr;

/** The launcher against an update server on the address that hot_update_url names. */
@RunWith(RobolectricTestRunner.class)
public class HotUpdateTest {
    /**
     * URI.getPort returns -1 when the URL names no port, so hot_update_url must carry an explicit
     * port for the server to bind.
     */
    private final int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.hot_update_url)).getPort();
    private LoopbackServer server;
    private FirstActivity launcher;

    @Before
    public void startServer() throws Exception {
        // start returns the same instance, so one assignment both creates and starts the server.
        server = new LoopbackServer().start(port);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void launch() {
        launcher = Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 seconds, and idles the main looper on each round so
     * that work posted from background threads runs. A final check is returned, so a state reached
     * on the last round still counts.
     */
    private boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private boolean shows(int id) {
        return launcher.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }

    private void assertGameStarted() throws InterruptedException {
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity on the next
        // line consumes it.
        assertTrue(waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void sameVersionStartsTheGame() throws Exception {
        // The test expects that the trailing newline does not make this version differ from the
        // one the launcher already has.
        server.files.put("/version.txt", "ad_661\n".getBytes());
        launch();
        // Checked right after setup with no wait, so the logo and spinner must show while the
        // version check is still running.
        assertTrue(shows(R.id.logo_layout) && shows(R.id.loading_rotate_layout));
        assertGameStarted();
    }

    @Test
    public void newVersionIsUnpackedRememberedAndStartsTheGame() throws Exception {
        server.files.put("/version.txt", "ad_662".getBytes());
        // The second entry sits in a subfolder and holds non-ASCII text, so both the path and the
        // UTF-8 content must survive unpacking.
        server.files.put("/ad_662.zip", LoopbackServer.zip("a.txt", "A", "sub/b.txt", "版本"));
        launch();
        assertTrue(waitFor(() -> shows(R.id.updateTipWnd_layout)));
        assertTrue(text(R.id.updateDesc).contains("ad_662"));
        launcher.findViewById(R.id.btnupdate).performClick();
        assertGameStarted();
        // The progress label must end as a whole-number percentage, such as "37%".
        assertTrue(text(R.id.downProgressLabel).matches("\\d+%"));
        File folder = new File(launcher.getFilesDir(), HotUpdateMgr.UpdateFolderName);
        assertEquals("版本", new String(Files.readAllBytes(new File(folder, "sub/b.txt").toPath()), "UTF-8"));
        // A second launch must start the game with no update window, which shows that the new
        // version was remembered.
        launch();
        assertGameStarted();
    }

    @Test
    public void cancelStartsTheGameAsItIs() throws Exception {
        server.files.put("/version.txt", "ad_662".getBytes());
        launch();
        assertTrue(waitFor(() -> shows(R.id.updateTipWnd_layout)));
        launcher.findViewById(R.id.btnupdateCancel).performClick();
        assertGameStarted();
        // Cancelling must not create the update folder.
        assertFalse(new File(launcher.getFilesDir(), HotUpdateMgr.UpdateFolderName).exists());
    }

    @Test
    public void failedRequestShowsItsErrorAndTheButtonRetriesThatStep() throws Exception {
        // Stopped before launch, so the version request fails with a refused connection.
        server.stop();
        launch();
        assertTrue(waitFor(() -> shows(R.id.errorTipWnd_layout)));
        assertEquals("检查版本失败", text(R.id.errorTip_desc));
        assertTrue(text(R.id.errorTip_code).contains("ConnectException"));

        // The version is served from now on, so the retry below repeats the version check and then
        // reaches the update window.
        server.files.put("/version.txt", "ad_662".getBytes());
        server.start(port);
        launcher.findViewById(R.id.errorTip_btn).performClick();
        assertTrue(waitFor(() -> shows(R.id.updateTipWnd_layout)));
        launcher.findViewById(R.id.btnupdate).performClick();
        // No zip has been put yet, so the download gets a 404, which is shown as the error code.
        assertTrue(waitFor(() -> shows(R.id.errorTipWnd_layout)));
        assertEquals("下载更新失败", text(R.id.errorTip_desc));
        assertEquals("错误码：404", text(R.id.errorTip_code));

        // With the archive now served, the retry repeats only the download step and the game
        // starts.
        server.files.put("/ad_662.zip", LoopbackServer.zip("a.txt", "A"));
        launcher.findViewById(R.id.errorTip_btn).performClick();
        assertGameStarted();
    }
}
