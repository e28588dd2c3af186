/*
 * Handles taps on an album cell inside a section's grid by opening the movie detail screen for
 * that album, with its title, id and origin as extras. Albums with no movies are ignored, so
 * tapping them does nothing.
 */
package com.velretro.khmermovie.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velretro.khmermovie.MovieDetail;
import com.velretro.khmermovie.model.Album;

import java.util.ArrayList;

class SectionItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumSectionAdapter.AlbumSectionViewHolder holder;
    final AlbumSectionAdapter adapter;

    SectionItemClickListener(AlbumSectionAdapter.AlbumSectionViewHolder holder, AlbumSectionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A movie count of 0 or less skips the intent. position is the cell index in the grid, and
        // it matches the album index because the grid adapter is built from this same list.
        if (adapter.sections.get(holder.getAdapterPosition()).getAlbums().get(position).getMovieCount() > 0) {
            // The section is taken from holder.getAdapterPosition() at click time, so it follows whatever section
            // the holder is bound to now.
            ArrayList<Album> albums = adapter.sections.get(holder.getAdapterPosition()).getAlbums();
            Intent intent = new Intent(adapter.context, MovieDetail.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("movieTitle", albums.get(position).getTitle());
            // The album's own id goes under albumID, the key that MovieClickListener fills with a
            // movie's album id.
            intent.putExtra("albumID", albums.get(position).getId());
            intent.putExtra("movieFrom", albums.get(position).getOrigin());
            adapter.context.startActivity(intent);
        }
    }

}
