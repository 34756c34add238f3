/*
 * Lists shader swatches in a RecyclerView and marks one as selected. Rows load drawable ids from
 * the images array with Glide. A tap records the position, reports it to the activity through
 * onRecyclerViewClicked_Button, and rebinds all rows so the marker and overlay image move to the
 * tapped item. setPosition moves the marker from outside without calling the activity.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.Recycler_Adapter.Temp_values;
import com.bumptech.glide.Glide;

public class ShadersAdapter_recycler extends RecyclerView.Adapter<ShadersAdapter_recycler.MyViewHolder> {
    private Activity context;
    private int images[];
    private Temp_values.FrameType type;
    private int lastclicked;
    private LayoutInflater infalter;
    /**
     * The activity must implement this class's onRecyclerViewClicked_Button, because each tap
     * casts it to that interface.
     */
    public ShadersAdapter_recycler(Activity context,int[] images, Temp_values.FrameType type)
    {
        this.type=type;
        this.context=context;
        this.infalter=LayoutInflater.from(context);
        this.images=images;
        // Starts at 100, so no row is marked before a tap or setPosition unless the array holds
        // 101 or more items; in that case row 100 starts marked.
        this.lastclicked=100;
    }

    public interface onRecyclerViewClicked_Button{
        void onShadersClicked(int position);
    }
    public void setPosition(int last)
    {
        this.lastclicked=last;
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        private final ImageView imageView;
        private final ImageView imageView2;
        private final ImageButton selection;
        MyViewHolder(View itemView){
            super(itemView);
            imageView=itemView.findViewById(R.id.iv_recycle);
            imageView2 = itemView.findViewById(R.id.iv_recycle2);
            selection = itemView.findViewById(R.id.selection);
            // Both images are squares a seventh of the screen width, using integer division: a
            // 1080-pixel-wide display gives 1080/7 = 154 pixels.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            imageView.getLayoutParams().width = displayMetrics.widthPixels/7;
            imageView.getLayoutParams().height = displayMetrics.widthPixels/7;
            imageView2.getLayoutParams().width = displayMetrics.widthPixels/7;
            imageView2.getLayoutParams().height = displayMetrics.widthPixels/7;
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

                View view = infalter.inflate(R.layout.shaders_item, null);
                return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // The marker and overlay are toggled only for SHADERS; for other types they keep whatever
        // visibility the layout or a recycled row had.
        switch (type){
            case SHADERS:
                if(lastclicked==position) {
                    viewHolder.selection.setVisibility(View.VISIBLE);
                    viewHolder.imageView2.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.selection.setVisibility(View.INVISIBLE);
                    viewHolder.imageView2.setVisibility(View.INVISIBLE);
                }
                break;
        }
        Glide.with(context).load(images[position]).into(viewHolder.imageView);
        // Only the main image takes taps. After a tap that moves the selection from row 0 to row
        // 3, notifyDataSetChanged rebinds every row, so row 0 hides its marker and overlay and row
        // 3 shows them.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastclicked=position;
                switch (type){
                    case SHADERS:
                        ((onRecyclerViewClicked_Button)context).onShadersClicked(position);
                        break;
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return images.length;
    }
}
