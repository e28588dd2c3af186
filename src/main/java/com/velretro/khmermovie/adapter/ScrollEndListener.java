/*
 * Requests the next page when a NestedScrollView is scrolled down to the bottom of its last child,
 * and only while the adapter is not already loading.
 */
package com.velretro.khmermovie.adapter;

import android.support.v4.widget.NestedScrollView;

class ScrollEndListener implements NestedScrollView.OnScrollChangeListener {

    final ScrollMovieAdapter adapter;

    ScrollEndListener(ScrollMovieAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (v.getChildAt(v.getChildCount() - 1) != null) {
            // The bottom is reached when scrollY ≥ child height − view height, for example 2000 −
            // 800 = 1200. The check scrollY > oldScrollY ignores upward scrolls.
            if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {

                if (!adapter.isLoading) {
                    // There is no null check here, so setLoadMoreListener must be called before
                    // setLoading(false).
                    adapter.loadMoreListener.onComplete();
                    adapter.isLoading = true;

                }
            }
        }
    }

}
