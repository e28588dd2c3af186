package com.velretro.khmermovie;

import com.velretro.khmermovie.callback.ItemClickListener;

/**
 * Passes adapter item clicks to MovieDetail.onMovieClick with the same position.
 */
class MoviePageListener implements ItemClickListener {
    final MovieDetail movieDetail;

    MoviePageListener(MovieDetail moviedetail) {
        movieDetail = moviedetail;
    }

    @Override
    public void onItemClick(int position) {
        movieDetail.onMovieClick(position);
    }
}
