/*
 * Tests ApiCallback between Retrofit calls to the local API server and a ResponseListener that
 * records each answer: a success body, an empty answer, a server error message or a thrown error.
 * answer clears the record, enqueues the call and waits for the first entry. The test also
 * decrypts the data of album and movie pages and checks each item's origin label.
 */
package com.velretro.khmermovie.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apiserver.StartApp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.Screens;
import com.velretro.khmermovie.UrlConfig;
import com.velretro.khmermovie.crypto.AesDecryptor;
import com.velretro.khmermovie.model.Album;
import com.velretro.khmermovie.model.Movie;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    /**
     * Every listener method appends here, so a test can see which one ran and with what.
     */
    private final List<Object> got = new ArrayList<>();
    private final ApiCallback callback = new ApiCallback(new ResponseListener() {
        public void onSuccess(JsonObject response) { got.add(response); }
        public void onEmpty(String message) { got.add("empty"); }
        public void onError(Throwable error) { got.add(error); }
        public void onServerError(String message) { got.add("server: " + message); }
    });

    private Object answer(Call<JsonObject> call) throws Exception {
        got.clear();
        call.enqueue(callback);
        // Enqueued calls answer asynchronously, so the test waits until the listener has recorded
        // something and returns the first entry.
        StartApp.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    private static String origin(JSONObject item, boolean movie) {
        return movie ? new Movie(item.toString()).getOrigin() : new Album(item.toString()).getOrigin();
    }

    @Test
    public void serverAnswersReachTheListenerAndDecryptIntoLabelledAlbumsAndMovies() throws Exception {
        StartApp.startServer();
        MovieApi api = RetrofitClient.getClient().create(MovieApi.class);
        String id = new UrlConfig().deviceID(), all = new UrlConfig().allMovie();
        List<String> types = Arrays.asList("khmer", "thai", "chinese", "korean");
        int[] labels = {R.string.khmer_movie, R.string.thai_movie, R.string.chines_movie, R.string.korea_movie};
        for (boolean movie : new boolean[]{false, true}) {
            JsonObject body = (JsonObject) answer(movie ? api.getMoviesByType(1, id, all) : api.getAlbumsByType(1, id, all));
            // The data field holds an encrypted string; decrypting it gives a JSON array of six
            // items.
            JSONArray items = new JSONArray(new AesDecryptor().decrypt(body.get("data").getAsString()));
            assertEquals(6, items.length());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // The four origins map by position to their label ids, so "thai" gives the
                // thai_movie string.
                int label = labels[types.indexOf(item.getString("movie_from"))];
                assertEquals(RuntimeEnvironment.getApplication().getString(label), origin(item, movie));
                // An origin outside the four is returned as it is.
                assertEquals("lao", origin(item.put("movie_from", "lao"), movie));
            }
        }
        // Page 3 of album 1 has no items and comes back as empty, a wrong device id comes back
        // with the server's message, and with the server stopped the listener gets an IOException.
        assertEquals("empty", answer(api.getAlbumPage(1, 3, id)));
        assertEquals("server: invalid device_id", answer(api.getAlbumSections("wrong")));
        Screens.offline(() -> assertTrue(answer(api.getAlbumSections(id)) instanceof IOException));
    }

    @Test
    public void anotherMessageOnlyToastsAndAnUnreadableErrorIsGeneric() {
        // A false status with any other message only shows that message as a toast and records
        // nothing.
        callback.onResponse(null, Response.success(new Gson().fromJson("{status: false, message: banned}", JsonObject.class)));
        assertEquals("banned", ShadowToast.getTextOfLatestToast());
        // A 500 whose body is not JSON gives the listener the fixed generic server message, which
        // is then the only entry recorded.
        callback.onResponse(null, Response.error(500, ResponseBody.create(null, "<html>")));
        assertEquals(Arrays.asList("server: Something went wrong from server!"), got);
    }
}
