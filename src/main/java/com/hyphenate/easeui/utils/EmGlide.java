/*
 * Loads remote images into ImageViews with Glide, using one of two shared RequestOptions sets: one
 * for large square images and one for small square images. Each set uses a single default drawable
 * as placeholder, fallback and error image, crops to center, asks for high priority and caches in
 * every disk cache mode. A null or empty URL skips the options and loads that default drawable
 * straight from resources.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.R;

public class EmGlide {


    /**
     * Lazily created singleton, held only by getInstance; the two image methods are static and do
     * not read it.
     */
    private static EmGlide instance = null;

    //方形大图
    public static  RequestOptions mOptions_Big = new RequestOptions()
            .placeholder(R.drawable.default_image) // 图片加载出来前，显示的图片
            .fallback(R.drawable.default_image) //url为空的时候,显示的图片
            .error(R.drawable.default_image)//图片加载失败后，显示的图片
            .priority(Priority.HIGH)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL);// 缓存全尺寸
    //方形小图
    public static  RequestOptions mOptions_Small = new RequestOptions()
            .placeholder(R.drawable.img_defalut) // 图片加载出来前，显示的图片
            .fallback(R.drawable.img_defalut) //url为空的时候,显示的图片
            .error(R.drawable.img_defalut)//图片加载失败后，显示的图片
            .priority(Priority.HIGH)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL);// 缓存全尺寸

    /**
     * The first call creates the instance and later calls return the same object.
     */
    public static EmGlide getInstance() {
        if (instance == null) {
            instance = new EmGlide();
        }

        return instance;
    }

    //方形大图展示
    public static void setImg_Big(Context context, String imgUrl, ImageView view) {
        // TextUtils.isEmpty is true for both null and "", so either case loads the default
        // drawable with no options applied, so no centerCrop.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide
                    .with(context)
                    .load(R.drawable.default_image)
                    .into(view);
        } else {
            // thumbnail(0.1f) also loads a copy at 10% of the full size, which is shown until the
            // full image is ready.
            Glide
                    .with(context)
                    .load(imgUrl)
                    .apply(mOptions_Big)
                    .thumbnail(0.1f)
                    .into(view);
        }
    }


    //方形小图展示
    public static void setImg_Small(Context context, String imgUrl, ImageView view) {
        // Same empty-URL rule as setImg_Big, with the small default drawable and no thumbnail step
        // for real URLs.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide
                    .with(context)
                    .load(R.drawable.img_defalut)
                    .into(view);
        } else {
            Glide
                    .with(context)
                    .load(imgUrl)
                    .apply(mOptions_Small)
                    .into(view);
        }
    }

}
