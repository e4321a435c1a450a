/*
 * Binds a list of Photo objects to a RecyclerView under a GridLayoutManager, as full cards or,
 * with the item_map_list layout, as half-size list rows. A null entry marks a loading row:
 * getItemViewType maps it to the loading type, the span lookup stretches it across every column,
 * and it gets the item_loading layout with a visible progress wheel. Item rows take text from the
 * model and a Glide-loaded image sized by w and h, which the constructor computes once.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.common.Keys;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.Photo;
import com.quamevan.fifa.online3.guide.helper.Helper;

import java.util.ArrayList;
import java.util.List;

public class PhotoListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private int layoutResourceId;
	private Context context;
	private List<Photo> data = new ArrayList<Photo>();
	Intent intent ;
	int w;
	int colums=2;
	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;
	boolean isList = true;
	int h = 0;
	int catTypeId = 0;
	@Override
	public int getItemViewType(int position) {
		return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
	}
	/**
	 * The layout manager must really be a GridLayoutManager, because it is cast to one to install
	 * the span lookup; data keeps the caller's list itself, so addAll grows that same list.
	 */
	public PhotoListRecycleAdapter(Context context, List<Photo> photoList, int layoutResourceId,int catTypeId ,int w,int colums,LinearLayoutManager mLayoutManager) {
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data  = photoList;
		this.w = w;
		this.colums = colums;


		this.catTypeId = catTypeId;
		((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				switch (getItemViewType(position)) {
					case VIEW_TYPE_ITEM:
						return 1;
					case VIEW_TYPE_LOADING:
						return PhotoListRecycleAdapter.this.colums; //number of columns of the grid
					default:
						return -1;
				}
			}
		});
		isList = (this.layoutResourceId== R.layout.item_map_list);
		// Image height is 80% of the given width, and list rows then halve both: w=400 gives h=320
		// for a card, or w=200 and h=160 for a row.
		h = Math.round(w*0.8f);

		// list items use half-size images
		if (isList){
			h = Math.round(h * 0.5f);
			this.w = Math.round(w * 0.5f);
		}

	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType){
		if (viewType == VIEW_TYPE_ITEM) {
			View v = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
			return new MyViewHolder(v);
		} else if (viewType == VIEW_TYPE_LOADING) {
			View v = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
			return new VHLoading(v);
		}
		return null;
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof MyViewHolder) {
			MyViewHolder viewHolder = (MyViewHolder)holder;
			Photo photo = data.get(position);
			// The fallback name is written back into the model, so later binds and any other
			// reader of this Photo see it too.
			if (Helper.isNullOrEmpty(photo.name)){
				photo.name = "Map# "+photo.id;
			}

			viewHolder.txtName.setText(photo.name);
			viewHolder.txtName.setMaxLines(1);
			viewHolder.txtName.setMinLines(1);
			viewHolder.txtVoteCount.setText(photo.voteCount + "");
			viewHolder.txtViewCount.setText(photo.viewCount + "");
			viewHolder.txtDownloadCount.setText(photo.downCount + "");
			viewHolder.txtDes.setVisibility(View.GONE);
			//Set des
			if (photo.des == null){
				photo.des ="";
			}
			viewHolder.txtDes.setText(photo.des);
			// Grid cards reserve exactly three description lines so every card's text block has
			// the same height; list rows only cap it at three.
			if (!isList){
				viewHolder.txtDes.setMaxLines(3);
				viewHolder.txtDes.setMinLines(3);
			}else{
				viewHolder.txtDes.setMaxLines(3);
			}
			viewHolder.txtDes.setVisibility(View.VISIBLE);

			// The same w and h go into the query string and onto the ImageView's layout params, so
			// the requested image matches the box it fills.
			String url = Keys.getFolderPhoto(photo.albumId) + photo.picture +"?w="+w+"&h="+h+"&mode=crop";
			Glide.with(context).load(url).into(viewHolder.image);
			viewHolder.txtDownloadCount.setVisibility(View.GONE);
			viewHolder.image.getLayoutParams().height = h;
			viewHolder.image.getLayoutParams().width = w;

		} else if (holder instanceof VHLoading) {
			VHLoading viewHolder = (VHLoading)holder;
			viewHolder.progressBar.setVisibility(View.VISIBLE);
		}


	}
	public int getItemCount() {
		return data.size();
	}
	public Photo getItem(int position) {
		return data.get(position);
	}
	/**
	 * Appends to the shared list but sends no change notification, so the caller must tell the
	 * RecyclerView what was inserted.
	 */
	public void addAll(List<Photo> listPhoto) {
		this.data.addAll(listPhoto);
	}

}
