/*
 * Restarts HomeFragment's list on a swipe refresh. It hides the notice, resets page to 1, blocks
 * load-more, empties and redraws the list, then requests page 1 again.
 */
package com.velretro.khmermovie.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.velretro.khmermovie.UrlConfig;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment homeFragment;

    HomeRefreshListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onRefresh() {
        homeFragment.noInternetLayout.setVisibility(View.GONE);
        homeFragment.page = 1;
        // No load-more until page 1 is answered, as when the list was first made.
        homeFragment.adapter.setLoading(true);
        if (homeFragment.homeMovies.size() > 0) {
            // Clearing also drops any pending null footer row.
            homeFragment.homeMovies.clear();
        }
        homeFragment.adapter.notifyDataSetChanged();
        homeFragment.loadMovies(homeFragment.page, new UrlConfig().allMovie());
    }
}
