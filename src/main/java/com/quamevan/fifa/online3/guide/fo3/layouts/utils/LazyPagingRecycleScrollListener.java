package com.quamevan.fifa.online3.guide.fo3.layouts.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Check paging for RecyclerView
 */
public abstract class LazyPagingRecycleScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    LinearLayoutManager layoutManager;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    int maxPage = 0;
    public Boolean isLoadAvaiable = false;

    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    public LazyPagingRecycleScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Paging is checked only while scrolling down, so scrolling up never calls onLoadMore.
        if(dy > 0 ) {
            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // The listener stays in the loading state until the item count grows past the last
            // recorded total, so each growth allows one more onLoadMore call.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // This fires once visibleThreshold or fewer items remain below the viewport. For
            // example, with 50 items, 10 visible and the first visible at 35, the check 40 <= 40
            // triggers.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached
                loading = true;
                isLoadAvaiable = true;
                onLoadMore();

            }
        }

        // Controls toggle after more than 20 px of travel in the direction that changes them, and
        // the counter resets on each toggle.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance=0;
        }

        // Only downward travel while shown, or upward travel while hidden, is counted. Movement
        // the other way leaves the running distance unchanged.
        if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
            scrolledDistance += dy;
        }

    }

    public void setLoaded() {
        loading = false;
    }

    public abstract void onLoadMore();

    public abstract void onHide();
    public abstract void onShow();

}
