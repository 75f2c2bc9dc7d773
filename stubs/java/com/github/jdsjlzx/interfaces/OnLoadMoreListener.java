// Stand-in for LRecyclerView 1.5.x com.github.jdsjlzx.interfaces.OnLoadMoreListener (not served).
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
