/*
 * Runs a two-level picker on one grid. It first shows folders built from a MediaStore query; a tap
 * swaps in an adapter for that folder's photos, and a second tap returns a path and finishes.
 * openFolder is the mode switch: null means folders are shown, otherwise it holds the open folder,
 * and both the click listener and Back branch on it. The folder adapter is kept, so Back can
 * restore it without reloading.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.customgridgallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.MyGridView;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Photo picker: the phone's image folders, then the photos of the tapped folder. The tapped
 * photo's path goes back to the caller as the "path" extra.
 */
public class GalleryActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate; its order is the folder grid's order.
     */
    private ArrayList<Gallery> galleries = new ArrayList<>();
    private MyGridView gridView;
    private GalleryListImageAdapter folderAdapter;
    private Gallery openFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The loader is a process-wide singleton, so it is set up only by the first gallery
        // opened.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        loadGalleries();
        gridView = findViewById(R.id.gallery_grid);
        gridView.setExpanded(true);
        folderAdapter = new GalleryListImageAdapter(this, galleries, getResources().getDisplayMetrics().widthPixels);
        gridView.setAdapter(folderAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One listener serves both modes: the position is a folder index while openFolder
                // is null, and otherwise a photo index in that folder.
                if (openFolder == null) {
                    openFolder = galleries.get(position);
                    gridView.setAdapter(new PhotosAdapter());
                } else {
                    // Returns a plain file path rather than a content URI, so the caller decodes
                    // the file directly.
                    setResult(RESULT_OK, new Intent().putExtra("path", openFolder.getImages().get(position).getPath()));
                    finish();
                }
            }
        });
    }

    /**
     * One Gallery per folder, folders in order of their newest photo.
     */
    private void loadGalleries() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null)
            return;
        LinkedHashMap<String, Gallery> folders = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            // Folders are keyed by display name, so two folders that share a name merge into one
            // entry.
            Gallery gallery = folders.get(folderName);
            if (gallery == null) {
                gallery = new Gallery();
                gallery.setFolderName(folderName);
                // LinkedHashMap keeps first-insertion order, so the newest photo sets a folder's
                // place: if the newest image is in Camera, Camera comes first.
                folders.put(folderName, gallery);
            }
            gallery.setImage(path);
        }
        cursor.close();
        galleries.addAll(folders.values());
    }

    @Override
    public void onBackPressed() {
        // Back from a folder's photos returns to the folders.
        if (openFolder != null) {
            openFolder = null;
            gridView.setAdapter(folderAdapter);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The photos of the open folder, square cells of half the screen width.
     */
    private class PhotosAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads openFolder on every call, so this adapter works only while a folder is open.
            return openFolder.getImages().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid passes one in; otherwise makes a new ImageView.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(GalleryActivity.this);
            // On a 1080-pixel-wide screen each cell is 540 by 540, cropped to fill.
            int size = getResources().getDisplayMetrics().widthPixels / 2;
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The loader needs a URI, so the plain path gets the file scheme as a prefix.
            ImageLoader.getInstance().displayImage("file://" + openFolder.getImages().get(position).getPath(), imageView);
            return imageView;
        }
    }
}
