/*
 * Application subclass that stores itself in a static field, so any code can reach the app
 * context, the registered current activity and a shared status-bar styling routine. getInstance
 * returns null until this class's onCreate has run.
 */
package com.velretro.khmermovie;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity  extends Application {

    private static BaseActivity instance;
    private Activity currentActivity;

    public static BaseActivity getInstance() {
        return instance;
    }
    public Context getContext() {
        return instance;
    }

    /**
     * The screen that error toasts are shown on; screens register themselves in onCreate.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }


    @Override
    public void onCreate() {
        BaseActivity.instance = this;
        super.onCreate();
    }


    public void applyWindowStyle(Activity activity){

        Window w = activity.getWindow();
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // setStatusBarColor exists only from Lollipop on, and the window paints that color only
        // with the translucent flag cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

    }

}
