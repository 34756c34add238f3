package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.Recycler_Adapter;

/**
 * One category: its name, its picture and how many of its frames are bundled.
 */
public class Model {
    private String name;
    private int image;
    private int download;

    public Model(String name, int image, int download) {
        this.name = name;
        this.image = image;
        this.download = download;
    }

    public String getfestName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
