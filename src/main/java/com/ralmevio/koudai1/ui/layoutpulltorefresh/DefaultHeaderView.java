/*
 * Refresh header for LayoutRefreshLayout that shows a text line, an arrow image and a progress
 * view. As a LayoutRefreshLayout.UpdateHandler it receives a status code and the current pull
 * progress in onProgressUpdate, and each status sets the text and switches image and progress
 * visibility. One flag records which side of the refresh line the pull is on, so the arrow and
 * text change only when that line is crossed.
 */
package com.ralmevio.koudai1.ui.layoutpulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmevio.koudai1.R;

/**
 *
 * Default refresh header view.
 *
 */
public class DefaultHeaderView extends RelativeLayout implements LayoutRefreshLayout.UpdateHandler {

  private final View mProgress;

  private final ImageView mImageView;

  /**
   * Starts false, so the first pulling update below the refresh line sets it true and shows the
   * pull text with the down arrow; true means that below-line state is on screen.
   */
  private boolean arrowUp;

  private TextView mTextView;

  public DefaultHeaderView(final Context context) {
    this(context, null);
  }

  public DefaultHeaderView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    // The layout is attached to this view, so the findViewById calls below find the inflated text,
    // image and progress children.
    LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this, true);
    setBackgroundColor(Color.DKGRAY);
    mTextView = (TextView) findViewById(R.id.text);
    mImageView = (ImageView) findViewById(R.id.image);
    mProgress = findViewById(R.id.progress);
  }

  @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
  @Override
  public void onProgressUpdate(final LayoutRefreshLayout source, final LayoutRefreshLayout.Progress progress, final int status) {
    switch (status) {
      // refreshing
      case 3:
        mTextView.setText(R.string.refreshing);
        mImageView.setImageResource(android.R.drawable.btn_dropdown);
        mProgress.setVisibility(View.VISIBLE);
        break;

      // pulling: flip the arrow when crossing the refresh line
      case 1:
        // Example: with the refresh line at 100, moving from 80 to 120 clears the flag and shows
        // the release text with the up arrow, and going back to 90 sets it again and restores the
        // down arrow; moves within one side change no views.
        if (progress.getCurrentY() >= progress.getRefreshY()) {
          if (arrowUp) {
            arrowUp = false;
            mTextView.setText(R.string.release_to_refresh);
            mImageView.setImageResource(R.drawable.refresh_arrow_up);
          }
        } else if (!arrowUp) {
          arrowUp = true;
          mTextView.setText(R.string.pull_to_refresh);
          mImageView.setImageResource(R.drawable.refresh_arrow_down);
        }
        break;

      // released, refresh about to begin
      case 2:
        mTextView.setText(R.string.begin_refresh);
        // The image stays hidden from here until status 0 or 5 makes it visible again.
        mImageView.setVisibility(View.GONE);
        break;

      // idle
      case 0:
        // Resets the arrow to point down, ready for the next pull.
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageResource(R.drawable.refresh_arrow_down);
        mProgress.setVisibility(View.GONE);
        break;

      // cancelled
      case 4:
        mTextView.setText(R.string.cancel_refresh);
        break;

      // finished
      case 5:
        mTextView.setText(R.string.refresh_complete);
        mProgress.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageResource(R.drawable.refresh_okey);
        break;

      default:
        break;
    }
  }

}
