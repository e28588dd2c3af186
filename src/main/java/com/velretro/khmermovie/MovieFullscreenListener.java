/*
 * Copies the YouTube player's fullscreen state into MovieDetail.isFullscreen each time the player
 * enters or leaves fullscreen.
 */
package com.velretro.khmermovie;

import com.google.android.youtube.player.YouTubePlayer;

class MovieFullscreenListener implements YouTubePlayer.OnFullscreenListener {
    final MovieDetail movieDetail;

    MovieFullscreenListener(MovieDetail movieDetail) {
        this.movieDetail = movieDetail;
    }

    @Override
    public void onFullscreen(boolean isFullScreen) {
        movieDetail.isFullscreen = isFullScreen;
    }
}
