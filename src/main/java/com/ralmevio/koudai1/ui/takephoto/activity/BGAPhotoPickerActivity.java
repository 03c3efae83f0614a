/*
 * Grid photo picker backed by MediaStore. onCreate reads the launch extras, wires the grid and
 * loads existing image paths, newest first, into mImages. Tapping a cell toggles its path in
 * mSelectedImages, which drives both the check marks and the submit label. When a take-photo
 * directory is given, cell 0 is a camera tile and every image index shifts by one, handled by
 * PhotoAdapter.offset(). A captured photo is inserted at the front and selected, and submit
 * returns mSelectedImages.
 */
package com.ralmevio.koudai1.ui.takephoto.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralmevio.koudai1.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择：列出设备上的图片（MediaStore），最多选 maxChooseCount 张，
 * 传了 takePhotoDir 时第一格是拍照，照片存到该目录。选中的路径由 getSelectedImages 取回。
 */
public class BGAPhotoPickerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * One key carries the preselected paths in and the final selection out, which is why
     * getSelectedImages works on the result intent.
     */
    private static final String EXTRA_TAKE_PHOTO_DIR = "EXTRA_TAKE_PHOTO_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;

    private File mTakePhotoDir;
    private int mMaxChooseCount;
    private ArrayList<String> mImages = new ArrayList<>();
    private ArrayList<String> mSelectedImages = new ArrayList<>();
    private File mPhotoFile;

    private TextView mSubmitTv;
    private PhotoAdapter mAdapter;

    public static Intent newIntent(Context context, File takePhotoDir, int maxChooseCount,
                                   ArrayList<String> selectedImages, boolean pauseOnScroll) {
        Intent intent = new Intent(context, BGAPhotoPickerActivity.class);
        intent.putExtra(EXTRA_TAKE_PHOTO_DIR, takePhotoDir);
        intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selectedImages);
        intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
        return intent;
    }

    /** 选中图片的路径 */
    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bga_pp_activity_photo_picker);

        mTakePhotoDir = (File) getIntent().getSerializableExtra(EXTRA_TAKE_PHOTO_DIR);
        // Defaults to single choice when the caller leaves the count out.
        mMaxChooseCount = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
        if (selected != null) {
            mSelectedImages.addAll(selected);
        }

        findViewById(R.id.bga_pp_tv_back).setOnClickListener(this);
        mSubmitTv = (TextView) findViewById(R.id.bga_pp_tv_submit);
        mSubmitTv.setOnClickListener(this);

        GridView gridView = (GridView) findViewById(R.id.bga_pp_gv_photos);
        mAdapter = new PhotoAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera tile present, position 0 has no path, so it is intercepted here
                // before getItem would return null.
                if (mTakePhotoDir != null && position == 0) {
                    takePhoto();
                } else {
                    toggle((String) mAdapter.getItem(position));
                }
            }
        });
        // Glide is paused while the grid moves and resumed only at SCROLL_STATE_IDLE, so images
        // are decoded only once scrolling stops.
        if (getIntent().getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false)) {
            // 滑动时暂停加载图片
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        Glide.with(BGAPhotoPickerActivity.this).resumeRequests();
                    } else {
                        Glide.with(BGAPhotoPickerActivity.this).pauseRequests();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }

        loadImages();
        renderSubmit();
    }

    /** 查询设备上的图片，新的在前 */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Entries whose file is no longer on disk are skipped, so they never appear as
                // grid cells.
                if (path != null && new File(path).exists()) {
                    mImages.add(path);
                }
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        // Tapping a selected path always deselects it, even at the limit.
        if (mSelectedImages.contains(path)) {
            mSelectedImages.remove(path);
        } else if (mMaxChooseCount == 1) {
            mSelectedImages.clear();
            mSelectedImages.add(path);
        } else if (mSelectedImages.size() >= mMaxChooseCount) {
            Toast.makeText(this, getString(R.string.bga_pp_toast_max, mMaxChooseCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelectedImages.add(path);
        }
        mAdapter.notifyDataSetChanged();
        renderSubmit();
    }

    private void renderSubmit() {
        // The label is filled with the chosen count and the limit. Submit stays disabled while
        // nothing is chosen.
        mSubmitTv.setText(getString(R.string.bga_pp_submit_count, mSelectedImages.size(), mMaxChooseCount));
        mSubmitTv.setEnabled(!mSelectedImages.isEmpty());
    }

    /** 调起相机，照片写到 mTakePhotoDir */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.bga_pp_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // The file name uses the current time in milliseconds, so repeated shots get distinct
        // names. getUriForFile needs a FileProvider registered with the packageName +
        // ".fileprovider" authority, and the grant flags let the camera app write through the URI.
        mTakePhotoDir.mkdirs();
        mPhotoFile = new File(mTakePhotoDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mPhotoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mPhotoFile is set only by takePhoto, so other request results and repeated deliveries
        // are ignored.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO && mPhotoFile != null) {
            // A zero-length file means the camera returned without writing. Empty and cancelled
            // shots are deleted, so nothing is left behind in the directory.
            if (resultCode == RESULT_OK && mPhotoFile.length() > 0) {
                // 拍好的照片放在最前面并选中
                mImages.add(0, mPhotoFile.getPath());
                mAdapter.notifyDataSetChanged();
                // toggle applies the usual limit, so when the limit is already reached the new
                // photo is listed but not selected.
                toggle(mPhotoFile.getPath());
            } else {
                mPhotoFile.delete();
            }
            // Cleared so a later result cannot reuse this file.
            mPhotoFile = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bga_pp_tv_back:
                finish();
                break;
            case R.id.bga_pp_tv_submit:
                Intent intent = new Intent();
                // Back finishes without setting a result, so the caller sees RESULT_CANCELED. Only
                // submit returns the selection.
                intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, mSelectedImages);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        /**
         * This is 1 when the camera tile takes position 0, else 0. getCount and getItem both shift
         * by it.
         */
        private int offset() {
            return mTakePhotoDir != null ? 1 : 0;
        }

        @Override
        public int getCount() {
            return mImages.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : mImages.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.bga_pp_item_photo_picker, parent, false);
            }
            ImageView photoIv = (ImageView) convertView.findViewById(R.id.bga_pp_iv_item_photo);
            ImageView flagIv = (ImageView) convertView.findViewById(R.id.bga_pp_iv_item_flag);
            String path = (String) getItem(position);
            // A null item is the camera tile. Clearing Glide first stops a pending load on a
            // recycled view from replacing the camera icon.
            if (path == null) {
                Glide.with(BGAPhotoPickerActivity.this).clear(photoIv);
                photoIv.setImageResource(R.drawable.bga_pp_ic_camera);
                flagIv.setVisibility(View.GONE);
            } else {
                // Recycled cells reload their image and recompute the check mark on each bind,
                // which is why toggle calls notifyDataSetChanged.
                Glide.with(BGAPhotoPickerActivity.this).load(new File(path))
                        .apply(new RequestOptions().centerCrop()).into(photoIv);
                flagIv.setVisibility(View.VISIBLE);
                flagIv.setImageResource(mSelectedImages.contains(path)
                        ? R.drawable.bga_pp_ic_checked : R.drawable.bga_pp_ic_unchecked);
            }
            return convertView;
        }
    }
}
