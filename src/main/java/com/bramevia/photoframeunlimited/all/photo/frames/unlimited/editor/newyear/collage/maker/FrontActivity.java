/*
 * Shows the home screen and asks for storage write access whenever it is created without it. It
 * wires two buttons that each start another screen on top of this one, so Back from either screen
 * returns here.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.creations.Creations;

/**
 * Home screen: opens the categories or My Creations.
 */
public class FrontActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front);

        // Downloaded frames and saved pictures are written to external storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request doesn't wait for an answer, so onCreate goes straight on to wire the
            // buttons; 1 is the request code that the system's answer carries.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        findViewById(R.id.start_frames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the category grid, where tapping a category starts Frames_Downloading.
                startActivity(new Intent(FrontActivity.this, Category_Selection_Activity.class));
            }
        });
        findViewById(R.id.my_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FrontActivity.this, Creations.class));
            }
        });
    }
}
