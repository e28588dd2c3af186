// Stand-in for the YouTube Android Player API (not served): a plain view in place of the YouTube app
// that plays the video. Its player keeps the video it was given and shows the video's id as text.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands a player to the listener later on the main thread, as the real service answers.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Never reports a failure or a restored player, unlike the library.
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {
        private OnFullscreenListener fullscreenListener;

        @Override
        public void cueVideo(String videoId) {
            setText(videoId);
        }

        @Override
        public void pause() {
        }

        @Override
        public void release() {
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreenListener != null) {
                // The listener hears the change, but no layout changes as it would in the library.
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }
    }
}
