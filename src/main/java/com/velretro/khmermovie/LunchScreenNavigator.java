/*
 * Leaves the launch screen when run: it starts MainActivity in a new task with a fade in and fade
 * out transition, then finishes LunchScreen so Back does not return to it.
 */
package com.velretro.khmermovie;

import android.content.Intent;

class LunchScreenNavigator implements Runnable {

    final LunchScreen launchScreen;

    LunchScreenNavigator(LunchScreen launchScreen) {
        this.launchScreen = launchScreen;
    }

    @Override
    public void run() {
        Intent intent = new Intent(launchScreen, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchScreen.startActivity(intent);
        launchScreen.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
        );
        launchScreen.finish();
    }
}
