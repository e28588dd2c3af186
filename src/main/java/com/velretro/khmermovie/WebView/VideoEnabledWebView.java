/*
 * Turns on JavaScript, exposes a CustomViewHandler to the page under the name
 * _VideoEnabledWebView, and records the chrome client when it is a VideoChromeClientBase, so the
 * page's script has a path back to the full-screen video state.
 */
package com.velretro.khmermovie.WebView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView that keeps the video chrome client set on it, so the page can end a full-screen video
 * through CustomViewHandler.
 */
public class VideoEnabledWebView extends WebView
{
	VideoChromeClientBase chromeClient;

	public VideoEnabledWebView(Context context)
	{
		super(context);
		init();
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new CustomViewHandler(this), "_VideoEnabledWebView");
	}

	@Override
	public void setWebChromeClient(WebChromeClient client)
	{
		// Only a VideoChromeClientBase is recorded; any other client is still set on the WebView
		// but leaves chromeClient as it was.
		if (client instanceof VideoChromeClientBase)
		{
			chromeClient = (VideoChromeClientBase) client;
		}
		super.setWebChromeClient(client);
	}

	/**
	 * Called by the page's script, on a background thread, when its video ends.
	 */
	public static class CustomViewHandler
	{
		final VideoEnabledWebView webView;

		CustomViewHandler(VideoEnabledWebView webView)
		{
			this.webView = webView;
		}

		@JavascriptInterface
		public void notifyVideoEnd()
		{
			// The task is posted to the main looper, so it runs later on the main thread, after
			// notifyVideoEnd has returned to the script.
			new Handler(Looper.getMainLooper()).post(new HideCustomViewTask(this));
		}
	}
}
