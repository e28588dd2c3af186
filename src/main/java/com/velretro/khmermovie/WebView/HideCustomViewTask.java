package com.velretro.khmermovie.WebView;

class HideCustomViewTask implements Runnable
{
	final VideoEnabledWebView.CustomViewHandler client;

	HideCustomViewTask(VideoEnabledWebView.CustomViewHandler client)
	{
		this.client		= client;
	}

	@Override
	public void run()
	{
		if (client.webView.chromeClient != null)
		{
			client.webView.chromeClient.onHideCustomView();
		}
	}
}
