/*
 * Web chrome client for MovieDetail's video web view. The base class receives the normal and video
 * layouts; this class only reacts to page load progress.
 */
package com.velretro.khmermovie;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velretro.khmermovie.WebView.VideoChromeClientBase;
import com.velretro.khmermovie.WebView.VideoEnabledWebView;

class MovieVideoChromeClient extends VideoChromeClientBase {
    final MovieDetail movieDetail;

    MovieVideoChromeClient(MovieDetail movieDetail, View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        super(nonVideoLayout, videoLayout, loadingView, webView);
        this.movieDetail = movieDetail;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        Log.d(movieDetail.tag, "onProgressChanged: " + progress);
        // Progress runs from 0 to 100. Below 100, the loading view and thumbnail are shown over
        // the player; at 100, both become INVISIBLE, which keeps their space in the layout, unlike
        // GONE.
        if (progress >= 100) {
            movieDetail.webVideoLoading.setVisibility(View.INVISIBLE);
            movieDetail.thumbLayout.setVisibility(View.INVISIBLE);
        } else {
            movieDetail.webVideoLoading.setVisibility(View.VISIBLE);
            movieDetail.thumbLayout.setVisibility(View.VISIBLE);
        }
    }

}
