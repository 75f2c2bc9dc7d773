/*
 * Callback for taps and long presses on a list row, with its position and item.
 */
package com.c2.mobile.core.kit.main.base;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(int position, T data, View view);

    void onItemLongClick(int position, T data, View view);
}
