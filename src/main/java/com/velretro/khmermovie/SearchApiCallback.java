/*
 * Handles each search answer for SearchActivity. Page 1 answers follow SearchKeyListener clearing
 * the list; later pages follow SearchLoadMoreListener, which appended a null placeholder that the
 * handlers remove first when page is above 1. Success decrypts the "data" field into Movie rows
 * appended to searchResults. Failures and empty answers past page 1 lower page by one and clear
 * the adapter's loading flag. With an empty list, a network error shows the no-internet view and
 * an empty answer shows the no-data text.
 */
package com.velretro.khmermovie;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.velretro.khmermovie.api.ResponseListener;
import com.velretro.khmermovie.crypto.AesDecryptor;
import com.velretro.khmermovie.model.Movie;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchApiCallback implements ResponseListener {
    final SearchActivity searchActivity;

    SearchApiCallback(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onSuccess(JsonObject gson) {


        String jsonData;

        // Remove the loading placeholder row.
        if (searchActivity.page > 1) {
            // Example: 10 results plus the placeholder make 11 entries, and index 10, the null
            // row, is removed before new rows are added.
            int loadMorePosition = searchActivity.searchResults.size() - 1;
            searchActivity.searchResults.remove(loadMorePosition);
        }

        try {
            // If parsing fails, the catch still notifies the adapter, so removing the placeholder
            // shows on screen.
            JSONObject movieObj = new JSONObject(gson.toString());

            String encryptedData = movieObj.getString("data");
            AesDecryptor decryptor = new AesDecryptor();

            String decryptedData = decryptor.decrypt(encryptedData);
            Log.d(searchActivity.tag, "onApiResponseSuccess: " + decryptedData);

            JSONArray jsonArray = new JSONArray(decryptedData);

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonData = jsonArray.get(i).toString();
                Movie movie = new Movie(jsonData);
                searchActivity.searchResults.add(movie);
            }

            searchActivity.searchAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            searchActivity.searchAdapter.notifyDataSetChanged();
        }

        searchActivity.loadingIndicator.setVisibility(View.GONE);

        // The loading flag is cleared on success for every page, including the page 1 that
        // SearchKeyListener marked as loading.
        searchActivity.searchAdapter.setLoading(false);
    }

    @Override
    public void onServerError(String message) {
        searchActivity.loadingIndicator.setVisibility(View.GONE);

        Log.d(searchActivity.tag, "onApiResponseSuccess: " + message);

        // At page 1, a server error only hides the indicator and logs. Past page 1, a failed page
        // 4, for example, drops page to 3 so it can be requested again.
        if (searchActivity.page > 1) {
            int itemForRemove = searchActivity.searchResults.size() - 1;
            searchActivity.searchResults.remove(itemForRemove);
            searchActivity.searchAdapter.notifyDataSetChanged();
            searchActivity.page--;
            searchActivity.searchAdapter.setLoading(false);
        }
    }

    @Override
    public void onError(Throwable error) {
        searchActivity.loadingIndicator.setVisibility(View.GONE);

        if (searchActivity.page > 1) {
            int itemForRemove = searchActivity.searchResults.size() - 1;
            searchActivity.searchResults.remove(itemForRemove);
            searchActivity.searchAdapter.notifyDataSetChanged();
            searchActivity.page--;
            searchActivity.searchAdapter.setLoading(false);
        }

        Log.d(searchActivity.tag, "onApiResponseFailed: " + error);

        // A network error shows the no-internet layout only when no results remain. Any other
        // error shows a short toast on BaseActivity's current activity.
        if (error instanceof IOException) {
            if (searchActivity.searchResults.size() <= 0) {
                searchActivity.layoutNoInternet.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(
                    BaseActivity.getInstance().getCurrentActivity(),
                    R.string.error_system,
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public void onEmpty(String message) {
        searchActivity.loadingIndicator.setVisibility(View.GONE);

        // Remove the loading item.
        if (searchActivity.page > 1 && searchActivity.searchResults.size() > 0) {
            int lastItem = searchActivity.searchResults.size() - 1;
            searchActivity.searchResults.remove(lastItem);
            searchActivity.searchAdapter.notifyDataSetChanged();
            searchActivity.page--;
            searchActivity.searchAdapter.setLoading(false);
        }

        // An empty first page, or an empty later page with nothing listed, shows the no-data text.
        if (searchActivity.searchResults.size() <= 0) {
            searchActivity.noDataText.setVisibility(View.VISIBLE);
        }
    }
}
