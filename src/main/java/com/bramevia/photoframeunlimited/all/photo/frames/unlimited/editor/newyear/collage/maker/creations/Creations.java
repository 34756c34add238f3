/*
 * Lists saved pictures from the external creations folder in a two-column grid. Each load picks
 * either an adapter that mixes in native ads or a plain one, depending on whether any ads were
 * loaded at splash time. Both adapters extend SelectableAdapter and report taps through their
 * ClickListener interfaces. onItemClicked and Delete treat the reported positions as indices into
 * imagePaths. The selection lives in the adapter, so every reload, including the one after Delete,
 * clears it.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.creations;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.R;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.SplashScreenActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * My Creations: the saved pictures, newest first. A long press selects a picture for Delete; a tap
 * shows it large, or while something is selected toggles it too.
 */
public class Creations extends AppCompatActivity implements CreationsAdapterOffline.MenuItemViewHolder.ClickListener,
        CreationsAdapterOnline.MenuItemViewHolder.ClickListener {

    /**
     * Absolute paths of the pictures in the creations folder, newest first.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    // A native ad is inserted at every ITEMS_PER_AD-th position of the list.
    private static final int ITEMS_PER_AD = 9;
    private RecyclerView recyclerView;
    private Button deleteButton;
    private ImageView largeImage;
    /**
     * Typed as SelectableAdapter, so selection calls work the same for the ad adapter and the
     * plain one.
     */
    private SelectableAdapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creations);
        recyclerView = findViewById(R.id.creations_recycler);
        largeImage = findViewById(R.id.large_image);
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes every selected file, then rescans instead of editing the list, so the
                // grid and the indices are rebuilt from what is on disk.
                for (int position : adapter.getSelectedItems()) {
                    new File(imagePaths.get(position)).delete();
                }
                loadCreations();
            }
        });
        loadCreations();
    }

    /**
     * Rescans the creations folder (files only, so the hidden category folders stay out) and
     * shows it with a new adapter, which starts with nothing selected.
     */
    private void loadCreations() {
        imagePaths = new ArrayList<>();
        // listFiles returns null when the folder doesn't exist yet, which leaves the list empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Photo Frame Unlimited").listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // The arguments are swapped to sort in descending order: a file modified later
                    // compares as smaller and comes first.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            for (File file : files) {
                if (file.isFile())
                    imagePaths.add(file.getAbsolutePath());
            }
        }
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        int numberOfAds = SplashScreenActivity.mNativeAds.size();
        if (numberOfAds > 0) {
            // As for frames: each creation row keeps its creation index in the positions list, and
            // every ITEMS_PER_AD-th row is an ad spanning both columns.
            List<Object> items = new ArrayList<>();
            List<Integer> positions = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                items.add(imagePaths.get(i));
                positions.add(i);
            }
            Random rand = new Random();
            // Each ad goes in before the creation now at i, and the loop bound grows as ads are
            // added. With 20 creations, ads land at rows 0, 9 and 18, each followed by eight
            // creations, for 23 rows.
            for (int i = 0; i < items.size(); i += ITEMS_PER_AD) {
                // Ads are drawn at random with repeats allowed, so one ad can fill several slots.
                items.add(i, SplashScreenActivity.mNativeAds.get(rand.nextInt(numberOfAds)));
                // Ad rows get index 0, so positions stays aligned with items row for row.
                positions.add(i, 0);
            }
            final CreationsAdapterOnline onlineAdapter = new CreationsAdapterOnline(this, this, items, positions);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Ad rows span both columns of the two-column grid; creation rows take one
                    // column.
                    return onlineAdapter.getItemViewType(position) == CreationsAdapterOnline.UNIFIED_NATIVE_AD_VIEW_TYPE ? 2 : 1;
                }
            });
            adapter = onlineAdapter;
        } else {
            adapter = new CreationsAdapterOffline(this, this);
        }
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Hidden to match the new adapter's empty selection.
        deleteButton.setVisibility(View.GONE);
    }

    private void toggleSelection(int position) {
        adapter.toggleSelection(position);
        // Visible exactly while at least one picture is selected.
        deleteButton.setVisibility(adapter.getSelectedItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClicked(int position) {
        // Once anything is selected, taps add to or remove from the selection instead of opening
        // pictures.
        if (adapter.getSelectedItemCount() > 0) {
            toggleSelection(position);
        } else {
            // Decodes the whole file at its own resolution for the large view.
            largeImage.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
            largeImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onItemLongClicked(int position) {
        toggleSelection(position);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes the large picture first.
        if (largeImage.getVisibility() == View.VISIBLE) {
            largeImage.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
