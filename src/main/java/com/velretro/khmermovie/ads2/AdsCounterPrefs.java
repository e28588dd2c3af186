package com.velretro.khmermovie.ads2;

import android.content.SharedPreferences;

import com.velretro.khmermovie.BaseActivity;

public class AdsCounterPrefs {

    String prefsName = "adsCountName";

    //reset count
    public void resetCount() {
        // Mode 0 is private. commit writes synchronously, so the zero is stored before this method
        // returns.
        SharedPreferences prefs = BaseActivity.getInstance().getContext().getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("count", 0);
        editor.commit();
    }
}
