package com.velretro.khmermovie.fragments;

import android.view.View;
import android.widget.AbsListView;

/**
 * Paging for the MovieFragment grid: records scroll positions and requests the next page when the
 * last item is visible.
 */
class MovieScrollListener implements AbsListView.OnScrollListener {
    final MovieFragment movieFragment;
    final String name;

    MovieScrollListener(MovieFragment movieFragment, String name) {
        this.movieFragment = movieFragment;
        this.name = name;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored for the next scroll state change, which compares them.
        movieFragment.firstVisibleItem = firstVisibleItem;
        movieFragment.visibleItemCount = visibleItemCount;
        movieFragment.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once the last item is visible
        if (movieFragment.totalItemCount > 0 && (movieFragment.firstVisibleItem + movieFragment.visibleItemCount == movieFragment.totalItemCount)) {
            // loadable blocks a second request until MovieApiCallback answers; e.g. first 12 plus
            // 8 visible of 20 total asks for the next page.
            if (movieFragment.loadable) {
                movieFragment.loadable = false;
                movieFragment.loadingView.setVisibility(View.VISIBLE);
                movieFragment.page++;
                movieFragment.loadAlbums(movieFragment.page, name);
            }
        }
    }
}
