/*
 * Shows frame thumbnails in a RecyclerView and keeps one position marked as selected. Each bound
 * row loads its drawable id from images2 with Glide. A tap stores the position in lastclicked,
 * forwards it to the context through onRecyclerViewClicked_Button, then rebinds every row so the
 * selection marker follows the tap. Callers can also move the marker with setPosition. The marker
 * is drawn only when the type is FRAMES.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.Recycler_Adapter.Temp_values;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Frames_Adapter extends RecyclerView.Adapter<Frames_Adapter.MyViewHolder> {
    private Integer[] images;
    private Context listener;
    private ArrayList<Integer> images2;
    private Temp_values.FrameType frameType;
    /**
     * Index of the highlighted row, seeded from the constructor argument and compared with each
     * bound position.
     */
    private int lastclicked=0;
    private LayoutInflater infalter;
    String frameName;

    /**
     * The context inflates rows and hosts Glide. On every tap it is also cast to
     * onRecyclerViewClicked_Button, so it must implement that interface or the tap throws
     * ClassCastException.
     */
    public Frames_Adapter(Context context, ArrayList<Integer> image2, Temp_values.FrameType type, int last, String fname)
    {
        this.images2=image2;
        this.lastclicked=last;
        this.frameType =type;
        this.listener=context;
        this.infalter=LayoutInflater.from(context);
        this.frameName=fname;
    }


    /**
     * Rebinds the whole list so the old marker is hidden and the new one shown; unlike a tap,
     * nothing is reported to the listener.
     */
    public void setPosition(int last)
    {
        this.lastclicked=last;
        notifyDataSetChanged();
    }

    public interface onRecyclerViewClicked_Button{
        void onFramesClicked(int position);
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        private final ImageView imageView;
        private final ImageButton selection;
        MyViewHolder(View itemView){
            super(itemView);
            imageView=itemView.findViewById(R.id.iv_recycle);
            selection = itemView.findViewById(R.id.selection);
            // Each thumbnail is a square a quarter of the screen width: on a 1080-pixel-wide
            // display, 1080/4 gives 270 by 270.
            DisplayMetrics displayMetrics = listener.getResources().getDisplayMetrics();
            imageView.getLayoutParams().width = displayMetrics.widthPixels/4;
            imageView.getLayoutParams().height = displayMetrics.widthPixels/4;
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

                View view = infalter.inflate(R.layout.bg_recycle, null);
                return new MyViewHolder(view);


    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder,@SuppressLint("RecyclerView") final int position) {
        // Only FRAMES rows set the marker; for any other type its visibility stays as the layout
        // or a recycled row left it.
        switch (frameType){
            case FRAMES:
                if(lastclicked==position) {
                    viewHolder.selection.setVisibility(View.VISIBLE);
                }

                else {
                    viewHolder.selection.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // images2 holds drawable resource ids, and getItemCount uses the same list, so each bound
        // position indexes into it.
        Glide.with(listener).load(images2.get(position)).into(viewHolder.imageView);
        // The position is captured per bind. notifyDataSetChanged after a tap rebinds all rows, so
        // with lastclicked at 2, tapping row 5 hides row 2's marker and shows row 5's.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastclicked=position;
                switch (frameType){
                    case FRAMES:
                        ((onRecyclerViewClicked_Button)listener).onFramesClicked(position);
                        break;
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return images2.size();
    }
}
