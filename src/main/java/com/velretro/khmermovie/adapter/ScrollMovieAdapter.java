/*
 * Backs a movie list inside a NestedScrollView. Null entries in the list render as loading rows,
 * and the others as movie rows with title, origin, an optional part label, a thumbnail and a
 * highlight for the selected row. The constructor installs a ScrollEndListener on the scroll view
 * to request more pages. Each movie row gets an ItemClickListener that reports the tapped position
 * to the supplied callback, moves selectedPosition and refreshes the old and new rows, so
 * onBindViewHolder repaints the highlight. Calling setLoading(false) after each page allows the
 * next request.
 */
package com.velretro.khmermovie.adapter;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velretro.khmermovie.BaseActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.callback.CompleteListener;
import com.velretro.khmermovie.model.Movie;

import java.util.ArrayList;

public class ScrollMovieAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Movie> movies;
    /**
     * isLoading starts true. ScrollEndListener sets it again after each request, and only
     * setLoading(false) clears it.
     */
    boolean isLoading = true;
    CompleteListener loadMoreListener;
    /**
     * This is the callback type from the callback package, which this package's ItemClickListener
     * calls with the tapped position.
     */
    com.velretro.khmermovie.callback.ItemClickListener itemClickListener;
    /**
     * NO_POSITION means no row is selected.
     */
    int selectedPosition = RecyclerView.NO_POSITION;

    public ScrollMovieAdapter(Context context, ArrayList<Movie> movies, com.velretro.khmermovie.callback.ItemClickListener itemClickListener, NestedScrollView nestedScrollView) {
        this.context = context;
        this.movies = movies;
        this.itemClickListener = itemClickListener;
        // This is a setter, so it replaces any scroll listener already on that NestedScrollView.
        nestedScrollView.setOnScrollChangeListener(new ScrollEndListener(this));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 0 and 1, so the null return is not reached.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_movie_detail, parent, false);
            return new ScrollMovieViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            return new com.velretro.khmermovie.holder.ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return movies.get(position) != null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public void setLoadMoreListener(CompleteListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public class ScrollMovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleView, partView;
        private TextView fromView;
        private ImageView moreImage;

        public ScrollMovieViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.img_movie_detail);
            titleView = (TextView) view.findViewById(R.id.movie_title);
            fromView = (TextView) view.findViewById(R.id.tv_movie_from);
            moreImage = (ImageView) view.findViewById(R.id.img_more);
            partView = (TextView) view.findViewById(R.id.movie_part);
            view.setOnClickListener(new ItemClickListener(this, ScrollMovieAdapter.this));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 0) {
            final ScrollMovieViewHolder movieViewHolder = (ScrollMovieViewHolder) holder;
            movieViewHolder.titleView.setText(movies.get(position).getTitle());
            movieViewHolder.fromView.setText(movies.get(position).getOrigin());
            // The label is hidden first so a recycled row does not keep a part label from an
            // earlier movie.
            movieViewHolder.partView.setVisibility(View.INVISIBLE);
            // Urls containing search_embed use the movie's own image and may show a part label.
            // Any other url is treated as a YouTube video id; for example, "abc" loads
            // img.youtube.com/vi/abc/sddefault.jpg.
            if (movies.get(position).getUrl().contains(BaseActivity.getInstance().getContext().getResources().getString(R.string.search_embed))) {
                // Exactly one separator gives two parts and a trimmed part label, so "A ភាគ 3"
                // shows "3". With none or several separators the label stays hidden.
                String[] partTitle = movies.get(position).getTitle().split("ភាគ");
                if (partTitle.length == 2) {
                    movieViewHolder.partView.setVisibility(View.VISIBLE);
                    movieViewHolder.partView.setText(partTitle[1].trim());
                }
                Glide.with(BaseActivity.getInstance().getContext()).load(movies.get(position).getImage())
                        .into(movieViewHolder.thumbnail);
            } else {
                Glide.with(BaseActivity.getInstance().getContext())
                        .load("https://img.youtube.com/vi/" + movies.get(position).getUrl() + "/sddefault.jpg")
                        .into(movieViewHolder.thumbnail);
            }

            // highlight the selected item
            if (selectedPosition == position) {
                // Both branches set a colour, so a recycled row never keeps another row's
                // highlight. A selectedPosition of NO_POSITION matches no row, so every row is
                // painted white.
                movieViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorClickBackground));
            } else {
                movieViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            }
        }

    }

}
