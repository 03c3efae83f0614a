/*
 * Shows the about screen: puts a fixed title in tv_title and the app name plus the build's version
 * name in tv_version, and closes itself when layout_back is tapped.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralmevio.koudai1.BuildConfig;
import com.ralmevio.koudai1.R;

/**
 * 关于我们：应用名称和版本
 */
public class AboutActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they find nothing.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        findViewById(R.id.layout_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This listener is set only on layout_back, so any click ends the screen.
        finish();
    }
}
