/*
 * Keeps the catalogue in parallel static arrays indexed by category, plus two static fields that
 * screens share while a category is open. The editor reads both shared fields and replaces
 * selectedbitmap on each frame tap.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The bundled catalogue: categories, their frames and the textures, plus the frame the user picked.
 */
public class Resource_Class {

    /**
     * The frame server. A frame is fetched from baseurl + category without spaces + "%2F" + name
     * + ".png?alt=media"; by default that is the stand-in server of stubs/ on this machine.
     */
    public static String baseurl = "http://localhost:8089/";

    /**
     * Index i here matches index i in category_images, category_download and frames, so all four
     * must change together.
     */
    public static String[] category_names = {"New Year", "Love", "Birthday"};
    public static int[] category_images = {R.drawable.newyear1, R.drawable.love1, R.drawable.birthday1};
    // How many frames of each category are bundled; the rest come from the frame server.
    public static int[] category_download = {3, 1, 2};

    /**
     * For New Year, category_download 3 means newyear1 to newyear3 ship with the app and newyear4
     * to newyear10 are fetched.
     */
    private static Integer[][] frames = {
            {R.drawable.newyear1, R.drawable.newyear2, R.drawable.newyear3, R.drawable.newyear4, R.drawable.newyear5,
                    R.drawable.newyear6, R.drawable.newyear7, R.drawable.newyear8, R.drawable.newyear9, R.drawable.newyear10},
            {R.drawable.love1, R.drawable.love2, R.drawable.love3},
            {R.drawable.birthday1, R.drawable.birthday2, R.drawable.birthday3}};

    // Textures that fill the caption's text in the editor.
    public static int[] shaders = {R.drawable.t45, R.drawable.t46, R.drawable.t47};

    // The frames of the opened category that can be shown without a download.
    public static ArrayList<Integer> downloadedframe = new ArrayList<>();
    public static Bitmap selectedbitmap;

    /**
     * The category's frame drawables, its bundled ones first.
     */
    public static Integer[] getFrames(String category) {
        // The name must match exactly, case included; an unknown name gives index -1, and the
        // array lookup throws.
        return frames[Arrays.asList(category_names).indexOf(category)];
    }
}
