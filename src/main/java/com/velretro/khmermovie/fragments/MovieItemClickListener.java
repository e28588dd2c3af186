/*
 * Opens MovieDetail for an album tapped in MovieFragment's grid, passing its title, id and origin
 * as extras. Albums whose movie count is zero or less are ignored.
 */
package com.velretro.khmermovie.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velretro.khmermovie.MovieDetail;

class MovieItemClickListener implements AdapterView.OnItemClickListener {
    final MovieFragment movieFragment;

    MovieItemClickListener(MovieFragment movieFragment) {
        this.movieFragment = movieFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // A tap on an album with no movies opens nothing and gives no feedback.
        if (movieFragment.albums.get(position).getMovieCount() > 0) {
            Intent intent = new Intent(movieFragment.getContext(), MovieDetail.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("movieTitle", movieFragment.albums.get(position).getTitle());
            intent.putExtra("albumID", movieFragment.albums.get(position).getId());
            intent.putExtra("movieFrom", movieFragment.albums.get(position).getOrigin());
            movieFragment.startActivity(intent);
        }

    }
}
