/*
 * Handles a pull-to-refresh on AlbumFragment: it hides the no-internet notice, empties the shared
 * sections list, notifies any existing adapter and requests all sections again.
 */
package com.velretro.khmermovie.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class AlbumRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AlbumFragment albumFragment;

    AlbumRefreshListener(AlbumFragment albumFragment) {
        this.albumFragment = albumFragment;
    }

    @Override
    public void onRefresh() {
        albumFragment.noInternetLayout.setVisibility(View.GONE);

        if (albumFragment.sections.size() > 0) {
            // Clearing here is needed because AlbumApiCallback only ever appends.
            albumFragment.sections.clear();
        }
        // The adapter only exists after a first successful load
        if (albumFragment.sectionAdapter != null) {
            albumFragment.sectionAdapter.notifyDataSetChanged();
        }
        albumFragment.loadAlbums();
    }
}
