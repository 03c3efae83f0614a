/*
 * Subclass of TagAdapter that adds no behavior of its own, so it renders identical tags.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;

/**
 * 已选筛选条件（CustomModel2）的标签，即 TagAdapter。
 */
public class TagAdapter2<T> extends TagAdapter<T> {

    public TagAdapter2(Context context) {
        super(context);
    }
}
