/*
 * A callback that receives the position of a clicked item in a list.
 */
package com.velretro.khmermovie.callback;

public interface ItemClickListener {
    void onItemClick(int pos);

}
