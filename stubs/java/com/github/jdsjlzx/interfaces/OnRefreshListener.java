// Stand-in for LRecyclerView 1.5.x com.github.jdsjlzx.interfaces.OnRefreshListener (not served).
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
