/*
 * Turns the album-sections response into four AlbumSection rows on AlbumFragment's list, and
 * resets the fragment's progress views on every outcome. Four encrypted fields are each decrypted
 * by AesDecryptor into a JSON array of albums. The albums are grouped by origin, appended to the
 * fragment's shared sections list and shown through a newly made AlbumSectionAdapter. The error
 * and empty paths only hide the indicator and stop the swipe refresh, with a no-internet notice
 * for an I/O failure on an empty list.
 */
package com.velretro.khmermovie.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.velretro.khmermovie.BaseActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.adapter.AlbumSectionAdapter;
import com.velretro.khmermovie.api.ResponseListener;
import com.velretro.khmermovie.crypto.AesDecryptor;
import com.velretro.khmermovie.model.Album;
import com.velretro.khmermovie.model.AlbumSection;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the fragment's package-private fields directly, so the fragment's views must be
 * bound and sections created before the request answers.
 */
class AlbumApiCallback implements ResponseListener {
    final AlbumFragment albumFragment;

    AlbumApiCallback(AlbumFragment albumFragment) {
        this.albumFragment = albumFragment;
    }

    @Override
    public void onSuccess(JsonObject response) {

        // A JSONException thrown before the sections are appended leaves the list and adapter
        // untouched, and the progress views are still reset below.
        try {
            JSONObject object = new JSONObject(response.toString());
            String encrypted = object.getString("khmer_movie");
            String json = new AesDecryptor().decrypt(encrypted);

            String thaiEncrypted = object.getString("thai_movie");
            String thaiJson = new AesDecryptor().decrypt(thaiEncrypted);

            String chineseEncrypted = object.getString("chines_movie");
            String chineseJson = new AesDecryptor().decrypt(chineseEncrypted);

            String koreanEncrypted = object.getString("korean_movie");
            String koreanJson = new AesDecryptor().decrypt(koreanEncrypted);

            JSONArray jsonArray = new JSONArray(json);
            JSONArray jsonArrayThai = new JSONArray(thaiJson);
            JSONArray jsonArrayChinese = new JSONArray(chineseJson);
            JSONArray jsonArrayKorean = new JSONArray(koreanJson);

            ArrayList<Album> khmer = new ArrayList<>();
            ArrayList<Album> thai = new ArrayList<>();
            ArrayList<Album> chinese = new ArrayList<>();
            ArrayList<Album> korean = new ArrayList<>();

            // The count comes from the khmer array alone, and every other array is read at the
            // same index i, so the four arrays are walked in step. With five khmer albums, entries
            // 0 to 4 of each array are read.
            for (int i = 0; i < jsonArray.length(); i++) {
                String data = jsonArray.get(i).toString();

                khmer.add(new Album(data));

                String thaiData = jsonArrayThai.get(i).toString();

                thai.add(new Album(thaiData));

                String chineseData = jsonArrayChinese.get(i).toString();

                chinese.add(new Album(chineseData));

                String koreanData = jsonArrayKorean.get(i).toString();

                korean.add(new Album(koreanData));

            }


            // Sections are appended in the order Thai, Chinese, Korean, Khmer, which is the order
            // in which they are handed to the adapter. This callback never clears the list, so
            // AlbumRefreshListener empties it before asking again.
            albumFragment.sections.add(new AlbumSection(BaseActivity.getInstance().getContext().getString(R.string.thai_movie), thai));
            albumFragment.sections.add(new AlbumSection(BaseActivity.getInstance().getContext().getString(R.string.chines_movie), chinese));
            albumFragment.sections.add(new AlbumSection(BaseActivity.getInstance().getContext().getString(R.string.korea_movie), korean));
            albumFragment.sections.add(new AlbumSection(BaseActivity.getInstance().getContext().getString(R.string.khmer_movie), khmer));

            // Each success builds a new adapter and installs it on the list, instead of notifying
            // the old one.
            albumFragment.sectionAdapter = new AlbumSectionAdapter(albumFragment.rootView.getContext(), albumFragment.sections);
            albumFragment.albumList.setAdapter(albumFragment.sectionAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (albumFragment.refreshLayout.isRefreshing()) {
            albumFragment.refreshLayout.setRefreshing(false);
        }

        albumFragment.loadingView.hide();
    }

    @Override
    public void onServerError(String errorMessage) {
        albumFragment.loadingView.hide();
        Log.d(albumFragment.logTag, "onApiResponseSuccess: " + errorMessage);
        if (albumFragment.refreshLayout.isRefreshing()) {
            albumFragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(Throwable error) {
        albumFragment.loadingView.hide();
        // An IOException counts as no connection. The full-screen notice appears only when no
        // section is loaded; otherwise the old data stays without a message. Any other failure
        // shows a short system-error toast.
        if (error instanceof IOException) {
            if (albumFragment.sections.size() <= 0)
                albumFragment.noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(BaseActivity.getInstance().getContext(), R.string.error_system, Toast.LENGTH_SHORT).show();
        }
        if (albumFragment.refreshLayout.isRefreshing()) {
            albumFragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onEmpty(String message) {
        albumFragment.loadingView.hide();

        if (albumFragment.refreshLayout.isRefreshing()) {
            albumFragment.refreshLayout.setRefreshing(false);
        }
    }
}
