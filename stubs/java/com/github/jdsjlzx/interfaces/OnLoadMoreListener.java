/* Stand-in for com.github.jdsjlzx.interfaces.OnLoadMoreListener (LRecyclerView, not served): a
   LuRecyclerView was scrolled to its last row and wants the next page. */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
