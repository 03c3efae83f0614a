/* Stand-in for com.github.jdsjlzx.interfaces.OnNetWorkErrorListener (LRecyclerView, not served): the
   network-error footer of a LuRecyclerView was tapped. */
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}
