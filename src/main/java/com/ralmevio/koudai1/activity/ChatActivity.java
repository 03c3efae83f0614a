package com.ralmevio.koudai1.activity;

import android.os.Bundle;

import com.ralmevio.koudai1.fragment.ChatFragment;

/**
 * 聊天页面: hosts ChatFragment, which reads the chat partner (EaseConstant.EXTRA_USER_ID) and the
 * chat type from this screen's extras.
 */
public class ChatActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, chatFragment).commit();
        }
    }
}
