/*
 * Runs the editing screen: the shared frame bitmap sits over a photo the user picks, with an
 * editable caption. Two horizontal strips swap the frame or the caption's text texture, and call
 * back here through their adapters' click interfaces. A frame tap replaces
 * Resource_Class.selectedbitmap, so other screens see the latest choice. The photo arrives from
 * GalleryActivity as a file path, and Save renders the whole picture view into a PNG in the folder
 * that My Creations lists.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.Recycler_Adapter.Temp_values;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.creations.Creations;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.customgridgallery.GalleryActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Editor: the chosen frame over the user's photo with a caption. Opened by Frames_Downloading with
 * the frame in Resource_Class.selectedbitmap and the extras "position", "frame_type" (the
 * category) and "downloadposition".
 */
public class MainActivity extends AppCompatActivity implements Frames_Adapter.onRecyclerViewClicked_Button,
        ShadersAdapter_recycler.onRecyclerViewClicked_Button {

    /**
     * Request code that ties the gallery's result to onActivityResult; results with any other code
     * are ignored there.
     */
    private static final int PICK_PHOTO = 2;
    private ImageView frameView, photoView;
    private EditText caption;
    private View picture;
    private String category;
    /**
     * Strip positions below this value come from resources, and positions from it onward come from
     * files; see onFramesClicked.
     */
    private int downloadposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        category = intent.getStringExtra("frame_type");
        downloadposition = intent.getIntExtra("downloadposition", 0);

        picture = findViewById(R.id.picture);
        photoView = findViewById(R.id.photo);
        frameView = findViewById(R.id.frame);
        caption = findViewById(R.id.caption);
        frameView.setImageBitmap(Resource_Class.selectedbitmap);

        RecyclerView framesStrip = findViewById(R.id.frames_strip);
        framesStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The strip lists Resource_Class.downloadedframe, the same list that onFramesClicked
        // indexes, so the list must not change while this screen is open.
        framesStrip.setAdapter(new Frames_Adapter(this, Resource_Class.downloadedframe, Temp_values.FrameType.FRAMES, position, category));

        RecyclerView shadersStrip = findViewById(R.id.shaders_strip);
        shadersStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shadersStrip.setAdapter(new ShadersAdapter_recycler(this, Resource_Class.shaders, Temp_values.FrameType.SHADERS));

        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MainActivity.this, GalleryActivity.class), PICK_PHOTO);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePicture();
            }
        });
    }

    /**
     * Bundled frames come from resources, the others from the file Frames_Downloading saved.
     */
    @Override
    public void onFramesClicked(int position) {
        // With downloadposition 3, positions 0 to 2 decode drawables. Position 5 reads a file
        // named after that drawable's resource entry, in a hidden folder named after the category
        // with a leading dot.
        int frameId = Resource_Class.downloadedframe.get(position);
        if (position < downloadposition) {
            Resource_Class.selectedbitmap = BitmapFactory.decodeResource(getResources(), frameId);
        } else {
            File file = new File(Environment.getExternalStorageDirectory(), "/Photo Frame Unlimited/." + category + "/"
                    + getResources().getResourceEntryName(frameId) + ".png");
            // If the file is missing or unreadable, decodeFile returns null and the frame view
            // goes blank.
            Resource_Class.selectedbitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        frameView.setImageBitmap(Resource_Class.selectedbitmap);
    }

    /**
     * Fills the caption's text with the texture, as the splash fills its titles.
     */
    @Override
    public void onShadersClicked(int position) {
        Bitmap texture = BitmapFactory.decodeResource(getResources(), Resource_Class.shaders[position]);
        caption.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // MIRROR tiling repeats the texture, flipped in both directions, so text larger than the
        // bitmap is still filled throughout.
        caption.getPaint().setShader(new BitmapShader(texture, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
        // Changing the paint's shader doesn't trigger a redraw; invalidate makes the caption
        // repaint with the texture.
        caption.invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data and leaves the current photo as it is.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            photoView.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("path")));
        }
    }

    /**
     * Draws photo, frame and caption as shown into one PNG in the creations folder, then opens My
     * Creations.
     */
    private void savePicture() {
        // Drops the caption's focus before the capture, so its focus state, such as the cursor,
        // isn't drawn into the picture.
        caption.clearFocus();
        // The bitmap takes the picture view's laid-out size, so the saved file has the on-screen
        // pixel dimensions.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));
        File myDir = new File(Environment.getExternalStorageDirectory(), "Photo Frame Unlimited");
        myDir.mkdirs();
        // The millisecond timestamp keeps file names distinct between saves.
        File file = new File(myDir, "Frame_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // If the write fails, nothing is scanned and My Creations isn't opened.
            return;
        }
        // Registers the new file with the media store, so the photo picker's query can list it.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, null);
        startActivity(new Intent(this, Creations.class));
    }
}
