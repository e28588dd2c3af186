/*
 * Opens MovieDetail for a tapped album row, passing the album's title, id and origin as the extras
 * "movieTitle", "albumID" and "movieFrom".
 */
package com.velretro.khmermovie;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    AlbumItemClickListener(AlbumDetail albumDetail) {
        this.albumDetail = albumDetail;
    }


    final AlbumDetail albumDetail;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Taps on albums whose movie count is zero or less are ignored, so MovieDetail is only
        // opened for an album with movies.
        if (albumDetail.albums.get(position).getMovieCount() > 0) {
            Intent intent = new Intent(albumDetail, MovieDetail.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("movieTitle", albumDetail.albums.get(position).getTitle());
            intent.putExtra("albumID", albumDetail.albums.get(position).getId());
            intent.putExtra("movieFrom", albumDetail.albums.get(position).getOrigin());
            albumDetail.startActivity(intent);
        }
    }
}
