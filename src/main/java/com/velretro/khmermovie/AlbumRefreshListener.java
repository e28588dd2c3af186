/*
 * Restarts the album list on a swipe refresh. Page goes back to 1, the no-internet layout is
 * hidden, and the list is emptied and the adapter told before the first page of movieType is
 * requested again.
 */
package com.velretro.khmermovie;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class AlbumRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AlbumDetail albumDetail;
    final String movieType;

    AlbumRefreshListener(AlbumDetail albumDetail, String movieType) {
        this.albumDetail = albumDetail;
        this.movieType = movieType;
    }

    @Override
    public void onRefresh() {
        albumDetail.page = 1;
        albumDetail.noInternetLayout.setVisibility(View.GONE);
        if (albumDetail.albums.size() > 0) {
            albumDetail.albums.clear();
        }
        albumDetail.adapter.notifyDataSetChanged();
        albumDetail.loadAlbumPage(albumDetail.page, movieType);
    }
}
