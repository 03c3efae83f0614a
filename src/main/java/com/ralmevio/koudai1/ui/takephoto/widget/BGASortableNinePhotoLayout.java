/*
 * Shows a list of local photo paths as a three-column grid, with one add cell after the photos
 * while editing is on, adding is on and the count is below mMaxItemCount. PhotoAdapter sizes and
 * binds the grid from mData. PhotoHolder sends taps on the add cell, on a photo or on its delete
 * mark to the Delegate. An ItemTouchHelper reorders mData by long-press drag. Adapter position p
 * below mData.size() is photo p, and the position just past the photos is the add cell. Deleting
 * takes two steps: the delegate gets the tap, and the caller then calls removeItem.
 */
package com.ralmevio.koudai1.ui.takephoto.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralmevio.koudai1.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 九宫格图片：已选图片 + 末尾的添加格，每张图右上角一个删除标记。
 * 点击添加格、删除标记、图片时交给 Delegate，删除由调用方 removeItem 完成。
 */
public class BGASortableNinePhotoLayout extends RecyclerView {
    /**
     * Column count of the grid.
     */
    private static final int SPAN_COUNT = 3;

    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Upper bound for showing the add cell: with 9, eight photos give nine cells (the last is the
     * add cell), and nine photos give nine photo cells.
     */
    private int mMaxItemCount = 9;
    private boolean mEditable = true;
    private boolean mPlusEnable = true;
    private boolean mSortable = true;
    private Delegate mDelegate;
    private PhotoAdapter mAdapter;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setNestedScrollingEnabled(false);
        mAdapter = new PhotoAdapter();
        setAdapter(mAdapter);
        // 长按拖动排序，只在可编辑且可排序时生效
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Read on each long press, so setSortable takes effect without refreshing the
                // adapter.
                return mEditable && mSortable;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                // A position at or past mData.size() is the add cell, and zero flags keep it from
                // being dragged.
                if (viewHolder.getAdapterPosition() >= mData.size()) {
                    return 0; // 添加格不能拖
                }
                return super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                // Refusing a drop onto the add cell keeps it last.
                if (to.getAdapterPosition() >= mData.size()) {
                    return false;
                }
                // Remove-then-insert shifts the photos between the two positions by one, matching
                // notifyItemMoved; e.g. [a,b,c] moving 0 to 2 gives [b,c,a].
                mData.add(to.getAdapterPosition(), mData.remove(from.getAdapterPosition()));
                mAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    public void setMaxItemCount(int maxItemCount) {
        mMaxItemCount = maxItemCount;
        // Full refresh, because a new maximum can add or drop the add cell.
        mAdapter.notifyDataSetChanged();
    }

    public int getMaxItemCount() {
        return mMaxItemCount;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        // Editable changes both the delete-mark visibility and whether the add cell shows.
        mAdapter.notifyDataSetChanged();
    }

    public void setPlusEnable(boolean plusEnable) {
        mPlusEnable = plusEnable;
        mAdapter.notifyDataSetChanged();
    }

    public void setSortable(boolean sortable) {
        mSortable = sortable;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** 替换全部图片 */
    public void setData(ArrayList<String> photos) {
        // Copies the given list, so later changes to the caller's list do not show here; null
        // gives an empty grid.
        mData = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        mAdapter.notifyDataSetChanged();
    }

    /** 在末尾追加图片 */
    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            // Appends after the current photos; the add cell hides once the count reaches
            // mMaxItemCount.
            mData.addAll(photos);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        // Called after onClickDeleteNinePhotoItem; position is a photo index in mData.
        mData.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /** 已有图片张数（不含添加格） */
    public int getItemCount() {
        // Differs from the adapter's count, which adds the add cell.
        return mData.size();
    }

    private boolean isPlusShown() {
        // All three must hold for the add cell to appear.
        return mEditable && mPlusEnable && mData.size() < mMaxItemCount;
    }

    private class PhotoAdapter extends Adapter<PhotoHolder> {

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bga_pp_item_nine_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            if (position >= mData.size()) {
                holder.deleteIv.setVisibility(View.GONE);
                // Clears any pending Glide load on a recycled holder so that it cannot later
                // replace the plus icon.
                Glide.with(getContext()).clear(holder.photoIv);
                holder.photoIv.setImageResource(R.drawable.bga_pp_ic_plus);
            } else {
                // Delete mark only while editable; the add cell never shows one.
                holder.deleteIv.setVisibility(mEditable ? View.VISIBLE : View.GONE);
                Glide.with(getContext()).load(new File(mData.get(position)))
                        .apply(new RequestOptions().centerCrop()).into(holder.photoIv);
            }
        }

        @Override
        public int getItemCount() {
            // Photos plus at most one add cell.
            return mData.size() + (isPlusShown() ? 1 : 0);
        }
    }

    private class PhotoHolder extends ViewHolder implements OnClickListener {
        ImageView photoIv;
        ImageView deleteIv;

        PhotoHolder(View itemView) {
            super(itemView);
            photoIv = (ImageView) itemView.findViewById(R.id.bga_pp_iv_nine_photo);
            deleteIv = (ImageView) itemView.findViewById(R.id.bga_pp_iv_nine_delete);
            // The whole item and the delete mark share onClick, which tells them apart by the
            // clicked view.
            itemView.setOnClickListener(this);
            deleteIv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder's item was removed and layout has not caught up; such
            // taps are dropped.
            if (mDelegate == null || position == NO_POSITION) {
                return;
            }
            // The add-cell check comes first, since the add cell has no entry in mData.
            if (position >= mData.size()) {
                // The delegate receives the mData field itself, not a copy.
                mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData);
            } else if (v == deleteIv) {
                mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position,
                        mData.get(position), mData);
            } else {
                mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position,
                        mData.get(position), mData);
            }
        }
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);
    }
}
