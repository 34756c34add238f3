/*
 * Shows the saved creations in a RecyclerView mixed with native ads, using one list in which
 * UnifiedNativeAd entries become ad cells and every other entry becomes a thumbnail cell. A second
 * list maps each adapter position to an index in Creations.imagePaths, and binding, selection and
 * click callbacks all go through it, so the two lists must line up position by position. The
 * constructor stores both lists, plus the context's Resources and DisplayMetrics, in static fields
 * shared with the static view holder, so every holder sees the most recently built adapter's data.
 * Ad cells are filled in by populateNativeAdView.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.creations;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.R;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.UnifiedNativeAdViewHolder;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.List;

public class CreationsAdapterOnline extends SelectableAdapter<RecyclerView.ViewHolder> {
    /* For each The Item View Types are To be Inflated */
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    /**
     * Returned by getItemViewType for UnifiedNativeAd entries and switched on in both
     * onCreateViewHolder and onBindViewHolder.
     */
    public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    MenuItemViewHolder.ClickListener clickListener;
    public Context mContext;

    /**
     * Static but assigned through this in the constructor, so it is shared by all instances and by
     * the nested holder.
     */
    public static List<Object> mRecyclerViewItems;
    /**
     * Parallel to mRecyclerViewItems: entry i holds the creation index for adapter position i. For
     * example, items [creation, ad, creation] might pair with [0, x, 1], so position 2 shows
     * Creations.imagePaths.get(1); binding never reads the value at an ad's position.
     */
    public static List<Integer> mRecyclerViewItems_positions;
    public static Resources resources;
    public static DisplayMetrics displayMetrics;
    public CreationsAdapterOnline(MenuItemViewHolder.ClickListener clickListener, Context context, List<Object> mRecyclerViewItems, List<Integer> mRecyclerViewItems_positions) {
        this.mContext = context;
        this.clickListener = clickListener;
        this.mRecyclerViewItems = mRecyclerViewItems;
        displayMetrics = mContext.getResources().getDisplayMetrics();
        this.mRecyclerViewItems_positions = mRecyclerViewItems_positions;
        resources = mContext.getResources();
    }

    @Override
    public int getItemCount() {
        /* Returns The Count Of Menu Items And Ads */
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the runtime class of the item, so any object that is not an ad
        // counts as a creation cell.
        Object recyclerViewItem = mRecyclerViewItems.get(position);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
           /* Return Unified Native AD View Type */
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        /* Item view type for menu items */
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case UNIFIED_NATIVE_AD_VIEW_TYPE:

                /* For Inflate Ad Design On View */
                View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                return new UnifiedNativeAdViewHolder(unifiedNativeLayoutView);

            case MENU_ITEM_VIEW_TYPE:
            // Unknown view types fall back to a thumbnail cell.
            default:
                /* LayoutInflater is Responsible for Taking xml Design And Convert it Format Which can Assign to View */
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item1, parent, false);
                return new MenuItemViewHolder(itemView, clickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        /* To Select Which View Type */
        int viewType = getItemViewType(position);

        /* According The viewType do the changes on View Accordingly */
        switch (viewType) {
            /* MENU */
            case MENU_ITEM_VIEW_TYPE:
                /* Map the list position to the index of the creation */
                position = mRecyclerViewItems_positions.get(position);
                MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                Glide.with(mContext).load(new File(Creations.imagePaths.get(position))).into(menuItemHolder.imageView);
                // Selection is checked with the remapped creation index rather than the adapter
                // position, so the base class's selection state is keyed by creation.
                if (isSelected(position)) {
                    menuItemHolder.itemLayout.setBackgroundResource(R.drawable.boarder_crations);
                } else {
                    // Clearing the background stops a recycled holder from showing a border left
                    // from a selected item.
                    menuItemHolder.itemLayout.setBackgroundResource(0);
                }
                break;
            /* ADS */
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
            default:
                // Here position is still the adapter position, because only the thumbnail case
                // remaps it.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) mRecyclerViewItems.get(position);
                populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
        }
    }

    /* For Binding Value on The AD Controls */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Registers the media view so that the ad SDK can render the ad's main image or video into
        // it.
        adView.setMediaView(mediaView);

        // Let image children of the media view keep their aspect ratio
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView thumbnail = (ImageView) child;
                    // Lets the image scale to keep its aspect ratio inside the media view.
                    thumbnail.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // we don't need to do anything here
            }
        });

        /* For Displaying Title On Root */
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        /* For Displaying Text On Root */
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        /* Button On Root Side For Click Actions*/
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        /* For Showing Icon Image(Like Fevicon) */
        if (icon == null) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so an ad with no
            // icon keeps the same arrangement; the price, store and rating views below follow the
            // same pattern.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        /* For Showing Price On Marketplace If it is Free or Paid */
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        /* For Showing Marketplace Name */
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        /* For Showing Star rating */
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called only after every asset view is filled, so the ad is bound to views that already
        // show its content.
        adView.setNativeAd(nativeAd);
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
                // The cell side is half the screen width minus 10dp; e.g. a 720 px screen at
                // density 2 gives 360 - 20 = 340 px.
                int _10PXLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
                ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
                params.width = ((displayMetrics.widthPixels / 2) - _10PXLeftRight);
                params.height = ((displayMetrics.widthPixels / 2) - _10PXLeftRight);
                itemLayout.setLayoutParams(params);
            }
            this.listener = listener;
            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != listener)
                listener.onItemClicked(mRecyclerViewItems_positions.get(getLayoutPosition()));
        }

        @Override
        public boolean onLongClick(View v) {
            if (null != listener)
                return listener.onItemLongClicked(mRecyclerViewItems_positions.get(getLayoutPosition()));
            // Without a listener the long press is not consumed.
            return false;
        }

        public interface ClickListener {
            void onItemClicked(int position);

            boolean onItemLongClicked(int position);
        }
    }
}
