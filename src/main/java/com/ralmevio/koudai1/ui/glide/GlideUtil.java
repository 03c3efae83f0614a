/*
 * Loads images into ImageViews through GlideApp, with a placeholder and option set chosen by the
 * kind of display. Five shared RequestOptions fix the placeholder, fallback and error drawables,
 * high priority, the scaling transform and resource-only disk caching, and each static setImg_
 * method picks one of them. Every method first checks the URL: a null or zero-length string loads
 * the matching local drawable directly, and otherwise the URL is loaded with the options applied.
 * The Activity and Fragment overloads tie the request to that component's lifecycle, and the
 * static methods never use the singleton.
 */
package com.ralmevio.koudai1.ui.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralmevio.koudai1.R;

/**
 * <p>图片加载工具</p>
 */
public class GlideUtil {

    /**
     * Created lazily on the first getInstance call and reused after that; it carries no fields of
     * its own.
     */
    private static GlideUtil instance = null;

    public static GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    /**
     * Scales the whole image to fit inside the view, shows the big placeholder for loading, null
     * and failed loads, and writes only the transformed result to the disk cache.
     */
    public static RequestOptions mOptions_Big = new RequestOptions()
            .placeholder(R.drawable.image_placeholder_big)
            .fallback(R.drawable.image_placeholder_big)
            .error(R.drawable.image_placeholder_big)
            .priority(Priority.HIGH)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Same as mOptions_Big but without a scaling transform, so Glide picks one from the
     * ImageView's scaleType.
     */
    public static RequestOptions mOptions_Big2 = new RequestOptions()
            .placeholder(R.drawable.image_placeholder_big)
            .fallback(R.drawable.image_placeholder_big)
            .error(R.drawable.image_placeholder_big)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Crops the image to fill the view and uses the small placeholder for loading, null and failed
     * loads.
     */
    public static RequestOptions mOptions_Small = new RequestOptions()
            .placeholder(R.drawable.image_placeholder_small)
            .fallback(R.drawable.image_placeholder_small)
            .error(R.drawable.image_placeholder_small)
            .priority(Priority.HIGH)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Same crop-to-fill setup as mOptions_Small, with the store default drawable in all three
     * placeholder slots.
     */
    public static RequestOptions mOptions_Store = new RequestOptions()
            .placeholder(R.drawable.img_store_defalt)
            .fallback(R.drawable.img_store_defalt)
            .error(R.drawable.img_store_defalt)
            .priority(Priority.HIGH)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Same crop-to-fill setup, with the header icon as placeholder, fallback and error image.
     */
    public static RequestOptions mOptions_Header = new RequestOptions()
            .placeholder(R.drawable.icon_header)
            .fallback(R.drawable.icon_header)
            .error(R.drawable.icon_header)
            .priority(Priority.HIGH)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public static void setImg_Big(Context context, String imageUrl, ImageView imageView) {
        // The empty check covers both null and zero length; the placeholder is then loaded as a
        // plain resource without any of the shared options.
        if (TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(context)
                    .load(R.drawable.image_placeholder_big)
                    .into(imageView);
        } else {
            // thumbnail(0.5f) first shows a copy decoded at half the target size and swaps in the
            // full image once it is ready.
            GlideApp.with(context)
                    .load(imageUrl)
                    .apply(mOptions_Big)
                    .thumbnail(0.5f)
                    .into(imageView);
        }

    }

    /**
     * Same flow as the Context setImg_Big, but with mOptions_Big2, so fitCenter is not forced.
     */
    public static void setImg_Big2(Context context, String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(context)
                    .load(R.drawable.image_placeholder_big)
                    .into(imageView);
        } else {
            GlideApp.with(context)
                    .load(imageUrl)
                    .apply(mOptions_Big2)
                    .thumbnail(0.5f)
                    .into(imageView);
        }

    }

    /**
     * There is no thumbnail request here, so only the placeholder shows until the full image
     * loads.
     */
    public static void setImg_Small(Context context, String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(context)
                    .load(R.drawable.image_placeholder_small)
                    .into(imageView);
        } else {
            GlideApp.with(context)
                    .load(imageUrl)
                    .apply(mOptions_Small)
                    .into(imageView);
        }

    }

    /**
     * Store variant; the empty-URL branch shows the same drawable that the options use on failure.
     */
    public static void setImg_Sotre(Context context, String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(context)
                    .load(R.drawable.img_store_defalt)
                    .into(imageView);
        } else {
            GlideApp.with(context)
                    .load(imageUrl)
                    .apply(mOptions_Store)
                    .into(imageView);
        }

    }

    public static void setImg_Header(Context context, String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(context)
                    .load(R.drawable.icon_header)
                    .into(imageView);
        } else {
            GlideApp.with(context)
                    .load(imageUrl)
                    .apply(mOptions_Header)
                    .into(imageView);
        }

    }

    /**
     * GlideRoundTransform at the given radius is applied in both branches, so the default image
     * gets the same corners as a loaded one.
     */
    public static void setImg_Round(Context context, String imageUrl, ImageView imageView, int radius) {
        if (TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(context)
                    .load(R.drawable.default_image)
                    .transform(new GlideRoundTransform(radius))
                    .into(imageView);
        } else {
            // Options are set inline instead of from a shared RequestOptions, so no fallback,
            // priority or disk cache strategy is set here; a failed load shows default_image.
            GlideApp.with(context)
                    .load(imageUrl)
                    .transform(new GlideRoundTransform(radius))
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(imageView);
        }
    }

    /**
     * The request follows the activity's lifecycle, and thumbnail(0.1f) shows a tenth-size
     * preview, smaller than the 0.5 used by the Context overload.
     */
    public static void setImg_Big(Activity activity, String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(activity)
                    .load(R.drawable.image_placeholder_big)
                    .into(imageView);
        } else {
            GlideApp.with(activity)
                    .load(imageUrl)
                    .apply(mOptions_Big)
                    .thumbnail(0.1f)
                    .into(imageView);
        }

    }

    /**
     * Activity-scoped version of setImg_Small, with the same options and no thumbnail.
     */
    public static void setImg_Small(Activity activity, String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(activity)
                    .load(R.drawable.image_placeholder_small)
                    .into(imageView);
        } else {
            GlideApp.with(activity)
                    .load(imageUrl)
                    .apply(mOptions_Small)
                    .into(imageView);
        }


    }

    /**
     * Fragment-scoped version of setImg_Big, also with a tenth-size thumbnail.
     */
    public static void setImg_Big(Fragment fragment, String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(fragment)
                    .load(R.drawable.image_placeholder_big)
                    .into(imageView);
        } else {
            GlideApp.with(fragment)
                    .load(imageUrl)
                    .apply(mOptions_Big)
                    .thumbnail(0.1f)
                    .into(imageView);
        }
    }

    /**
     * Fragment-scoped version of setImg_Small.
     */
    public static void setImg_Small(Fragment fragment, String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(fragment)
                    .load(R.drawable.image_placeholder_small)
                    .into(imageView);
        } else {
            GlideApp.with(fragment)
                    .load(imageUrl)
                    .apply(mOptions_Small)
                    .into(imageView);
        }
    }

}
