/*
 * Audio focus listener tied to a MovieDetail. Its callback has an empty body, so focus changes
 * cause no action in this class.
 */
package com.velretro.khmermovie;

import android.media.AudioManager;

class MovieAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    MovieAudioFocusListener(MovieDetail movieDetail) {
        this.movieDetail = movieDetail;
    }


    final MovieDetail movieDetail;

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

}
