/*
 * Opens the album listing screen for a whole section when its "more" button is tapped. The section
 * title picks the listing url: a case-insensitive match against the khmer_movie, thai_movie,
 * chines_movie or korea_movie strings selects the matching UrlConfig address. The title itself is
 * also sent as the screen title.
 */
package com.velretro.khmermovie.adapter;

import android.content.Intent;
import android.view.View;

import com.velretro.khmermovie.AlbumDetail;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.UrlConfig;

class SectionMoreClickListener implements View.OnClickListener {
    final AlbumSectionAdapter.AlbumSectionViewHolder holder;
    final AlbumSectionAdapter adapter;

    SectionMoreClickListener(AlbumSectionAdapter.AlbumSectionViewHolder holder, AlbumSectionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // type and title hold the same section title, both read from the section at the holder's
        // current position.
        String type = adapter.sections.get(holder.getAdapterPosition()).getTitle();
        String title = adapter.sections.get(holder.getAdapterPosition()).getTitle();
        // A title that matches none of the four strings is passed on unchanged as movie_type.
        String url = type;
        if (type.equalsIgnoreCase(adapter.context.getString(R.string.khmer_movie))) {
            url = new UrlConfig().khmerMovie();
        } else if (type.equalsIgnoreCase(adapter.context.getString(R.string.thai_movie))) {
            url = new UrlConfig().thaiMovie();
        } else if (type.equalsIgnoreCase(adapter.context.getString(R.string.chines_movie))) {
            url = new UrlConfig().chinesMovie();
        } else if (type.equalsIgnoreCase(adapter.context.getString(R.string.korea_movie))) {
            url = new UrlConfig().koreanMovie();
        }
        Intent detail = new Intent(adapter.context, AlbumDetail.class);
        detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detail.putExtra("movie_type", url);
        detail.putExtra("title", title);
        adapter.context.startActivity(detail);
    }
}
