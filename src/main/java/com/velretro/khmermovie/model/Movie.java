/*
 * Builds a movie from a JSON string, reading id, album id, title, time, date, URL, source and
 * image in that order. The movie_from value is compared without regard to case against four values
 * from UrlConfig and swapped for the matching localized name from the app resources, reached
 * through BaseActivity's shared instance; any other value is kept unchanged. A JSONException is
 * only printed, so fields after the failing key keep their defaults, null strings and zero ids.
 * The no-argument constructor leaves every field at those defaults.
 */
package com.velretro.khmermovie.model;

import com.velretro.khmermovie.BaseActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Movie</b> data class represent an Movie of specific album.
 */
public class Movie {
    private int id;
    private int albumId;
    private String title;
    private String url;
    private String time;
    private String origin;
    private String date;

    private String image;

    public Movie() {

    }

    public Movie(String data) {
        try {
            JSONObject object = new JSONObject(data);
            this.id = object.getInt("id");
            this.albumId = object.getInt("album_id");
            this.title = object.getString("movie_title");
            this.time = object.getString("movie_time");
            this.date = object.getString("movie_date");
            this.url = object.getString("movie_url");

            // getString throws on a missing key rather than returning null, so when this line
            // succeeds origin always ends up set.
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
                this.origin = movieFrom;
            }

            // Image is read after origin, so a missing movie_image leaves only image null while
            // every other field is already filled.
            this.image = object.getString("movie_image");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getAlbumId() {
        return albumId;
    }

    public String getImage() {
        return image;
    }

    public String getOrigin() {
        return origin;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
