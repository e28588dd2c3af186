package com.velretro.khmermovie.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final ScrollMovieAdapter.ScrollMovieViewHolder holder;
    final ScrollMovieAdapter adapter;

    ItemClickListener(ScrollMovieAdapter.ScrollMovieViewHolder holder, ScrollMovieAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(holder.getAdapterPosition());
        // The old selectedPosition goes to notifyItemChanged before it is overwritten, so
        // swapping these lines would lose it. The first tap passes NO_POSITION.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }

}
