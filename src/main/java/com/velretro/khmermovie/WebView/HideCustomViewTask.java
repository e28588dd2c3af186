/*
 * A Runnable that asks the handler's web view chrome client to hide its custom view, and does
 * nothing when no chrome client is set.
 */
package com.velretro.khmermovie.WebView;

class HideCustomViewTask implements Runnable
{
	final VideoEnabledWebView.CustomViewHandler handler;

	HideCustomViewTask(VideoEnabledWebView.CustomViewHandler handler)
	{
		this.handler		= handler;
	}

	@Override
	public void run()
	{
		if (handler.webView.chromeClient != null)
		{
			handler.webView.chromeClient.onHideCustomView();
		}
	}
}
