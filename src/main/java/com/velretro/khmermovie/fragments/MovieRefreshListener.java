/*
 * Restarts MovieFragment's grid on a swipe refresh. It resets page to 1, hides the notice, empties
 * the album list, redraws it and requests page 1 of the same listing name the fragment was opened
 * with.
 */
package com.velretro.khmermovie.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class MovieRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MovieFragment movieFragment;
    final String name;

    MovieRefreshListener(MovieFragment movieFragment, String name) {
        this.movieFragment = movieFragment;
        this.name = name;
    }

    @Override
    public void onRefresh() {
        movieFragment.page = 1;
        movieFragment.noInternetLayout.setVisibility(View.GONE);

        if (movieFragment.albums.size() > 0) {
            movieFragment.albums.clear();
        }

        movieFragment.albumAdapter.notifyDataSetChanged();
        movieFragment.loadAlbums(movieFragment.page, name);
    }
}
