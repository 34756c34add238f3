/*
 * Tells an adapter whether it lists frames or caption textures.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.Recycler_Adapter;

public class Temp_values {
    public enum FrameType {
        FRAMES, SHADERS
    }
}
