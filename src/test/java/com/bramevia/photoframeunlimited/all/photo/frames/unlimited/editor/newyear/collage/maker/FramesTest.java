/*
 * Tests Frames_Downloading, the frame grid for one category, reached through the categories
 * screen. A frame is bundled, stored as a PNG in the app folder's .Love subfolder, or missing and
 * fetched from Resource_Class.baseurl. Tapping an available frame fills
 * Resource_Class.selectedbitmap, starts MainActivity with extras and finishes the grid. Download
 * tests serve stubs/frames or an empty folder from a local HttpServer on a free port. They sleep
 * and idle the main looper until the background download reports back. The static native ad list
 * is cleared after every test.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.appFolder;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.idle;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.openCategory;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.png;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.image_selection.Frames_Downloading;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import stubs.FrameServer;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    @After
    public void reset() {
        SplashScreenActivity.mNativeAds.clear();
    }

    /**
     * Returns the tapped cell so the caller can still inspect it.
     */
    static View tapFrame(Frames_Downloading frames, int row) {
        View cell = row(frames.findViewById(R.id.selection_recycler), row);
        cell.findViewById(R.id.ivSmallThemeImage2).performClick();
        return cell;
    }

    /**
     * Each extra is read with a default of -1 or null, so a missing extra fails. downloadposition
     * is expected to be 1, the same number as the category row every caller here opens. Opening
     * the editor always finishes the grid.
     */
    static void assertOpensEditor(Frames_Downloading frames, int position) {
        Intent intent = shadowOf(frames).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("categories", intent.getStringExtra("from"));
        assertEquals(position, intent.getIntExtra("position", -1));
        assertEquals("Love", intent.getStringExtra("frame_type"));
        assertEquals(1, intent.getIntExtra("downloadposition", -1));
        assertTrue(frames.isFinishing());
    }

    @Test
    public void bundledThenStoredThenMissingAndEachOpensTheEditor() throws Exception {
        // love3 is stored and love2 is left missing.
        png(new File(appFolder(), ".Love/love3.png"), 40, Color.GREEN, 1000);
        Frames_Downloading frames = openCategory(1);
        assertEquals("Love Photo Frames", frames.getSupportActionBar().getTitle());
        // downloadedframe holds drawable ids for the available frames, the stored love3 included,
        // with the bundled love1 first.
        assertEquals(Arrays.asList(R.drawable.love1, R.drawable.love3), Resource_Class.downloadedframe);
        RecyclerView grid = frames.findViewById(R.id.selection_recycler);
        // Three cells: love1, love3 and the missing love2.
        assertEquals(3, grid.getAdapter().getItemCount());
        // A stored frame hides the download symbol and a missing one shows it.
        assertEquals(View.INVISIBLE, row(grid, 1).findViewById(R.id.download_symbol).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 2).findViewById(R.id.download_symbol).getVisibility());

        tapFrame(frames, 0);
        assertOpensEditor(frames, 0);
        // The bundled love1 decodes 120 px wide.
        assertEquals(120, Resource_Class.selectedbitmap.getWidth());

        // The first tap finished the grid, so a new one is opened for the second tap.
        frames = openCategory(1);
        tapFrame(frames, 1);
        assertOpensEditor(frames, 1);
        // love3 is decoded from the green PNG written above.
        assertEquals(Color.GREEN, Resource_Class.selectedbitmap.getPixel(20, 20));
    }

    @Test
    public void missingFrameIsDownloadedSavedAndOpened() throws Exception {
        // Port 0 makes the server pick a free port. stubs/frames is resolved against the working
        // directory.
        HttpServer server = FrameServer.start(0, Paths.get("stubs/frames"));
        try {
            // baseurl is static and ends with a slash, so the frame's file path can be appended to
            // it.
            Resource_Class.baseurl = "http://localhost:" + server.getAddress().getPort() + "/";
            Frames_Downloading frames = openCategory(1);
            tapFrame(frames, 1);
            // A progress dialog shows while the download runs.
            Dialog hud = ShadowDialog.getLatestDialog();
            assertTrue(hud.isShowing());
            // The download runs off the main thread. Sleeping gives it time and idle runs what it
            // posts back. The wait is at most 400 × 50 ms, about 20 s, before the asserts run.
            for (int i = 0; i < 400 && !frames.isFinishing(); i++) {
                Thread.sleep(50);
                idle();
            }
            assertFalse(hud.isShowing());
            assertOpensEditor(frames, 1);
            // The served love2 is 480 px wide, so a decoded download is told apart from the 120 px
            // bundled frame.
            assertEquals(480, Resource_Class.selectedbitmap.getWidth());
            assertTrue(new File(appFolder(), ".Love/love2.png").isFile());
            // The downloaded frame is saved as .Love/love2.png and added to downloadedframe after
            // love1.
            assertEquals(Arrays.asList(R.drawable.love1, R.drawable.love2), Resource_Class.downloadedframe);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedDownloadSavesNothingAndStaysWithAToast() throws Exception {
        // The server has an empty folder, so it holds no frame file to send.
        HttpServer server = FrameServer.start(0, Files.createTempDirectory("empty"));
        try {
            Resource_Class.baseurl = "http://localhost:" + server.getAddress().getPort() + "/";
            Frames_Downloading frames = openCategory(1);
            tapFrame(frames, 1);
            Dialog hud = ShadowDialog.getLatestDialog();
            // Polls until the progress dialog is dismissed, at most about 20 s.
            for (int i = 0; i < 400 && hud.isShowing(); i++) {
                Thread.sleep(50);
                idle();
            }
            assertFalse(hud.isShowing());
            // After a failure the grid stays open, nothing is written, and downloadedframe keeps
            // only the bundled frame.
            assertEquals("Download Failed, Please Try Again..", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(frames).getNextStartedActivity());
            assertFalse(frames.isFinishing());
            assertFalse(new File(appFolder(), ".Love/love2.png").exists());
            assertEquals(Arrays.asList(R.drawable.love1), Resource_Class.downloadedframe);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withoutNetworkOnlyAToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Frames_Downloading frames = openCategory(1);
        // Row 2 is the missing love2, so the tap needs the network.
        tapFrame(frames, 2);
        assertEquals("Please Enable Network Connection..", ShadowToast.getTextOfLatestToast());
        // No progress dialog at all, so the network check comes before any download starts.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(frames).getNextStartedActivity());
        assertFalse(frames.isFinishing());
        // The action bar's home item finishes the grid.
        frames.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(frames.isFinishing());
    }

    @Test
    public void nativeAdsTakeEveryNinthRowAcrossBothColumns() {
        SplashScreenActivity.mNativeAds.add(new TestSupport.FakeNativeAd());
        Frames_Downloading frames = openCategory(0);
        RecyclerView grid = frames.findViewById(R.id.selection_recycler);
        // Twelve adapter items with one ad: ad rows at positions 0 and 9, each spanning both
        // columns, and ten frames, one column each.
        assertEquals(12, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        for (int position = 0; position < 12; position++)
            assertEquals(position % 9 == 0 ? 2 : 1, spans.getSpanSize(position));
        assertNotNull(row(grid, 0).findViewById(R.id.ad));

        // Position 3 is frame index 2, because one ad row comes before it; both the position extra
        // and downloadedframe use that frame index.
        tapFrame(frames, 3);
        Intent intent = shadowOf(frames).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals(R.drawable.newyear3, Resource_Class.downloadedframe.get(2).intValue());
    }
}
