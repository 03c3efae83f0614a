/*
 * Shows one picture in a dialog whose content is a single full-size ImageView. The window is sized
 * from width and height, and the picture comes from the bitmap if one was given, otherwise from
 * imgUrl through Glide.
 */
package com.ralmevio.koudai1.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 查看大图: a picture (a bitmap or an image URL) over the screen; a tap closes it. A width or
 * height of 0 means the whole screen.
 */
public class ShowBigImageDialog extends Dialog {

    private int width;
    private int height;
    private Bitmap bitmap;
    private String imgUrl;

    /**
     * Each constructor sets one source; the other stays null.
     */
    public ShowBigImageDialog(Context context, int theme, int width, int height, Bitmap bitmap) {
        super(context, theme);
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    public ShowBigImageDialog(Context context, int theme, int width, int height, String imgUrl) {
        super(context, theme);
        this.width = width;
        this.height = height;
        this.imgUrl = imgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER scales the whole picture into the view and keeps its proportions.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Zero or a negative size falls back to MATCH_PARENT, so ShowBigImageDialog(ctx, theme, 0,
        // 0, url) fills the screen.
        params.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = height > 0 ? height : WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // A non-null bitmap wins; the URL is used only when there is no bitmap.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            Glide.with(getContext()).load(imgUrl).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since the image fills the window, a tap anywhere on it closes the dialog.
                dismiss();
            }
        });
    }
}
