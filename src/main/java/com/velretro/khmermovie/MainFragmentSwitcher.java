/*
 * Shows the given fragment in MainActivity's R.id.nav_fragment container when run, replacing
 * whatever fragment is there through a support fragment transaction. commit() schedules the change
 * rather than applying it at once.
 */
package com.velretro.khmermovie;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

class MainFragmentSwitcher implements Runnable {

    final MainActivity mainActivity;
    final Fragment fragment;

    MainFragmentSwitcher(MainActivity mainActivity, Fragment fragment) {
        this.mainActivity = mainActivity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentTransaction fragmentTransaction = mainActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.nav_fragment, fragment);
        fragmentTransaction.commit();
    }
}
