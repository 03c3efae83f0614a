/*
 * Full-screen pager over a list of image paths, with a checkbox for the current page.
 * mSelectedImages holds the working selection, and renderPage resyncs the title and checkbox after
 * every page change and every checkbox click. Back button, system back and submit all end in
 * finishWith, so they differ only in the result code.
 */
package com.ralmevio.koudai1.ui.takephoto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralmevio.koudai1.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片预览：左右翻看 previewImages，可取消或重新勾选。
 * 返回时（完成或后退）交回仍勾选的图片，按预览顺序，由 getSelectedImages 取回。
 */
public class BGAPhotoPickerPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";
    private static final String EXTRA_PREVIEW_IMAGES = "EXTRA_PREVIEW_IMAGES";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    private int mMaxChooseCount;
    private ArrayList<String> mPreviewImages;
    private ArrayList<String> mSelectedImages;

    private TextView mTitleTv;
    private CheckBox mChooseCb;
    private ViewPager mContentVp;

    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedImages,
                                   ArrayList<String> previewImages, int currentPosition, boolean isFromTakePhoto) {
        Intent intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selectedImages);
        intent.putStringArrayListExtra(EXTRA_PREVIEW_IMAGES, previewImages);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        intent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
        return intent;
    }

    /** 预览后仍选中的图片路径 */
    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bga_pp_activity_photo_picker_preview);

        // The limit defaults to one when the caller leaves it out.
        mMaxChooseCount = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        mPreviewImages = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_IMAGES);
        mSelectedImages = getIntent().getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
        // A missing selection extra becomes an empty list, so contains, add and remove need no
        // null checks.
        if (mSelectedImages == null) {
            mSelectedImages = new ArrayList<>();
        }

        mTitleTv = (TextView) findViewById(R.id.bga_pp_tv_title);
        mChooseCb = (CheckBox) findViewById(R.id.bga_pp_cb_choose);
        mContentVp = (ViewPager) findViewById(R.id.bga_pp_vp_content);
        findViewById(R.id.bga_pp_tv_back).setOnClickListener(this);
        findViewById(R.id.bga_pp_tv_submit).setOnClickListener(this);
        mChooseCb.setOnClickListener(this);
        // 刚拍的照片只需确认，不用勾选
        if (getIntent().getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false)) {
            // Only the checkbox is hidden and the selection is untouched, so a taken photo comes
            // back in the result only if it was already in the selected list.
            mChooseCb.setVisibility(View.GONE);
        }

        mContentVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPreviewImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a fresh ImageView that also serves as its own key, which is why
                // isViewFromObject compares by identity and destroyItem removes that same object.
                ImageView imageView = new ImageView(container.getContext());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(BGAPhotoPickerPreviewActivity.this).load(new File(mPreviewImages.get(position)))
                        .apply(new RequestOptions().fitCenter()).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mContentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                renderPage();
            }
        });
        // When the start position is 0 the page does not change and no onPageSelected fires, so
        // renderPage is called directly to fill the title and checkbox.
        mContentVp.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0));
        renderPage();
    }

    private void renderPage() {
        int position = mContentVp.getCurrentItem();
        // Shows the 1-based page number against the total.
        mTitleTv.setText(getString(R.string.bga_pp_preview_index, position + 1, mPreviewImages.size()));
        mChooseCb.setChecked(mSelectedImages.contains(mPreviewImages.get(position)));
    }

    /** 按预览顺序排好的已选图片 */
    private ArrayList<String> keptImages() {
        // Iterating mPreviewImages rather than mSelectedImages fixes the order and drops selected
        // paths that were never previewed.
        ArrayList<String> kept = new ArrayList<>();
        for (String path : mPreviewImages) {
            if (mSelectedImages.contains(path)) {
                kept.add(path);
            }
        }
        return kept;
    }

    private void finishWith(int resultCode) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, keptImages());
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the back button, so the caller still receives the
        // edited selection, only with RESULT_CANCELED.
        finishWith(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bga_pp_tv_back:
                finishWith(RESULT_CANCELED);
                break;
            case R.id.bga_pp_tv_submit:
                finishWith(RESULT_OK);
                break;
            case R.id.bga_pp_cb_choose:
                String path = mPreviewImages.get(mContentVp.getCurrentItem());
                // Unchecking always works. Checking past the limit shows a toast and leaves the
                // list alone, and the renderPage call below then resets the already-toggled
                // checkbox to match the list.
                if (mSelectedImages.contains(path)) {
                    mSelectedImages.remove(path);
                } else if (mSelectedImages.size() >= mMaxChooseCount) {
                    Toast.makeText(this, getString(R.string.bga_pp_toast_max, mMaxChooseCount), Toast.LENGTH_SHORT).show();
                } else {
                    mSelectedImages.add(path);
                }
                renderPage();
                break;
        }
    }
}
