/*
 * Works like the plain album grid adapter over the same item_album layout, but each bind also puts
 * the play icon into the img_play view, so every cell shows a play badge. getView reuses a
 * recycled cell or inflates a new one. It then sets the icon, the episode count, the title and a
 * Glide-loaded cover for the album at that position.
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

public class AlbumPlayAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Album> albums;

    public AlbumPlayAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the Album.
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
        if (convertView == null) {
            gridView = inflater.inflate(R.layout.item_album, parent, false);
        }
        ImageView playView = (ImageView) gridView.findViewById(R.id.img_play);
        // The icon is set on every bind, not only on inflation, so it is in place whether the cell
        // is new or recycled.
        playView.setImageResource(R.drawable.ic_play);
        ImageView imageView = (ImageView) gridView.findViewById(R.id.img_album);
        TextView titleView = (TextView) gridView.findViewById(R.id.tv_title_album);
        TextView countView = gridView.findViewById(R.id.tv_movie_count);
        // A movie count of 3 shows as "[ 3 EP ]".
        countView.setText("[ " + albums.get(position).getMovieCount() + " EP ]");
        titleView.setText(albums.get(position).getTitle());
        Glide.with(BaseActivity.getInstance().getContext())
                .load(albums.get(position).getImageUrl())
                .into(imageView);
        return gridView;
    }
}
