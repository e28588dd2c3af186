package com.velretro.khmermovie;

import android.view.View;
import android.widget.AbsListView;

/**
 * Requests the next album page when a scroll changes state while the last row is visible.
 */
class AlbumScrollListener implements AbsListView.OnScrollListener {
    final AlbumDetail albumDetail;
    final String movieType;

    AlbumScrollListener(AlbumDetail albumDetail, String movieType) {
        this.albumDetail = albumDetail;
        this.movieType = movieType;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // These values are cached because onScrollStateChanged receives no positions but needs
        // them to detect the end of the list.
        albumDetail.firstVisibleItem = firstVisibleItem;
        albumDetail.visibleItemCount = visibleItemCount;
        albumDetail.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // canLoadMore is cleared here and AlbumApiCallback sets it back when the page is answered,
        // so at most one page request is pending. Example: first 10 plus visible 5 equals total
        // 15, which is the end.
        if (albumDetail.totalItemCount > 0 && albumDetail.firstVisibleItem + albumDetail.visibleItemCount == albumDetail.totalItemCount && albumDetail.canLoadMore) {
            albumDetail.canLoadMore = false;
            albumDetail.loadingIndicator.setVisibility(View.VISIBLE);
            albumDetail.page = 1 + albumDetail.page;
            albumDetail.loadAlbumPage(albumDetail.page, movieType);
        }
    }
}
