/*
 * Swaps a page's full-screen video view in and out of the screen. onShowCustomView stores the view
 * and its callback, hides the non-video layout and fills the video layout with the view, and
 * onHideCustomView undoes the swap and tells the callback. The stored videoView is the shared
 * state that marks a video as shown, and both onBackPressed and onHideCustomView check it first.
 * The optional listener hears true after the swap in and false after the swap out.
 */
package com.velretro.khmermovie.WebView;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a web video's full-screen view in the video layout in place of the non-video layout, and
 * tells its FullscreenListener when it enters and leaves.
 */
public class VideoChromeClientBase extends WebChromeClient
{
	public interface FullscreenListener
	{
		void fullscreen(boolean fullscreen);
	}

	private final View nonVideoLayout;
	private final ViewGroup videoLayout;
	private final View loadingView;

	private View videoView;
	private CustomViewCallback videoViewCallback;
	private FullscreenListener fullscreenListener;

	public VideoChromeClientBase(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView)
	{
		this.nonVideoLayout = nonVideoLayout;
		this.videoLayout = videoLayout;
		this.loadingView = loadingView;
	}

	public void setFullscreenListener(FullscreenListener listener)
	{
		fullscreenListener = listener;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback)
	{
		videoView = view;
		videoViewCallback = callback;
		nonVideoLayout.setVisibility(View.INVISIBLE);
		videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		videoLayout.setVisibility(View.VISIBLE);
		if (fullscreenListener != null)
		{
			fullscreenListener.fullscreen(true);
		}
	}

	@Override
	public void onHideCustomView()
	{
		// Returns early when no video is shown, so a second hide, or a back press with nothing
		// shown, leaves the stored callback and the listener untouched.
		if (videoView == null)
		{
			return;
		}
		videoLayout.removeView(videoView);
		videoView = null;
		nonVideoLayout.setVisibility(View.VISIBLE);
		videoViewCallback.onCustomViewHidden();
		if (fullscreenListener != null)
		{
			fullscreenListener.fullscreen(false);
		}
	}

	@Override
	public View getVideoLoadingProgressView()
	{
		return loadingView;
	}

	/**
	 * Leaves a shown video; true when there was one, so back stays on the screen.
	 */
	public boolean onBackPressed()
	{
		if (videoView == null)
		{
			return false;
		}
		onHideCustomView();
		return true;
	}
}
