/*
 * Shows the app's version name and version code by appending them to the text that the tv_version
 * and tv_build views already hold from the layout, reading both values from the package manager
 * entry for the app's own package.
 */
package com.velretro.khmermovie.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velretro.khmermovie.R;

public class AboutFragment extends Fragment {

    View rootView;
    TextView versionText, buildText;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_about, viewGroup, false);

        buildText = (TextView) rootView.findViewById(R.id.tv_build);
        versionText = (TextView) rootView.findViewById(R.id.tv_version);


        // Appending rather than replacing keeps the layout text as a label, so a label "Build" and
        // code 12 show "Build 12". If the lookup fails, the stack trace is printed and both labels
        // stay as laid out.
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;
            buildText.setText(buildText.getText().toString() + " " + verCode);
            versionText.setText(versionText.getText().toString() + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return rootView;
    }
}
