/*
 * Tests the launcher library's helpers directly. It checks how FirstActivity's windows and text
 * scale to the screen, and how ProgressValueManager splits progress by resource size. It also
 * drives the HTTP download, the download-and-unzip and the unzip threads. The threads are run
 * synchronously on the test thread through run or start_noThread. A shared Recorder turns every
 * callback into a string, so a whole sequence of outcomes is checked with one list comparison.
 */
package my.alvinex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinex.wjrxyc.FirstActivity;
import com.alvinex.wjrxyc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.alvinex.common.ui.LayoutWindowAdapt;
import my.alvinex.common.ui.ProgressValueManager;
import my.alvinex.common.utility.thread.HttpLoadThread;
import my.alvinex.common.utility.thread.HttpLoadThreadCallback;
import my.alvinex.common.utility.thread.HttpUnzipThread;
import my.alvinex.common.utility.thread.HttpUnzipThreadCallback;
import my.alvinex.common.utility.thread.UnzipThread;
import my.alvinex.common.utility.thread.UnzipThreadCallback;

/** The launcher library's public calls; the threads are run on the test's thread. */
@RunWith(RobolectricTestRunner.class)
public class LauncherLibraryTest {
    /**
     * Gives every test a fresh folder, removed afterwards; the zip-slip checks look in its root,
     * one level above "out".
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Records each callback of the three threads. */
    static class Recorder implements HttpLoadThreadCallback, HttpUnzipThreadCallback, UnzipThreadCallback {
        /**
         * Each callback, in order, as "name detail"; an exception is recorded by its simple class
         * name only.
         */
        final List<String> events = new ArrayList<>();

        /**
         * Reads the whole body into the event; InputStream.readAllBytes needs Java 9 or later.
         */
        public void success(InputStream is) throws java.io.IOException { events.add("success " + new String(is.readAllBytes())); }
        public void success() { events.add("success"); }
        public void responseError(int code) { events.add("responseError " + code); }
        public void loadError(Exception e) { events.add("loadError " + e.getClass().getSimpleName()); }
        public void process(int alreadySize, int size) { events.add("process " + alreadySize + "/" + size); }
        public void inputEmpty() { events.add("inputEmpty"); }
        public void error(Exception e) { events.add("error " + e.getClass().getSimpleName()); }

        /**
         * Throws IndexOutOfBoundsException when no event has been recorded.
         */
        String last() { return events.get(events.size() - 1); }
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    @Config(qualifiers = "w2000dp-h1080dp-mdpi")
    public void launcherWindowsAndTextsScaleToTheScreenHeight() {
        FirstActivity launcher = Robolectric.buildActivity(FirstActivity.class).setup().get();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) launcher.findViewById(R.id.errorTipWnd_layout).getLayoutParams();
        // At mdpi the qualifiers give a 2000 by 1080 px screen. The window takes the full 1080
        // height and a width of 1920, which is 1080 × 16 / 9, not the full 2000.
        assertEquals(1080, params.height);
        assertEquals(1920, params.width);
        assertEquals(25f, ((TextView) launcher.findViewById(R.id.updateDesc)).getTextSize(), 0f);
        assertEquals(25f, ((TextView) launcher.findViewById(R.id.btnQuit)).getTextSize(), 0f);

        LayoutWindowAdapt.InitUIAdapt(null);
        // A null activity must not throw; it must log a message under WZDebug, and the first
        // message for that tag is checked.
        assertTrue(ShadowLog.getLogsForTag("WZDebug").get(0).msg.contains("activity为空"));
    }

    @Test
    public void progressSplitsBySizesAndStep() {
        // These are static fields, so the values stay set after this test.
        ProgressValueManager.DexResSize = 10;
        ProgressValueManager.NecessaryResSize = 20;
        ProgressValueManager.UnityResSize = 60;
        // The three expected points are for steps 40, 80 and 92 with a total of 100. The last step
        // reaches the full 100.
        assertEquals(16.5f, ProgressValueManager.GetMaxProcess(100, 40), 0.001f);
        assertEquals(40f, ProgressValueManager.GetMaxProcess(100, 80), 0.001f);
        assertEquals(100f, ProgressValueManager.GetMaxProcess(100, 92), 0.001f);
        // AllSize ends at 100, the total passed in, not the 90 that the three sizes add up to.
        assertEquals(100f, ProgressValueManager.AllSize, 0f);
    }

