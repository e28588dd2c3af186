/*
 * Handles the answer to an album page request for AlbumDetail. On success, the encrypted "data"
 * field is decrypted into a JSON array, each element becomes an Album appended to the shared
 * albums list, and the adapter is refreshed. All four handlers hide the loading indicator, stop a
 * showing swipe-refresh spinner and reopen paging through canLoadMore. The three failure handlers
 * also lower page by one when it is above 1.
 */
package com.velretro.khmermovie;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.velretro.khmermovie.api.ResponseListener;
import com.velretro.khmermovie.crypto.AesDecryptor;
import com.velretro.khmermovie.model.Album;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlbumApiCallback implements ResponseListener {
    final AlbumDetail albumDetail;

    AlbumApiCallback(AlbumDetail albumDetail) {
        this.albumDetail = albumDetail;
    }

    @Override
    public void onSuccess(JsonObject gson) {
        try {
            // The Gson tree is turned back into text and parsed again with org.json. A missing
            // "data" key, or a decrypted string that is not a JSON array, throws JSONException;
            // the catch below handles it and the cleanup after it still runs.
            JSONObject albumObj = new JSONObject(gson.toString());
            String encryptedData = albumObj.getString("data");
            AesDecryptor decryptor = new AesDecryptor();
            String decryptedData = decryptor.decrypt(encryptedData);
            JSONArray jsonArray = new JSONArray(decryptedData);
            // Each element is passed to the Album constructor as its own JSON text. An array of 3
            // elements adds 3 albums after the existing ones, so each page extends the list rather
            // than replacing it.
            int i = 0;
            while (i < jsonArray.length()) {
                String jsonData = jsonArray.get(i).toString();
                Album album = new Album(jsonData);
                albumDetail.albums.add(album);
                i++;
            }
            albumDetail.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (albumDetail.refreshLayout.isRefreshing()) {
            albumDetail.refreshLayout.setRefreshing(false);
        }
        albumDetail.loadingIndicator.setVisibility(View.GONE);
        // Every outcome sets canLoadMore back to true for AlbumScrollListener.
        albumDetail.canLoadMore = true;
    }

    @Override
    public void onServerError(String errorMessage) {
        albumDetail.loadingIndicator.setVisibility(View.GONE);
        // A failed next page is asked for again by the next scroll to the end.
        if (albumDetail.page > 1) {
            albumDetail.page--;
        }
        albumDetail.canLoadMore = true;
        Log.d(albumDetail.tag, "onApiResponseSuccess: " + errorMessage);
        if (albumDetail.refreshLayout.isRefreshing()) {
            albumDetail.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(Throwable error) {
        albumDetail.loadingIndicator.setVisibility(View.GONE);
        // Example: a failed request for page 3 leaves page at 2, while a failed page 1 stays at 1.
        if (albumDetail.page > 1) {
            albumDetail.page--;
        }
        albumDetail.canLoadMore = true;
        Log.d(albumDetail.tag, "onApiResponseFailed: " + error);
        // A network-level IOException shows the no-internet layout only when no albums are listed,
        // so rows already shown stay visible. Any other error shows a short toast on
        // BaseActivity's current activity.
        if (error instanceof IOException) {
            if (albumDetail.albums.size() <= 0) {
                albumDetail.noInternetLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(BaseActivity.getInstance().getCurrentActivity(), R.string.error_system, Toast.LENGTH_SHORT).show();
        }

        if (albumDetail.refreshLayout.isRefreshing()) {
            albumDetail.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onEmpty(String message) {
        // An empty answer is treated like a failure for paging, but shows no message.
        albumDetail.loadingIndicator.setVisibility(View.GONE);
        if (albumDetail.page > 1) {
            albumDetail.page--;
        }
        albumDetail.canLoadMore = true;
        if (albumDetail.refreshLayout.isRefreshing()) {
            albumDetail.refreshLayout.setRefreshing(false);
        }
    }
}
