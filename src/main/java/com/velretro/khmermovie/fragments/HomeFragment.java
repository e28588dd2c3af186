/*
 * Shows all movies in a vertical paged list that grows when the adapter reports the end and
 * restarts from page 1 on a swipe refresh. The movie list, adapter, page counter and progress
 * views are package-private and are changed directly by HomeApiCallback, HomeLoadMoreListener and
 * HomeRefreshListener. loadMovies is the single request path all of them use.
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
import com.velretro.khmermovie.adapter.PagedMovieAdapter;
import com.velretro.khmermovie.api.ApiCallback;
import com.velretro.khmermovie.api.MovieApi;
import com.velretro.khmermovie.api.RetrofitClient;
import com.velretro.khmermovie.model.Movie;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * While a later page is pending, this list may end with one null footer row.
     */
    ArrayList<Movie> homeMovies;
    PagedMovieAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    AVLoadingIndicatorView loadingView;
    LinearLayout noInternetLayout;
    private String logTag = "FRHome";
    /**
     * Last page requested, starting at 1. Load-more increments it before asking, and failed later
     * pages step it back.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        bindViews();
        setupList();

        return rootView;
    }

    private void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.re_home);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.avi_loading);
        noInternetLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_internet);
        noInternetLayout.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
    }


    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        homeMovies = new ArrayList<>();
        // The adapter exists before the first request because every callback path notifies it
        // unconditionally.
        adapter = new PagedMovieAdapter(rootView.getContext(), homeMovies, recyclerView);
        recyclerView.setAdapter(adapter);

        page = 1;
        loadMovies(this.page, new UrlConfig().allMovie());

        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        adapter.setLoadMoreListener(new HomeLoadMoreListener(this));
    }

    /**
     * page is passed in, so callers update the page field themselves first. Every call shown asks
     * for the allMovie listing from UrlConfig.
     */
    void loadMovies(int page, String type) {
        RetrofitClient.getClient().create(MovieApi.class).getMoviesByType(page, new UrlConfig().deviceID(), type).enqueue(new ApiCallback(new HomeApiCallback(this)));
    }
}
