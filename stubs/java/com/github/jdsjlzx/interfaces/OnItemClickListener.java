// Stand-in for LRecyclerView 1.5.x com.github.jdsjlzx.interfaces.OnItemClickListener (not served).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