    @Test
    public void httpLoadReportsBodyCodeOrError() throws Exception {
        // Port 0 takes any free port; url() reads back the one that was bound.
        LoopbackServer server = new LoopbackServer().start(0);
        server.files.put("/v.txt", "ad_662".getBytes());
        Recorder recorder = new Recorder();
        // run is called directly, so each request finishes before the next line.
        new HttpLoadThread(server.url() + "v.txt", recorder).run();
        new HttpLoadThread(server.url() + "none", recorder).run();
        server.stop();
        new HttpLoadThread(server.url() + "v.txt", recorder).run();
        // A string that is not a URL must reach loadError as a NullPointerException rather than be
        // thrown.
        new HttpLoadThread("no url", recorder).run();
        assertEquals(Arrays.asList("success ad_662", "responseError 404", "loadError ConnectException", "loadError NullPointerException"), recorder.events);
    }

    @Test
    public void httpUnzipSkipsShieldedAndOutsideEntriesAndReportsProgress() throws Exception {
        LoopbackServer server = new LoopbackServer().start(0);
        // Covers a plain entry, an entry to shield, an entry whose "../" would escape the target,
        // and a subfolder with non-ASCII text.
        byte[] zip = LoopbackServer.zip("a.txt", "A", "skip/b.txt", "B", "../c.txt", "C", "sub/b.txt", "版本");
        server.files.put("/u.zip", zip);
        // Cutting the archive to 40 bytes ends the stream inside the first entry, which gives
        // EOFException.
        server.files.put("/broken.zip", Arrays.copyOf(zip, 40));
        File out = temp.newFolder("out");
        Recorder recorder = new Recorder();
        HttpUnzipThread thread = new HttpUnzipThread(server.url() + "u.zip", out, recorder);
        // Shielded by its full entry name, so the whole "skip" folder is never created.
        thread.addShieldFile("skip/b.txt");
        thread.run();
        assertEquals("版本", read(new File(out, "sub/b.txt")));
        assertTrue(new File(out, "a.txt").exists());
        assertFalse(new File(out, "skip").exists());
        // "../c.txt" would land in the temp root, one level above out; it must not be written.
        assertFalse(new File(temp.getRoot(), "c.txt").exists());
        assertEquals("success", recorder.last());
        // The progress total is the archive's byte length.
        assertTrue(recorder.events.contains("process 1/" + zip.length));

        new HttpUnzipThread(server.url() + "none.zip", out, recorder).run();
        assertEquals("responseError 404", recorder.last());
        new HttpUnzipThread(server.url() + "broken.zip", out, recorder).run();
        assertEquals("loadError EOFException", recorder.last());
        server.stop();
    }

    @Test
    public void unzipAppliesRemovePathShieldListReplaceFlagAndPathCheck() throws Exception {
        File out = temp.newFolder("out");
        Files.write(new File(out, "kept.txt").toPath(), "old".getBytes());
        // The final "res/" entry is a directory entry with no content.
        byte[] zip = LoopbackServer.zip("res/a.txt", "A", "res/sub/skip.txt", "S", "res/kept.txt", "new", "../c.txt", "C", "res/", "");
        Recorder recorder = new Recorder();
        UnzipThread unzip = new UnzipThread(new ByteArrayInputStream(zip), out.getPath(), recorder);
        // Strips "res/" from entry names, so "res/a.txt" unpacks to "a.txt" at the top of out.
        unzip.setRemovePath("res/");
        // Matched by file name alone, because the entry's full path is "res/sub/skip.txt".
        unzip.setShieldNameList("skip.txt");
        // With replacement off, the existing kept.txt keeps "old" instead of taking "new".
        unzip.setIsReplaceSameNameFile(false);
        unzip.start_noThread();
        assertEquals("A", read(new File(out, "a.txt")));
        assertFalse(new File(out, "sub/skip.txt").exists());
        assertEquals("old", read(new File(out, "kept.txt")));
        assertFalse(new File(temp.getRoot(), "c.txt").exists());
        // The last two events are a single progress report of 1/1 and then success.
        assertEquals(Arrays.asList("process 1/1", "success"), recorder.events.subList(recorder.events.size() - 2, recorder.events.size()));

        // With the defaults, no prefix is removed and existing files are replaced, so the archive
        // unpacks under "res/".
        unzip = new UnzipThread(new ByteArrayInputStream(zip), out.getPath(), recorder);
        unzip.start_noThread();
        assertEquals("new", read(new File(out, "res/kept.txt")));
        File quiet = temp.newFolder("quiet");
        // A null callback must not stop the unpack.
        new UnzipThread(new ByteArrayInputStream(zip), quiet.getPath(), null).start_noThread();
        assertEquals("A", read(new File(quiet, "res/a.txt")));

        // A null stream must be reported as inputEmpty.
        new UnzipThread(null, out.getPath(), recorder).start_noThread();
        assertEquals("inputEmpty", recorder.last());
        new UnzipThread(new ByteArrayInputStream(Arrays.copyOf(zip, 40)), out.getPath(), recorder).start_noThread();
        assertEquals("error EOFException", recorder.last());
    }
}
