/*
 * On each scroll of the RecyclerView, copies the first visible position and the item count into
 * the adapter. It asks the load-more callback for another page once the view nears the end, then
 * sets isLoading so the request fires once until setLoading(false) is called.
 */
package com.velretro.khmermovie.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final PagedMovieAdapter adapter;

    LoadMoreScrollListener(PagedMovieAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        adapter.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        adapter.totalItemCount = layoutManager.getItemCount();
        Log.d("TAG", "onScrolled: " + adapter.totalItemCount);
        // For example, with 40 items and a threshold of 5, 40 − 15 = 25 ≤ first + 5, so loading
        // starts once the first visible position reaches 20.
        if (!adapter.isLoading && (adapter.totalItemCount-15) <= (adapter.firstVisibleItem + adapter.loadThreshold)) {
            if (adapter.loadMoreListener != null) {
                adapter.loadMoreListener.onComplete();
            }
            adapter.isLoading = true;
        }
    }
}
