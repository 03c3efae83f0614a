/* Stand-in for com.github.jdsjlzx.interfaces.OnItemClickListener (LRecyclerView, not served): a tap
   on a row of a LuRecyclerViewAdapter, with the row's position in the wrapped adapter. */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
