/*
 * Holds the progress wheel of the loading row, which PhotoListRecycleAdapter creates for null
 * entries and makes visible when that row is bound.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.quamevan.fifa.online3.guide.fo3.R;

public class VHLoading extends RecyclerView.ViewHolder {

	public ProgressWheel progressBar;
	public VHLoading(View itemView) {
		super(itemView);
		progressBar = (ProgressWheel) itemView.findViewById(R.id.progressBar);
	}
}
