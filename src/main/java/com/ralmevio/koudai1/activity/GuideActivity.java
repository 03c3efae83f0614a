/*
 * Serves as a pass-through entry screen that picks the first real screen from the stored login
 * state, then closes itself.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralmevio.koudai1.common.AppContext;

/**
 * 启动页：已登录进入主页，否则进入登录页
 */
public class GuideActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppContext.getInstance().isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Removes this screen from the back stack, so pressing back on the next screen does not
        // return here.
        finish();
    }
}
