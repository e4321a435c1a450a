/*
 * Feeds a RecyclerView with HomeItem cards. Each row inflates the item_home layout, shows the
 * item's name on a button, and has Glide load its image into an ImageView sized from the screen
 * width given at construction. The constructor fixes the width and the list, and addAll appends to
 * the same list that getItemCount and getItem read.
 */
package com.quamevan.fifa.online3.guide.fo3.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.common.Keys;
import com.quamevan.fifa.online3.guide.fo3.models.HomeItem;

import java.util.ArrayList;
import java.util.List;

public class HomeRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>    {

    private Context context;
    int width = 0;
    private List<HomeItem> data = new ArrayList<HomeItem>();

    /**
     * Caches the three child views of one inflated row, so rebinding a recycled row skips the view
     * lookups.
     */
    class HomeHolder extends RecyclerView.ViewHolder {

        Button button;
        ImageView image;
        CardView cardView;

        public HomeHolder(View itemView) {
            super(itemView);

            button  =  (Button) itemView.findViewById(R.id.button);
            image   =  (ImageView) itemView.findViewById(R.id.image);
            cardView=  (CardView) itemView.findViewById(R.id.cardView);
        }


    }

    public HomeRecAdapter(Context context, List<HomeItem> listHomes, int widthScr) {
        this.context = context;
        // The list is kept by reference, not copied, so addAll later grows the caller's list as
        // well.
        this.data    = listHomes;
        this.width   = widthScr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new HomeHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HomeHolder  myHolder = (HomeHolder) holder;
        HomeItem item =  data.get(position);


        myHolder.button.setText(item.name);

        // Image height is 60% of the width, rounded: a width of 1080 gives 648.
        int h     = Math.round(width* 0.6f);

        myHolder.image.getLayoutParams().height =  h;
        myHolder.image.getLayoutParams().width  =  width;

        Glide.with(context).load(item.imgResId).into(myHolder.image);

        if(Keys.isADS) {
            //do nothing
        } else {
            //nothing
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public HomeItem getItem(int position) {
        return  data.get(position);
    }


    /**
     * RecyclerView is not told of the new rows here, so the caller must notify the adapter after
     * appending.
     */
    public void addAll(List<HomeItem> data) {
        this.data.addAll(data);
    }

}
