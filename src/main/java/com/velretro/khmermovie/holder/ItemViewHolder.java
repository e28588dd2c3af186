/*
 * A plain RecyclerView holder that only wraps an item view and binds no fields.
 */
package com.velretro.khmermovie.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
