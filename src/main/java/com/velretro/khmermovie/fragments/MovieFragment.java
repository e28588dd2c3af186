/*
 * Shows one listing of albums, chosen by the "name" argument, in a grid that loads further pages
 * as the user scrolls to the end and restarts on swipe refresh. The album list, adapter, page
 * counter, scroll position and loadable flag are package-private and are changed directly by the
 * scroll, callback, refresh and click helpers. loadAlbums is the one request path.
 */
package com.velretro.khmermovie.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.velretro.khmermovie.R;
import com.velretro.khmermovie.UrlConfig;
import com.velretro.khmermovie.adapter.AlbumPlayAdapter;
import com.velretro.khmermovie.api.ApiCallback;
import com.velretro.khmermovie.api.MovieApi;
import com.velretro.khmermovie.api.RetrofitClient;
import com.velretro.khmermovie.model.Album;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class MovieFragment extends Fragment {
    private View rootView;
    private GridView gridView;
    ArrayList<Album> albums;
    SwipeRefreshLayout refreshLayout;
    AVLoadingIndicatorView loadingView;
    AlbumPlayAdapter albumAdapter;
    LinearLayout noInternetLayout;
    /**
     * The first three values are copied from the grid's latest onScroll, for use when the scroll
     * state changes. page is the last page requested, starting at 1.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem, page = 1;
    String logTag = "AlbumDetail";

    /**
     * True when no page request is pending; the scroll listener clears it and MovieApiCallback
     * sets it again on every outcome.
     */
    Boolean loadable = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie, container, false);

        bindViews();
        setupGrid();

        return rootView;

    }

    private void bindViews() {
        gridView = (GridView) rootView.findViewById(R.id.grid_album_detail);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.avi_loading);
        noInternetLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_internet);
        noInternetLayout.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
    }

    private void setupGrid() {
        // The fragment must be given arguments; without them getArguments returns null and this
        // call throws.
        Bundle bundle = getArguments();
        String name = bundle.getString("name");

        albums = new ArrayList<>();

        albumAdapter = new AlbumPlayAdapter(rootView.getContext(), albums);
        gridView.setAdapter(albumAdapter);
        gridView.setOnScrollListener(new MovieScrollListener(this, name));

        gridView.setOnItemClickListener(new MovieItemClickListener(this));

        // The first page is requested only after the adapter is installed, so the callback always
        // has an adapter to notify.
        loadAlbums(this.page, name);

        refreshLayout.setOnRefreshListener(new MovieRefreshListener(this, name));

    }

    void loadAlbums(int page, String type) {
        RetrofitClient.getClient().create(MovieApi.class).getAlbumsByType(page, new UrlConfig().deviceID(), type).enqueue(new ApiCallback(new MovieApiCallback(this)));
    }
}
