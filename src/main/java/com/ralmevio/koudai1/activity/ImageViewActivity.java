/*
 * Full-screen image viewer that closes on any tap. It reads an ID-card flag and three possible
 * image sources from the intent extras. It shows one of two zoomable image views according to the
 * flag and loads the first non-empty source into it: a URL first, then a file path, then a
 * drawable resource id.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.TouchImageView;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.BitmapUtil;
import com.ralmevio.koudai1.utils.Logg;

public class ImageViewActivity extends BaseFragmentActivity implements View.OnClickListener{

	private RelativeLayout layout_imgroot;
	private TouchImageView img_zoom,img_zoom_small;
	
	private boolean isIDCard;
	private String img_url;
	private String imgFilePath;
	private int img_drawableID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageview);
		Bundle budle = getIntent().getExtras();
		// Without extras, every field keeps its default: the flag is false and no source is set,
		// so the large view shows with no image.
		if (budle != null) {
			isIDCard = budle.getBoolean("isIDCard");
			img_url = budle.getString("img_url");
			imgFilePath = budle.getString("imgFilePath");
			img_drawableID = budle.getInt("img_drawableID");
			Logg.d("isIDCard == ", isIDCard+"");
			Logg.d("img_url == ", img_url+"");
			Logg.d("imgFilePath == ", imgFilePath+"");
			Logg.d("img_drawableID == ", img_drawableID+"");
		}
		layout_imgroot = (RelativeLayout) findViewById(R.id.layout_imgroot);
		img_zoom = (TouchImageView) findViewById(R.id.img_zoom);
		img_zoom_small = (TouchImageView) findViewById(R.id.img_zoom_small);
		
		layout_imgroot.setOnClickListener(this);
		img_zoom.setOnClickListener(this);
		img_zoom_small.setOnClickListener(this);
		
		// Both branches use the same source priority, so supplying both a URL and a file path
		// loads the URL and ignores the path. Only the target view differs between them.
		if(!isIDCard){
			img_zoom.setVisibility(View.VISIBLE);
			img_zoom_small.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(img_url)){
				GlideUtil.setImg_Big(this, img_url, img_zoom);
			}else if(!TextUtils.isEmpty(imgFilePath)){
				// The file is decoded with 480 and 800 passed as the requested width and height.
				img_zoom.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFd(imgFilePath, 480,800));
			}else if(img_drawableID != 0){
				img_zoom.setImageResource(img_drawableID);
			}
		}else{
			img_zoom.setVisibility(View.GONE);
			img_zoom_small.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(img_url)){
				GlideUtil.setImg_Big(this, img_url, img_zoom_small);
			}else if(!TextUtils.isEmpty(imgFilePath)){
				img_zoom_small.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFd(imgFilePath, 480,800));
			}else if(img_drawableID != 0){
				img_zoom_small.setImageResource(img_drawableID);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// The root and both image views share this path, so a tap on the visible image or the
		// surrounding area finishes the activity.
		switch (v.getId()) {
			case R.id.layout_imgroot:
			case R.id.img_zoom:
			case R.id.img_zoom_small:
				finish();
				break;

		}
	}
}
