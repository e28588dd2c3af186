/*
 * Click handler that opens MainActivity's drawer from the start edge, which is left or right
 * depending on layout direction.
 */
package com.velretro.khmermovie;

import android.view.Gravity;
import android.view.View;

class MainDrawerClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    MainDrawerClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.drawerLayout.openDrawer(Gravity.START);
    }

}
