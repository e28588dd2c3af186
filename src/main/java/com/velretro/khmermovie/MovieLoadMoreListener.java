/*
 * Load-more callback for MovieDetail's list. It appends a null placeholder row, advances page,
 * tells the adapter about the insert, and requests that page of related movies for the current
 * albumId.
 */
package com.velretro.khmermovie;

import com.velretro.khmermovie.callback.CompleteListener;

class MovieLoadMoreListener implements CompleteListener {

    final MovieDetail movieDetail;

    MovieLoadMoreListener(MovieDetail movieDetail) {
        this.movieDetail = movieDetail;
    }

    @Override
    public void onComplete() {
        // Add the loading placeholder row.
        movieDetail.movies.add(null);
        movieDetail.page = 1 + movieDetail.page;
        movieDetail.adapter.notifyItemInserted(movieDetail.movies.size() - 1);
        movieDetail.loadRelatedMovies(movieDetail.page, movieDetail.albumId);
    }

}
