/*
 * Handles the answer to a related-movies page request for MovieDetail. Pages after the first are
 * requested by MovieLoadMoreListener, which appends a null placeholder row; each handler removes
 * that last row when page is above 1. On success, the encrypted "data" field is decrypted into
 * Movie rows, and the first page may start playback of row 0. Success, and failures past page 1,
 * clear the adapter's loading flag so another page can be requested.
 */
package com.velretro.khmermovie;

import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import com.velretro.khmermovie.api.ResponseListener;
import com.velretro.khmermovie.crypto.AesDecryptor;
import com.velretro.khmermovie.model.Movie;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MovieApiCallback implements ResponseListener {
    final MovieDetail movieDetail;

    MovieApiCallback(MovieDetail movieDetail) {
        this.movieDetail = movieDetail;
    }

    @Override
    public void onSuccess(JsonObject gson) {
        String jsonData;

        // Remove the loading placeholder row.
        if (movieDetail.page > 1) {
            // Example: 20 movies plus the placeholder make 21 entries, and index 20, the null row,
            // is removed before the new rows are added.
            int loadMorePosition = movieDetail.movies.size() - 1;
            movieDetail.movies.remove(loadMorePosition);
        }
        try {
            // If parsing fails, the catch still notifies the adapter, so removing the placeholder
            // shows on screen.
            JSONObject movieObj = new JSONObject(gson.toString());

            String encryptedData = movieObj.getString("data");
            AesDecryptor decryptor = new AesDecryptor();

            String decryptedData = decryptor.decrypt(encryptedData);
            JSONArray jsonArray = new JSONArray(decryptedData);

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonData = jsonArray.get(i).toString();
                Movie movie = new Movie(jsonData);
                movieDetail.movies.add(movie);
            }
            // Only the first page auto-plays, and only when it returned rows and the intent gave no
            // movieUrl (isUrlValid false).
            if (movieDetail.page <= 1) {
                // Show movie player and auto play first movies.
                if (movieDetail.movies.size() > 0 && !movieDetail.isUrlValid){
                    movieDetail.onMovieClick(0);
                }
            }

            movieDetail.adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            movieDetail.adapter.notifyDataSetChanged();
        }
        // Mark as load complete.
        movieDetail.adapter.setLoading(false);

        movieDetail.loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onServerError(String message) {
        movieDetail.loadingIndicator.setVisibility(View.GONE);

        Log.d(movieDetail.tag, "onApiResponseSuccess: " + message);

        // At page 1 only the indicator and the log react. Past page 1, the placeholder is removed,
        // page drops by one (3 to 2) and loading is cleared, so the next load-more asks for page 3
        // again.
        if (movieDetail.page > 1) {
            int itemForRemove = movieDetail.movies.size() - 1;
            movieDetail.movies.remove(itemForRemove);
            movieDetail.adapter.notifyDataSetChanged();
            movieDetail.page--;
            movieDetail.adapter.setLoading(false);
        }
    }

    @Override
    public void onError(Throwable error) {
        movieDetail.loadingIndicator.setVisibility(View.GONE);

        Log.d(movieDetail.tag, "onApiResponseFailed: " + error);

        // An IOException only adds a second log line here; no message is shown to the user.
        if (error instanceof IOException) {
            Log.d(movieDetail.tag, "onApiResponseFailed: ");
        }

        if (movieDetail.page > 1) {
            int itemForRemove = movieDetail.movies.size() - 1;
            movieDetail.movies.remove(itemForRemove);
            movieDetail.adapter.notifyDataSetChanged();
            movieDetail.page--;
            movieDetail.adapter.setLoading(false);
        }
    }

    @Override
    public void onEmpty(String message) {
        movieDetail.loadingIndicator.setVisibility(View.GONE);

        // An empty next page is rolled back the same way as a failed one, so that page can be
        // requested again.
        if (movieDetail.page > 1) {
            int itemForRemove = movieDetail.movies.size() - 1;
            movieDetail.movies.remove(itemForRemove);
            movieDetail.adapter.notifyDataSetChanged();
            movieDetail.page--;
            movieDetail.adapter.setLoading(false);
        }
    }
}
