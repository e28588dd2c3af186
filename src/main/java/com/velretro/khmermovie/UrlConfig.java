/*
 * Configuration strings served from native code. The static block loads the native-lib library
 * when the class is initialized, and each method returns its value from that library, such as the
 * deviceID sent with search requests.
 */
package com.velretro.khmermovie;

public class UrlConfig {

    static {
        System.loadLibrary("native-lib");
    }

    public native String baseURL();

    public native String khmerMovie();

    public native String chinesMovie();

    public native String koreanMovie();

    public native String thaiMovie();

    public native String allMovie();

    public native String key();

    public native String iv();

    public native String chipherName();

    public native String chipherLen();

    public native String youtubeKey();

    public native String adsAppId();

    public native String adsBanner();

    public native String deviceID();
}
