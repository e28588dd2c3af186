/*
 * Forwards a tap on a related-movie row to MovieDetail.onMovieClick with the row's position, the
 * same call the first page uses for auto-play.
 */
package com.velretro.khmermovie;

import com.velretro.khmermovie.callback.ItemClickListener;

class MoviePageListener implements ItemClickListener {
    final MovieDetail movieDetail;

    MoviePageListener(MovieDetail movieDetail) {
        this.movieDetail = movieDetail;
    }

    @Override
    public void onItemClick(int position) {
        movieDetail.onMovieClick(position);
    }
}
