/*
 * Splash screen that hides the action bar, applies the shared window style and runs
 * LunchScreenNavigator after 500 ms; Back is ignored meanwhile.
 */
package com.velretro.khmermovie;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class LunchScreen extends AppCompatActivity {

    private final int splashDelay = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lunch);
        getSupportActionBar().hide();

        BaseActivity.getInstance().applyWindowStyle(this);

        new Handler().postDelayed(new LunchScreenNavigator(this), splashDelay);
    }

    /**
     * The empty body consumes Back.
     */
    @Override
    public void onBackPressed() {

    }
}
