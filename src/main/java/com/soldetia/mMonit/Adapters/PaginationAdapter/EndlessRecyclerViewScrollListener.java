package com.soldetia.mMonit.Adapters.PaginationAdapter;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when a downward scroll brings the end of the list into view. GridLayoutManager
 * extends LinearLayoutManager, so both constructors share the same scroll check.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 10;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    private boolean loading1 = true;
    // Sets the starting page index
    private int startingPageIndex = 0;
    public boolean loading=true;
     int pastVisiblesItems, visibleItemCount, totalItemCount;

    /**
     * Returns the largest position in the array, for example {3, 7, 5} gives 7. An empty array
     * returns 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize=0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }
    LinearLayoutManager mLayoutManager;

    // This happens many times a second during a scroll, so be wary of the code you place here.
    // We are given a few useful parameters to help us work out if we need to load some more data,
    // but first we check if we are waiting for the previous load to finish.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {



         // Only downward scrolls are checked. Upward scrolls and dy == 0 never trigger a load.
         if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();

                        if (loading)
                        {
                            // Fires once the last child reaches the end. For example, 8 visible
                            // children starting at position 12 with 20 items gives 8 + 12 = 20 >=
                            // 20.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                            {
                                // Cleared before onLoadMore so the scroll events that follow don't
                                // request the same page again. No further load fires until
                                // resetState() or a subclass sets loading back to true.
                                loading = false;
                                Log.v("...", "Last Item Wow !");

                                onLoadMore(currentPage, totalItemCount, view);
                                currentPage++;
                                //Do pagination.. i.e. fetch new data
                            }
                        }
                    }
    }










    // The constructor provides the base data and a back reference
    // so that the dataset can be loaded as you scroll
    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    // This method gets called each time more data is needed.
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    // You can call this for example when a user makes a search query.
    public void resetState() {
        // Puts the page index back to the starting index and allows loading again. Call this when
        // the list is replaced, for example by a new search.
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

}
