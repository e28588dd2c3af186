/*
 * Backs a RecyclerView of movies loaded page by page. A null entry in the movie list shows as a
 * loading row, and any other entry shows as a movie row with title, origin, an optional part label
 * and a thumbnail. The constructor attaches a LoadMoreScrollListener to the given RecyclerView;
 * that listener and MovieClickListener read and write this adapter's package-private fields
 * directly. The caller supplies the page request with setLoadMoreListener and calls
 * setLoading(false) after each page arrives, so the next one can be requested.
 */
package com.velretro.khmermovie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velretro.khmermovie.BaseActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.callback.CompleteListener;
import com.velretro.khmermovie.model.Movie;

import java.util.ArrayList;

public class PagedMovieAdapter extends RecyclerView.Adapter {

    /**
     * appContext comes from BaseActivity's singleton and serves string lookup, Glide and starting
     * the detail activity. context is used to inflate rows.
     */
    Context context, appContext;
    ArrayList<Movie> movies;
    int totalItemCount, firstVisibleItem;
    /**
     * isLoading starts true, so no page is requested until the caller clears it with
     * setLoading(false).
     */
    boolean isLoading = true;
    /**
     * This is the extra look-ahead added to the first visible position in the load-more test.
     */
    int loadThreshold = 5;
    CompleteListener loadMoreListener;

    public PagedMovieAdapter(Context context, ArrayList<Movie> movies, RecyclerView recyclerView) {
        appContext = BaseActivity.getInstance().getContext();
        this.context = context;
        this.movies = movies;
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a movie row and type 1 a loading row. getItemViewType returns only these two,
        // so the null return is not reached.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_movie_detail, parent, false);
            return new MovieViewHolder(view);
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

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView thumbnail;
        private TextView titleView, partView;
        private TextView fromView;
        private ImageView moreImage;

        public MovieViewHolder(View view) {
            super(view);
            thumbnail = (RoundedImageView) view.findViewById(R.id.img_movie_detail);
            titleView = (TextView) view.findViewById(R.id.movie_title);
            fromView = (TextView) view.findViewById(R.id.tv_movie_from);
            moreImage = (ImageView) view.findViewById(R.id.img_more);
            partView = (TextView) view.findViewById(R.id.movie_part);
            view.setOnClickListener(new MovieClickListener(this, PagedMovieAdapter.this, view));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders where getItemViewType() returns 0 are bound. Loading rows need no data.
        if (holder.getItemViewType() == 0) {
            final MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
            movieViewHolder.titleView.setText(movies.get(position).getTitle());
            movieViewHolder.fromView.setText(movies.get(position).getOrigin());
            // MovieClickListener reads this tag to find which movie was tapped.
            movieViewHolder.itemView.setTag(position);
            // The label is hidden first so a recycled row does not keep a part label from an
            // earlier movie.
            movieViewHolder.partView.setVisibility(View.INVISIBLE);
            // Urls containing the search_embed string carry their own image. Any other url is used
            // as a YouTube video id; for example, "abc" loads
            // img.youtube.com/vi/abc/sddefault.jpg.
            if (movies.get(position).getUrl().contains(appContext.getResources().getString(R.string.search_embed))) {
                // The split gives two parts only when the separator appears once. For example, "A
                // ភាគ 12" gives "A " and " 12", shown trimmed as "12"; with none or several
                // separators the label stays hidden.
                String[] partTitle = movies.get(position).getTitle().split("ភាគ");
                if (partTitle.length == 2) {
                    movieViewHolder.partView.setVisibility(View.VISIBLE);
                    movieViewHolder.partView.setText(partTitle[1].trim());
                }
                Glide.with(appContext).load(movies.get(position).getImage())
                        .into(movieViewHolder.thumbnail);
            } else {
                Glide.with(BaseActivity.getInstance().getContext())
                        .load("https://img.youtube.com/vi/" + movies.get(position).getUrl() + "/sddefault.jpg")
                        .into(movieViewHolder.thumbnail);
            }
        }

    }

}
