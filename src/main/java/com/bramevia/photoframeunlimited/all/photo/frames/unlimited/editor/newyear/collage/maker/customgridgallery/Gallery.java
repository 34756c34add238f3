/*
 * Holds one folder's name together with the paths of the images inside it, each path wrapped in a
 * PhoneImages object.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.customgridgallery;

import java.util.ArrayList;

public class Gallery {

    /* Folder Image Data */
    private String FolderName;
    private ArrayList<PhoneImages> images = new ArrayList<>();

    String getFolderName() {
        return FolderName;
    }

    void setFolderName(String FolderName) {
        this.FolderName = FolderName;
    }

    /**
     * Every call appends a new PhoneImages, so a duplicate path produces a duplicate entry.
     */
    public void setImage(String imagePath) {
        PhoneImages images = new PhoneImages();
        images.setPath(imagePath);
        this.images.add(images);
    }

    public ArrayList<PhoneImages> getImages() {
        // Returns the live list, so any change a caller makes to it affects this folder.
        return images;
    }

    // Class for image description inside folder
    public class PhoneImages {

        String path;

        String getPath() {
            return path;
        }

        void setPath(String path) {
            this.path = path;
        }
    }
}
