/*
 * Feeds a RecyclerView with one square thumbnail per path in Creations.imagePaths. Glide loads
 * each thumbnail from disk, and the thumbnail gets a border drawable when the base class reports
 * its position as selected. The constructor stores the context's Resources and DisplayMetrics in
 * static fields that the view holder reads to size each cell, so an adapter must be built before
 * any holder is created. Taps and long taps on a thumbnail go to the ClickListener with the
 * holder's layout position.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.creations;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.R;
import com.bumptech.glide.Glide;

import java.io.File;

public class CreationsAdapterOffline extends SelectableAdapter<RecyclerView.ViewHolder> {
    MenuItemViewHolder.ClickListener clickListener;
    public Context mContext;
    /**
     * Static so that the static nested holder can reach it, which means each newly built adapter
     * overwrites the value for all holders.
     */
    public static Resources resources;
    public static DisplayMetrics displayMetrics;
    public CreationsAdapterOffline(MenuItemViewHolder.ClickListener clickListener, Context context) {
        this.mContext = context;
        this.clickListener = clickListener;
        displayMetrics = mContext.getResources().getDisplayMetrics();
        resources = mContext.getResources();
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared path list on every call, so a change to that list only
        // shows up once the RecyclerView is notified.
        return Creations.imagePaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        /* Item view type for menu items */
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /* LayoutInflater is Responsible for Taking xml Design And Convert it Format Which can Assign to View */
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item1, parent, false);
        return new MenuItemViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                // Glide loads the file at this index asynchronously into the reused ImageView and
                // replaces any earlier request made on that view.
                Glide.with(mContext).load(new File(Creations.imagePaths.get(position))).into(menuItemHolder.imageView);
                if (isSelected(position)) {
                    menuItemHolder.itemLayout.setBackgroundResource(R.drawable.boarder_crations);
                } else {
                    // Resource id 0 clears the background, which stops a recycled holder from
                    // keeping a border left over from a selected item.
                    menuItemHolder.itemLayout.setBackgroundResource(0);
                }
    }

    public static class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView imageView;
        LinearLayout itemLayout;
        /* ClickListener Reference To Listen Item Click */
        ClickListener listener;

        MenuItemViewHolder(View itemView, ClickListener listener) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imageView1);
            this.itemLayout = itemView.findViewById(R.id.hello);
            if (null != itemLayout) {
                // Each cell is a square of half the screen width minus 10dp; e.g. a 1080 px wide
                // screen at density 3 gives 540 - 30 = 510 px per side.
                int _10PXLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
                ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
                params.width = ((displayMetrics.widthPixels / 2) - _10PXLeftRight);
                params.height = ((displayMetrics.widthPixels / 2) - _10PXLeftRight);
                itemLayout.setLayoutParams(params);
            }
            this.listener = listener;
            // The listeners sit on the image rather than on the whole item view.
            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != listener)
                listener.onItemClicked(getLayoutPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (null != listener)
                return listener.onItemLongClicked(getLayoutPosition());
            // Returning false leaves the long press unconsumed when no listener is set.
            return false;
        }

        public interface ClickListener {
            void onItemClicked(int position);

            boolean onItemLongClicked(int position);
        }
    }
}
