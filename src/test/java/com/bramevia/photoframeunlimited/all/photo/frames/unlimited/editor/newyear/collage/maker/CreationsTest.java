/*
 * Tests the saved-pictures screen that the home screen's my_creations button opens. Before each
 * test four single-colour PNGs are written: three in the app folder, 10, 20 and 30 px wide with
 * modification times 1000, 2000 and 3000, and one in the .Love subfolder that must stay out of the
 * list. Each picture has its own width, so the width of the large image shows which one a tap
 * opened. The static helpers open the screen the way a user does, reach a row's image view and
 * read the large image's width. The tests cover ordering, selecting and deleting pictures, and a
 * native ad row in the grid.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.appFolder;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.next;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.png;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.row;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.creations.Creations;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** My Creations as the home screen opens it, over three saved pictures 10, 20 and 30 px wide. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    /**
     * Set afresh by savePictures before every test; the names follow the modification times, not
     * the order of writing.
     */
    File oldest, middle, newest;

    @Before
    public void savePictures() throws Exception {
        // The files are written out of time order, so a newest-first list can only come from the
        // modification times passed to png, not from the order of writing.
        oldest = png(new File(appFolder(), "Frame_1.png"), 10, Color.RED, 1000);
        newest = png(new File(appFolder(), "Frame_3.png"), 30, Color.BLUE, 3000);
        middle = png(new File(appFolder(), "Frame_2.png"), 20, Color.GREEN, 2000);
        // This is the newest file of all, yet the expected list holds only three paths, so
        // pictures under the .Love subfolder never count as creations.
        png(new File(appFolder(), ".Love/love2.png"), 5, Color.BLACK, 4000);
    }

    @After
    public void reset() {
        // mNativeAds is static, so an ad added by one test would otherwise still be there for the
        // next.
        SplashScreenActivity.mNativeAds.clear();
    }

    /**
     * Goes through the real FrontActivity and builds Creations from the intent its button sent, so
     * Creations gets the same extras it gets in use.
     */
    static Creations open() {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        front.findViewById(R.id.my_creations).performClick();
        return next(front, Creations.class);
    }

    static View picture(Creations creations, int row) {
        // The returned view is the image inside the row; its parent carries the selection
        // background that the delete test checks.
        return row(creations.findViewById(R.id.creations_recycler), row).findViewById(R.id.imageView1);
    }

    /**
     * Fails unless large_image is showing, and assumes it holds a BitmapDrawable.
     */
    static int largeWidth(Creations creations) {
        ImageView large = creations.findViewById(R.id.large_image);
        assertEquals(View.VISIBLE, large.getVisibility());
        return ((BitmapDrawable) large.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void listsNewestFirstAndATapShowsOneLarge() {
        Creations creations = open();
        // imagePaths is a static list on Creations, ordered newest first: 3000, 2000, 1000.
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), oldest.getPath()), Creations.imagePaths);
        assertEquals(3, ((RecyclerView) creations.findViewById(R.id.creations_recycler)).getAdapter().getItemCount());
        // With no ad row, adapter row 1 is the middle picture, so the large image is 20 px wide.
        picture(creations, 1).performClick();
        assertEquals(20, largeWidth(creations));
        // The first back only hides the large image; only the second back finishes the screen.
        creations.onBackPressed();
        assertEquals(View.GONE, creations.findViewById(R.id.large_image).getVisibility());
        assertFalse(creations.isFinishing());
        creations.onBackPressed();
        assertTrue(creations.isFinishing());
    }

    @Test
    public void deleteRemovesExactlyTheSelectedPictures() {
        Creations creations = open();
        View delete = creations.findViewById(R.id.delete);
        assertEquals(View.GONE, delete.getVisibility());
        // A long click enters selection mode, which shows the delete button.
        picture(creations, 0).performLongClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        // In selection mode a plain tap selects the oldest picture instead of opening it large.
        picture(creations, 2).performClick();
        // A second long click on row 0 unselects it; delete stays visible because row 2 is still
        // selected.
        picture(creations, 0).performLongClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertNotNull(((View) picture(creations, 2).getParent()).getBackground());
        assertNull(((View) picture(creations, 0).getParent()).getBackground());
        assertEquals(View.GONE, creations.findViewById(R.id.large_image).getVisibility());

        // Only the selected oldest file is removed from storage, the list and the adapter then
        // shrink to two, and delete is hidden again.
        delete.performClick();
        assertFalse(oldest.exists());
        assertTrue(newest.exists() && middle.exists());
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath()), Creations.imagePaths);
        assertEquals(2, ((RecyclerView) creations.findViewById(R.id.creations_recycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void nativeAdRowSpansTheGridAndTapsStillFindTheirPicture() {
        // One ad makes four adapter items: the ad at position 0, spanning both columns, then the
        // three pictures, one column each.
        SplashScreenActivity.mNativeAds.add(new TestSupport.FakeNativeAd());
        Creations creations = open();
        RecyclerView grid = creations.findViewById(R.id.creations_recycler);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertNotNull(row(grid, 0).findViewById(R.id.ad));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(1));
        // Adapter position 3 is picture index 2, the oldest, 10 px wide. The tap handler has to
        // skip the ad row to find it.
        picture(creations, 3).performClick();
        assertEquals(10, largeWidth(creations));
    }
}
