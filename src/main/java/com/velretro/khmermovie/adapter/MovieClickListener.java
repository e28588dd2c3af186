/*
 * Opens the movie detail screen for a tapped row of the paged list. It finds the row's position
 * from the tag the adapter sets when binding, and copies that movie's title, album id, origin and
 * url into the intent extras.
 */
package com.velretro.khmermovie.adapter;

import android.content.Intent;
import android.view.View;

import com.velretro.khmermovie.MovieDetail;

class MovieClickListener implements View.OnClickListener {
    final PagedMovieAdapter.MovieViewHolder holder;
    final PagedMovieAdapter adapter;
    final View view;

    MovieClickListener(PagedMovieAdapter.MovieViewHolder holder, PagedMovieAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }
    @Override
    public void onClick(View view) {
        // This reads the tag of the view captured at construction. The tag holds the position from
        // that row's latest bind, so it follows recycling.
        int movieNo = (Integer) this.view.getTag();
        Intent detail = new Intent(adapter.context, MovieDetail.class);
        // NEW_TASK lets the activity start from a context that is not an Activity.
        detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detail.putExtra("movieTitle", adapter.movies.get(movieNo).getTitle());
        detail.putExtra("albumID", adapter.movies.get(movieNo).getAlbumId());
        detail.putExtra("movieFrom", adapter.movies.get(movieNo).getOrigin());
        detail.putExtra("movieUrl", adapter.movies.get(movieNo).getUrl());
        adapter.appContext.startActivity(detail);
    }
}
