/*
 * Shows a vertical list of album sections that are fetched in one request and reloaded by swipe
 * refresh. onCreateView inflates the layout, binds the views, then creates the sections list and
 * starts the first load. AlbumApiCallback fills sections and installs the adapter.
 * AlbumRefreshListener clears sections and calls loadAlbums again.
 */
package com.velretro.khmermovie.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velretro.khmermovie.R;
import com.velretro.khmermovie.UrlConfig;
import com.velretro.khmermovie.adapter.AlbumSectionAdapter;
import com.velretro.khmermovie.api.ApiCallback;
import com.velretro.khmermovie.api.MovieApi;
import com.velretro.khmermovie.api.RetrofitClient;
import com.velretro.khmermovie.model.AlbumSection;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class AlbumFragment extends Fragment {

    /**
     * These fields are package-private so that the callback and the refresh listener in this
     * package can reach them. They are set only in onCreateView, so neither helper may run before
     * it.
     */
    View rootView;
    RecyclerView albumList;
    ArrayList<AlbumSection> sections;
    AlbumSectionAdapter sectionAdapter;
    String logTag = "FRAlbum";

    AVLoadingIndicatorView loadingView;
    LinearLayout noInternetLayout;
    SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_album, viewGroup, false);
        bindViews();
        setupList();
        return rootView;

    }

    private void bindViews() {
        albumList = (RecyclerView) rootView.findViewById(R.id.re_album);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.avi_loading);
        noInternetLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_internet);
        // The notice starts hidden and is shown only by the callback, after an I/O failure while
        // no section is loaded.
        noInternetLayout.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
    }

    /**
     * Requests all sections for this device; AlbumApiCallback appends to sections and installs
     * sectionAdapter.
     */
    final void loadAlbums() {
        RetrofitClient.getClient().create(MovieApi.class).getAlbumSections(new UrlConfig().deviceID()).enqueue(new ApiCallback(new AlbumApiCallback(this)));
    }

    private void setupList() {

        // A LinearLayoutManager stacks the list vertically.
        albumList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        albumList.setItemAnimator(new DefaultItemAnimator());

        // sections must exist before loadAlbums, since the callback and the refresh listener both
        // modify it.
        sections = new ArrayList<>();
        loadAlbums();



        refreshLayout.setOnRefreshListener(new AlbumRefreshListener(this));


    }
}
