/*
 * Builds an album from a JSON string, reading its id, title, date, image URL, movie count and
 * source in that order. The movie_from value is matched without regard to case against four values
 * from UrlConfig. A match is replaced by the matching localized name from the app resources, read
 * through BaseActivity's shared instance, and any other value is kept as it came. Malformed JSON
 * or a missing key is only printed as a stack trace, so every field not yet read keeps its
 * default: null strings and zero numbers.
 */
package com.velretro.khmermovie.model;

import com.velretro.khmermovie.BaseActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Album</b> data class represent an KhmerMovie Album.
 */
public class Album {
    private String title;
    private String date;
    private String origin;
    private int movieCount;
    private String imageUrl;
    private int id;

    public Album(String data) {
        try {
            JSONObject object = new JSONObject(data);
            this.id = object.getInt("id");
            this.title = object.getString("album_title");
            this.date = object.getString("album_date");
            this.imageUrl = object.getString("image_url");
            this.movieCount = object.getInt("movie_count");

            // getString throws rather than returning null for a missing key, so once this line
            // succeeds origin is always set by one of the branches below.
            String movieFrom = object.getString("movie_from");
            if (movieFrom.equalsIgnoreCase(new UrlConfig().khmerMovie())) {
                this.origin = BaseActivity.getInstance().getContext().getResources().getString(R.string.khmer_movie);
            }else if(movieFrom.equalsIgnoreCase(new UrlConfig().thaiMovie())){
                this.origin = BaseActivity.getInstance().getContext().getResources().getString(R.string.thai_movie);
            }else if(movieFrom.equalsIgnoreCase(new UrlConfig().chinesMovie())){
                this.origin = BaseActivity.getInstance().getContext().getResources().getString(R.string.chines_movie);
            }else if(movieFrom.equalsIgnoreCase(new UrlConfig().koreanMovie())){
                this.origin = BaseActivity.getInstance().getContext().getResources().getString(R.string.korea_movie);
            }
            else {
                // An unknown source such as "indian" is shown as is, without localization.
                this.origin = movieFrom;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getMovieCount() {
        return movieCount;
    }

    public String getOrigin() {
        return origin;
    }


    public String getTitle() {
        return title;
    }
}
