package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.customgridgallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One row per Gallery folder, showing its first image, name and image count.
 */
public class GalleryListImageAdapter extends BaseAdapter {

    /* Fields */
    private Activity activity;
    /* Store Gallery Object Instance */
    private ArrayList<Gallery> galleryDescription;
    private int device_width;

    /* Parameterized Constructor */
    public GalleryListImageAdapter(Activity activity_list, ArrayList<Gallery> gallery_list, int device_width) {
        galleryDescription = gallery_list;
        activity = activity_list;
        this.device_width = device_width;
    }


    @Override
    public int getCount() {
        /* return gallery count */
        return galleryDescription.size();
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
    //Uses "CELL_LAYOUT" to POPULATE THE LIST WITH FOLDER INFORMATION
    public View getView(int position, View convertView, ViewGroup parent) {

        // declare view instance
        View v = convertView;

        // declare viewholder
        ViewHolder viewHolder;

        // check condition for view instance
        if (convertView == null) {

            // Inflate Layout
            v = activity.getLayoutInflater().inflate(R.layout.cell_gallery_list, null);
            // The holder is stored under the R.string.Tag_View key. This keeps it from being
            // replaced by the plain position tag set just below.
            viewHolder = new ViewHolder(v);
        } else
            viewHolder = (ViewHolder) v.getTag(R.string.Tag_View);

        // Setting  views Tag
        v.setTag(R.string.Tag_View, viewHolder);
        // The untagged slot holds the current row position for code that reads the view's tag.
        v.setTag(position);

        // Get the first image from the current folder
        String gallery_image = "file://" + galleryDescription.get(position).getImages().get(0).getPath();


        ImageLoader.getInstance().displayImage(gallery_image, viewHolder.photoView);

        // Square cell of half the device width, e.g. 1080 gives 540x540. The params types differ
        // because the photo sits in a RelativeLayout and the wrapper sits in a LinearLayout, and
        // each must match its parent's type.
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(device_width / 2, device_width / 2);
        viewHolder.photoView.setLayoutParams(rr);

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(device_width / 2, device_width / 2);
        viewHolder.relativeLayout.setLayoutParams(ll);


        // Set the Folder Name
        viewHolder.folderNameView.setText(galleryDescription.get(position).getFolderName());

        // Set the image count inside the current folder
        viewHolder.imageCountView.setText(galleryDescription.get(position).getImages().size() + "PHOTOS");

        // Set the position value for retrieve the current layout
        viewHolder.folderLayout.setTag(position);
        // folderLayout also carries the position, so a click on it can recover which folder row
        // was tapped.
        return v;
    }


    // Inner class
    class ViewHolder {
        RelativeLayout relativeLayout;
        ImageView photoView;//Display Image from the folder

        TextView imageCountView;//Count images inside the folder
        TextView folderNameView;//display the folder name
        LinearLayout folderLayout;

        public ViewHolder(View view) {
            folderLayout = view.findViewById(R.id.layImageFolder);
            relativeLayout = view.findViewById(R.id.relative);
            photoView = view.findViewById(R.id.imgGalleryFolderPhoto);
            imageCountView = view.findViewById(R.id.txtFolderImages);
            folderNameView = view.findViewById(R.id.txtFolderName);
        }
    }
}
