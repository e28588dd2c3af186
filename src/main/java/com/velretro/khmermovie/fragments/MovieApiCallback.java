/*
 * Handles each page response for MovieFragment's album grid. On success the decrypted data array
 * is appended to the fragment's albums and the adapter is notified. The failure and empty paths
 * step page back so that the next scroll to the end repeats the same page. Every path hides the
 * loading indicator and ends any swipe refresh.
 */
package com.velretro.khmermovie.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.velretro.khmermovie.BaseActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.api.ResponseListener;
import com.velretro.khmermovie.crypto.AesDecryptor;
import com.velretro.khmermovie.model.Album;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one page of albums to MovieFragment's grid; every outcome re-enables loading of further
 * pages, and a failed next page is asked for again.
 */
class MovieApiCallback implements ResponseListener {
    final MovieFragment movieFragment;

    MovieApiCallback(MovieFragment movieFragment) {
        this.movieFragment = movieFragment;
    }

    @Override
    public void onSuccess(JsonObject response) {


        // Pages are only appended; MovieRefreshListener empties the list before asking for page 1
        // again.
        try {
            JSONObject object = new JSONObject(response.toString());
            String encrypted = object.getString("data");
            String json = new AesDecryptor().decrypt(encrypted);

            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String data = jsonArray.get(i).toString();


                movieFragment.albums.add(new Album(data));
            }


            movieFragment.albumAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (movieFragment.refreshLayout.isRefreshing()) {
            movieFragment.refreshLayout.setRefreshing(false);
        }
        movieFragment.loadingView.setVisibility(View.GONE);
        // loadable is set even after a JSONException, so scrolling can still request another page.
        movieFragment.loadable = true;

    }

    @Override
    public void onServerError(String errorBody) {
        movieFragment.loadingView.setVisibility(View.GONE);
        // page never drops below 1. For example, a failed page 3 sets page to 2, and the next
        // scroll to the end increments it back to 3.
        if (movieFragment.page > 1) {
            movieFragment.page--;
        }
        movieFragment.loadable = true;
        Log.d(movieFragment.logTag, "onApiResponseSuccess: " + errorBody);
        if (movieFragment.refreshLayout.isRefreshing()) {
            movieFragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(Throwable error) {
        movieFragment.loadingView.setVisibility(View.GONE);
        if (movieFragment.page > 1) {
            movieFragment.page--;
        }
        movieFragment.loadable = true;
        Log.d(movieFragment.logTag, "onApiResponseFailed: " + error);


        // An IOException shows the no-internet notice only when the grid is empty; other failures
        // show a system-error toast.
        if (error instanceof IOException) {
            if (movieFragment.albums.size() <= 0)
                movieFragment.noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(BaseActivity.getInstance().getContext(), R.string.error_system, Toast.LENGTH_SHORT).show();
        }
        if (movieFragment.refreshLayout.isRefreshing()) {
            movieFragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onEmpty(String errorMessage) {
        movieFragment.loadingView.setVisibility(View.GONE);
        if (movieFragment.page > 1) {
            movieFragment.page--;
        }
        movieFragment.loadable = true;
        if (movieFragment.refreshLayout.isRefreshing()) {
            movieFragment.refreshLayout.setRefreshing(false);
        }
    }
}
