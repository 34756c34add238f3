/*
 * Binds category Models to grid cells, loading each picture with Glide and showing or hiding the
 * names with one flag for all cells. setFilter swaps in a new list and rebinds everything, so the
 * cells always reflect the last filtered list.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.Recycler_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Category cells: picture and name. "visible" shows the names; the picture is as tall as one
 * of the grid's columns is wide.
 */
public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.MyViewHolder> {
    private List<Model> models;
    private Context context;
    private String nameVisibility;
    private int columns;

    // names lists every category; a cell takes its name from its Model.
    public SearchRecyclerAdapter(ArrayList<Model> models, Context context, String nameVisibility, int columns, ArrayList<String> names) {
        this.models = models;
        this.context = context;
        this.nameVisibility = nameVisibility;
        // The grid's column count; a zero here would make the cell-height division throw.
        this.columns = columns;
    }

    /**
     * Shows the given models; the list is copied, so the caller's list is never changed here.
     */
    public void setFilter(List<Model> filtered) {
        models = new ArrayList<>(filtered);
        // Rebinds everything, since the filtered list can differ anywhere from the old one.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView nameView;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.category_image);
            nameView = itemView.findViewById(R.id.category_name);
            // Set once per holder: with a 1080-pixel-wide screen and 3 columns, every picture is
            // 360 pixels tall.
            imageView.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels / columns;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model model = models.get(position);
        Glide.with(context).load(model.getImage()).into(holder.imageView);
        holder.nameView.setText(model.getfestName());
        // Any value other than exactly "visible", including null, hides the name and frees its
        // space.
        holder.nameView.setVisibility("visible".equals(nameVisibility) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered, list, so a filter with no matches shows no cells.
        return models.size();
    }
}
