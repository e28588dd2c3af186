/*
 * Feeds pages of movies into HomeFragment's paged list and settles the loading footer on every
 * outcome. Page 1 comes from the first load or a refresh. Later pages come from
 * HomeLoadMoreListener, which appends a null footer row and increments page first, so every path
 * here removes that row when page is above 1. Failed or empty later pages also step page back and
 * re-enable load-more.
 */
package com.velretro.khmermovie.fragments;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.velretro.khmermovie.BaseActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.api.ResponseListener;
import com.velretro.khmermovie.crypto.AesDecryptor;
import com.velretro.khmermovie.model.Movie;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeApiCallback implements ResponseListener {
    final HomeFragment homeFragment;

    HomeApiCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(JsonObject response) {

        // On a later page the last entry is the null footer, and it is removed before new movies
        // are appended after the real rows. For example, 10 movies plus the footer become 10, then
        // 18 after eight arrive.
        if (homeFragment.page > 1) {
            homeFragment.homeMovies.remove(homeFragment.homeMovies.size() - 1);
        }

        try {
            JSONObject object = new JSONObject(response.toString());
            String encrypted = object.getString("data");
            String json = new AesDecryptor().decrypt(encrypted);

            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String data = jsonArray.get(i).toString();
                homeFragment.homeMovies.add(new Movie(data));
            }

            // This notify also covers the footer removal above. It is repeated in the catch so
            // that a bad payload still redraws the list without the footer.
            homeFragment.adapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
            homeFragment.adapter.notifyDataSetChanged();
        }


        if (homeFragment.refreshLayout.isRefreshing()) {
            homeFragment.refreshLayout.setRefreshing(false);
        }
        homeFragment.loadingView.setVisibility(View.GONE);
        // Clearing the loading flag re-enables load-more, which HomeRefreshListener turned off
        // until page 1 answers.
        homeFragment.adapter.setLoading(false);




    }

    @Override
    public void onServerError(String errorBody) {
        homeFragment.loadingView.setVisibility(View.GONE);

        if (homeFragment.refreshLayout.isRefreshing()) {
            homeFragment.refreshLayout.setRefreshing(false);
        }

        // The footer row is removed on failure as well, and page goes back so that the next
        // load-more asks for the same page again.
        if (homeFragment.page > 1) {
            homeFragment.homeMovies.remove(homeFragment.homeMovies.size() - 1);
            homeFragment.adapter.notifyDataSetChanged();
            homeFragment.page--;
            homeFragment.adapter.setLoading(false);
        }
    }

    @Override
    public void onError(Throwable error) {

        homeFragment.loadingView.setVisibility(View.GONE);

        // An IOException shows the no-internet notice only while the list is empty. Any other
        // failure shows a system-error toast and leaves the list as it is.
        if (error instanceof IOException) {
            if (homeFragment.homeMovies.size() <= 0)
                homeFragment.noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(BaseActivity.getInstance().getContext(), R.string.error_system, Toast.LENGTH_SHORT).show();
        }
        if (homeFragment.refreshLayout.isRefreshing()) {
            homeFragment.refreshLayout.setRefreshing(false);
        }

        if (homeFragment.page > 1) {
            homeFragment.homeMovies.remove(homeFragment.homeMovies.size() - 1);
            homeFragment.adapter.notifyDataSetChanged();
            homeFragment.page--;
            homeFragment.adapter.setLoading(false);
        }


    }

    @Override
    public void onEmpty(String errorMessage) {
        homeFragment.loadingView.setVisibility(View.GONE);

        if (homeFragment.page > 1) {
            homeFragment.homeMovies.remove(homeFragment.homeMovies.size() - 1);
            homeFragment.adapter.notifyDataSetChanged();
            homeFragment.page--;
            homeFragment.adapter.setLoading(false);
        }
        if (homeFragment.refreshLayout.isRefreshing()) {
            homeFragment.refreshLayout.setRefreshing(false);
        }


    }
}
