/*
 * Runs when the paged adapter signals the end of the list. It appends a null footer row, announces
 * that single insert, advances page by one and requests that page; HomeApiCallback later removes
 * the footer.
 */
package com.velretro.khmermovie.fragments;

import com.velretro.khmermovie.UrlConfig;
import com.velretro.khmermovie.callback.CompleteListener;

class HomeLoadMoreListener implements CompleteListener {
    final HomeFragment homeFragment;

    HomeLoadMoreListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onComplete() {
        // Placeholder row for the loading footer
        homeFragment.homeMovies.add(null);

        homeFragment.adapter.notifyItemInserted(homeFragment.homeMovies.size() - 1);
        homeFragment.page = homeFragment.page + 1;
        homeFragment.loadMovies(homeFragment.page, new UrlConfig().allMovie());
    }
}
