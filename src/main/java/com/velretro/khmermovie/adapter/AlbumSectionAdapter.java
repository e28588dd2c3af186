/*
 * Lays out album sections as rows of a RecyclerView, each row holding a title and a GridView of
 * that section's albums. A row's album grid and "more" button get their click listeners once, when
 * the holder is created. Those listeners read this adapter's sections list and context directly,
 * and they look up the section from the holder's current adapter position at click time. Each bind
 * builds a fresh AlbumAdapter over the section's album list.
 */
package com.velretro.khmermovie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.velretro.khmermovie.FontStyle.KHNovelTextView;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.model.AlbumSection;

import java.util.ArrayList;

public class AlbumSectionAdapter extends RecyclerView.Adapter<AlbumSectionAdapter.AlbumSectionViewHolder> {

    /**
     * These fields are package-private so the two section click listeners can read the context and
     * the section list.
     */
    Context context;
    ArrayList<AlbumSection> sections;
    /**
     * This field is overwritten on every bind, so it holds only the grid adapter of the most
     * recently bound row.
     */
    private AlbumAdapter albumAdapter;


    public AlbumSectionAdapter(Context context, ArrayList<AlbumSection> sections) {
        this.context = context;
        this.sections = sections;
    }

    public class AlbumSectionViewHolder extends RecyclerView.ViewHolder {
        public KHNovelTextView titleView;
        public GridView albumGrid;
        public KHNovelTextView moreButton;

        public AlbumSectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_section_title);
            albumGrid = itemView.findViewById(R.id.grid_album_section);
            albumGrid.setOnItemClickListener(new SectionItemClickListener(this, AlbumSectionAdapter.this));
            moreButton = itemView.findViewById(R.id.tv_section_more);
            moreButton.setOnClickListener(new SectionMoreClickListener(this, AlbumSectionAdapter.this));
        }
    }

    @Override
    public AlbumSectionAdapter.AlbumSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album_section, parent, false);
        return new AlbumSectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumSectionAdapter.AlbumSectionViewHolder holder, final int position) {
        // A new grid adapter per bind replaces whatever albums a recycled row showed before. Its
        // list is the same one that SectionItemClickListener indexes.
        albumAdapter = new AlbumAdapter(context, sections.get(position).getAlbums());
        holder.albumGrid.setAdapter(albumAdapter);
        holder.titleView.setText(sections.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

}
