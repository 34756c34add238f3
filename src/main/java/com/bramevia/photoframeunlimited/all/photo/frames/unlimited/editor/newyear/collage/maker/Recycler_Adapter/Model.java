/*
 * Holds one category's display name and picture drawable id for the category grid and its search
 * filter; neither value can change after construction.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.Recycler_Adapter;

/**
 * One category: its name and its picture.
 */
public class Model {
    private String name;
    private int image;

    // download (how many frames are bundled) is read from Resource_Class where it is needed.
    public Model(String name, int image, int download) {
        this.name = name;
        this.image = image;
    }

    public String getfestName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
