/*
 * Stores the selection as a sparse set of indices that don't depend on rows; subclasses can ask
 * isSelected when binding. The owning activity reads the count and the sorted list of indices.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.creations;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps which creations are selected, by creation index.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public boolean isSelected(int position) {
        // Indices that were never selected read as false.
        return selectedItems.get(position);
    }

    // The whole grid is rebound, since with ads a creation index is not its row.
    public void toggleSelection(int position) {
        if (selectedItems.get(position)) {
            // Unselected indices are deleted rather than set to false, so size() counts only
            // selected ones.
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            // Keys are kept in ascending order, so the list comes out sorted: toggling on 7, then
            // 2, then 5 gives 2, 5, 7.
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }
}
