package com.velretro.khmermovie.ads2;

import android.content.Context;
import android.content.SharedPreferences;

import com.velretro.khmermovie.BaseActivity;

public class AdsCounterPrefs {

    String prefsName = "adsCountName";

    //reset count
    public void resetCount() {
        // commit writes synchronously, so the zero is stored before this method returns.
        SharedPreferences prefs = BaseActivity.getInstance().getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("count", 0);
        editor.commit();
    }
}
