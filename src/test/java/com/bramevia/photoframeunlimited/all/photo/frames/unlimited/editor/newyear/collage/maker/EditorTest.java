/*
 * Tests the frame editor, MainActivity, as reached by tapping a frame in the Love category, and
 * the gallery picker it starts for a photo. openEditor writes love3 as a green 40 px PNG into the
 * .Love folder, opens category row 1 through TestSupport and taps the first frame. The editor then
 * shows the bitmap that Frames_Downloading left in Resource_Class.selectedbitmap. Media stands in
 * for the MediaStore provider and returns its static rows. Those rows must be set before the
 * picker queries it. The tests cover changing the frame and the caption's texture, choosing a
 * photo through the folder and photo lists, and saving one PNG that then opens Creations.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.appFolder;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.next;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.openCategory;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.png;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.creations.Creations;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.customgridgallery.GalleryActivity;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.customgridgallery.GalleryListImageAdapter;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.image_selection.Frames_Downloading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The editor as Frames_Downloading opens it, and the photo picker it opens. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** Opens the Love frames, with love3 on storage, and taps the bundled love1. */
    static MainActivity openEditor() throws Exception {
        // The stored love3 becomes the second frame both in the category grid and in the editor's
        // frame strip.
        png(new File(appFolder(), ".Love/love3.png"), 40, Color.GREEN, 1000);
        Frames_Downloading frames = openCategory(1);
        // Row 0 of the Love grid is the bundled love1.
        row(frames.findViewById(R.id.selection_recycler), 0).findViewById(R.id.ivSmallThemeImage2).performClick();
        return next(frames, MainActivity.class);
    }

    static Bitmap shown(Activity activity, int imageView) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageView)).getDrawable()).getBitmap();
    }

    @Test
    public void stripsChangeTheFrameAndTheCaptionsTexture() throws Exception {
        MainActivity editor = openEditor();
        // assertSame checks that the editor shows the very Bitmap object left in Resource_Class,
        // not one decoded again.
        assertSame(Resource_Class.selectedbitmap, shown(editor, R.id.frame));
        RecyclerView frames = editor.findViewById(R.id.frames_strip);
        // Only the bundled love1 and the stored love3 appear; love2, which is missing from
        // storage, is not offered in the strip.
        assertEquals(2, frames.getAdapter().getItemCount());
        // The selection marker sits on the frame the editor was opened with.
        assertEquals(android.view.View.VISIBLE, row(frames, 0).findViewById(R.id.selection).getVisibility());

        row(frames, 1).findViewById(R.id.iv_recycle).performClick();
        // Strip row 1 is love3, read from storage; point (20, 20) lies inside its 40 px green
        // square.
        assertEquals(Color.GREEN, shown(editor, R.id.frame).getPixel(20, 20));
        row(frames, 0).findViewById(R.id.iv_recycle).performClick();
        // Back to the bundled love1, which is 120 px wide, the same width FramesTest checks.
        assertEquals(120, shown(editor, R.id.frame).getWidth());

        EditText caption = editor.findViewById(R.id.caption);
        // The caption has no shader until a texture is picked.
        assertNull(caption.getPaint().getShader());
        // Picking row 1 of shaders_strip gives the caption's paint a BitmapShader.
        row(editor.findViewById(R.id.shaders_strip), 1).findViewById(R.id.iv_recycle).performClick();
        assertTrue(caption.getPaint().getShader() instanceof BitmapShader);
    }

    /** The phone's MediaStore: two photos in Camera, one in Download, newest first. */
    public static class Media extends ContentProvider {
        /**
         * query ignores the URI, projection, selection and sort order and returns these rows as
         * given, so their order stands in for the sort. rows must be set before any query, or the
         * loop fails on null.
         */
        static String[][] rows;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the file path and the bucket (folder) name columns exist, so the picker can
            // read only these.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (String[] row : rows)
                cursor.addRow(row);
            return cursor;
        }
        /**
         * The picker only queries; the other operations are stubs that return nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedPhotoGoesUnderTheFrame() throws Exception {
        // A DCIM folder beside the app folder on the emulated external storage.
        File dir = new File(appFolder().getParentFile(), "DCIM");
        String newest = png(new File(dir, "a.png"), 30, Color.RED, 3000).getPath();
        String older = png(new File(dir, "c.png"), 50, Color.BLUE, 1000).getPath();
        // Rows are listed newest first: a.png (3000) in Camera, b.png (2000) in Download, c.png
        // (1000) in Camera.
        Media.rows = new String[][]{{newest, "Camera"}, {png(new File(dir, "b.png"), 10, Color.BLACK, 2000).getPath(), "Download"}, {older, "Camera"}};
        // Registering under MediaStore.AUTHORITY makes MediaStore content URIs resolve to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        MainActivity editor = openEditor();

        editor.findViewById(R.id.pick_photo).performClick();
        // The picker is started for a result; the test builds it from the captured request intent.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        GalleryActivity picker = Robolectric.buildActivity(GalleryActivity.class, request.intent).setup().get();
        MyGridView grid = picker.findViewById(R.id.gallery_grid);
        ListAdapter folders = grid.getAdapter();
        assertTrue(folders instanceof GalleryListImageAdapter);
        // The folder list groups the rows by bucket name: Camera and Download.
        assertEquals(2, folders.getCount());
        // Tapping folder 0, Camera, swaps the grid's adapter for a list of its two photos.
        grid.performItemClick(null, 0, 0);
        assertEquals(2, grid.getAdapter().getCount());
        picker.onBackPressed();
        // Back inside a folder restores the very same folder adapter and keeps the picker open.
        assertSame(folders, grid.getAdapter());
        assertFalse(picker.isFinishing());

        grid.performItemClick(null, 0, 0);
        // Photo 1 in Camera is the older c.png, the 50 px blue one.
        grid.performItemClick(null, 1, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen file's path comes back under the "path" extra.
        assertEquals(older, shadowOf(picker).getResultIntent().getStringExtra("path"));
        // The result is delivered to the editor by hand, because the picker was built apart from
        // the editor.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Point (25, 25) of the photo view should now be blue.
        assertEquals(Color.BLUE, shown(editor, R.id.photo).getPixel(25, 25));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesPhotoFrameAndCaptionAsOnePngAndOpensCreations() throws Exception {
        MainActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.caption)).setText("Hello");
        editor.findViewById(R.id.save).performClick();
        // File::isFile skips the .Love subfolder, so exactly one new file must sit directly in the
        // app folder.
        File[] saved = appFolder().listFiles(File::isFile);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap picture = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture is as wide as the picture view, so the view is captured at its
        // on-screen size.
        assertEquals(editor.findViewById(R.id.picture).getWidth(), picture.getWidth());
        // parseColor of a six-digit colour is fully opaque, so this corner pixel must hold that
        // exact colour and not transparency.
        assertEquals(Color.parseColor("#D81B60"), picture.getPixel(1, 1));
        // Saving ends by starting Creations; next fails if any other activity was started.
        next(editor, Creations.class);
    }
}
