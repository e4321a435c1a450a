/*
 * Caches the views of one photo row or card so the adapter in this package can fill them on each
 * bind without searching the layout again; the fields are package-private and
 * PhotoListRecycleAdapter reads them directly.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevan.fifa.online3.guide.fo3.R;

public class MyViewHolder extends RecyclerView.ViewHolder {
	TextView    txtName, txtVoteCount,txtViewCount,txtDownloadCount;
    TextView txtDes;
    ImageView image;
    CardView cardView;
    View relative_layout_stats;
    /**
     * Each lookup runs once, when the holder is built around a freshly inflated item layout.
     */
    public MyViewHolder(View v) {
        super(v);
        txtName= (TextView) v.findViewById(R.id.txtName);
        txtDes= (TextView) v.findViewById(R.id.txtDes);
        txtVoteCount= (TextView) v.findViewById(R.id.txtVoteCount);
        txtViewCount= (TextView) v.findViewById(R.id.txtViewCount);
        txtDownloadCount= (TextView) v.findViewById(R.id.txtDownloadCount);
        image      = (ImageView) v.findViewById(R.id.image);
        cardView =  (CardView) v.findViewById(R.id.cardView);
        relative_layout_stats= v.findViewById(R.id.relative_layout_stats);

    }
}
