/*
 * Retrofit endpoint definitions for the movie backend. Every request is a GET that returns a raw
 * Gson JsonObject for ApiCallback to interpret. Page numbers and ids go into the path as segments
 * such as "page=3", while the device id and filters go in as query parameters.
 */
package com.velretro.khmermovie.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MovieApi {

    @GET("movie/page={page}")
    Call<JsonObject> getMoviesByType(@Path("page") long page,
                                      @Query("device_id") String device_id,
                                      @Query("movie_type") String movie_type);

    @GET("album/page={page}")
    Call<JsonObject> getAlbumsByType(@Path("page") long page,
                                                @Query("device_id") String device_id,
                                                @Query("movie_type") String movie_type);

    /**
     * The suggestion title and description are sent as URL-encoded query parameters of a GET, not
     * in a body.
     */
    @GET("suggestion")
    Call<JsonObject> sendSuggestion(@Query("device_id") String device_id,
                                            @Query("suggestion_title") String suggestion_title,
                                            @Query("suggestion_description") String suggestion_description);

    @GET("album/section")
    Call<JsonObject> getAlbumSections(@Query("device_id") String device_id);

    /**
     * Example: id 7, page 2 and device "abc" give album/id=7/page=2?device_id=abc relative to the
     * base URL.
     */
    @GET("album/id={id}/page={page}")
    Call<JsonObject> getAlbumPage(@Path("id") long id,@Path("page") long page,
                                                    @Query("device_id") String device_id );

    @GET("search/page={page}")
    Call<JsonObject> searchMovies(@Path("page") long page, @Query("search_title") String search_title,
                                            @Query("device_id") String device_id);


}
