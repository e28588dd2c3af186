/*
 * Builds a banner ad view in code, places it inside the activity's ads_view RelativeLayout and
 * requests an ad for it. When AdsConfig enables ads, the app id and unit id come from UrlConfig;
 * otherwise fixed ids are used. The listener attached afterwards reacts to no event.
 */
package com.velretro.khmermovie.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.UrlConfig;
import com.velretro.khmermovie.ads2.AdsConfig;

public class BannerAdLoader {

    /**
     * Each call creates and adds a new AdView, so two calls on the same activity leave two banners
     * in the layout. The activity's layout must already hold a RelativeLayout with id ads_view.
     */
    public void loadBanner(Context context, Activity activity) {


        final AdView mAdView = new AdView(context);
        RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.ads_view);


        if (new AdsConfig().enabled) {
            MobileAds.initialize(context, new UrlConfig().adsAppId());
            mAdView.setAdUnitId(new UrlConfig().adsBanner());
        } else {
            // Google's sample ad IDs when live ads are disabled
            MobileAds.initialize(context, "ca-app-pub-3940256099942544~3347511713");
            mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        }

        // Both size and unit id are set before loadAd, since the banner needs them before it can
        // make a request.
        mAdView.setAdSize(AdSize.BANNER);
        layout.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);


        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
