/*
 * Supplies album cells to a grid view: getCount sizes the grid from the album list, and getView
 * reuses a recycled cell when one is passed or inflates item_album otherwise. It then fills that
 * cell's cover image, title and episode count for the position. Cover images load through Glide
 * with the context held by BaseActivity's singleton, not with the adapter's own context.
 */
package com.velretro.khmermovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velretro.khmermovie.BaseActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.model.Album;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Album> albums;

    public AlbumAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the Album, so a caller of getItem gets an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = convertView;
        // Inflation happens only when no recycled view is given. A reused cell keeps its old
        // contents until each field below overwrites them.
        if (convertView == null) {
            gridView = inflater.inflate(R.layout.item_album, parent, false);
        }
        ImageView imageView = (ImageView) gridView.findViewById(R.id.img_album);
        TextView titleView = (TextView) gridView.findViewById(R.id.tv_title_album);
        TextView countView = gridView.findViewById(R.id.tv_movie_count);
        // A movie count of 12 shows as "[ 12 EP ]".
        countView.setText("[ " + albums.get(position).getMovieCount() + " EP ]");
        titleView.setText(albums.get(position).getTitle());
        Glide.with(BaseActivity.getInstance().getContext())
                .load(albums.get(position).getImageUrl())
                .into(imageView);
        return gridView;
    }
}
