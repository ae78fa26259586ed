/*
 * Receives row clicks and child-view clicks with the holder's position and item.
 */
package com.velremex.pparking.ui.view.recycler.multi;

import android.view.View;

public interface MultiItemClickListener<T> {
    void onItemClick(View view, int position, T item);

    void onChildClick(View view, int position, T item);
}
