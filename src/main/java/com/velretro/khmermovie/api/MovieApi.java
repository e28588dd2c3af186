package com.velretro.khmermovie.api;

import com.google.gson.t;

import retrofit2.Call;
import retrofit2.b.k;
import retrofit2.b.p;
import retrofit2.http.Path;

public interface MovieApi {

    @k("movie/page={page}")
    Call<t> getMoviesByType(@Path("page") long page,
                                      @p("device_id") String device_id,
                                      @p("movie_type") String movie_type);

    @k("album/page={page}")
    Call<t> getAlbumsByType(@Path("page") long page,
                                                @p("device_id") String device_id,
                                                @p("movie_type") String movie_type);

    @k("suggestion")
    Call<t> getSuggestions(@p("device_id") String device_id,
                                            @p("suggestion_title") String suggestion_title,
                                            @p("suggestion_description") String suggestion_description);

    @k("album/section")
    Call<t> getAlbumSections(@p("device_id") String device_id);

    @k("album/id={id}/page={page}")
    Call<t> getAlbumPage(@Path("id") long id,@Path("page") long page,
                                                    @p("device_id") String device_id );

    @k("search/page={page}")
    Call<t> searchMovies(@Path("page") long page, @p("search_title") String movie_type,
                                            @p("device_id") String device_id);


}
