/* Stand-in for com.hyphenate.easeui.widget.chatrow.EaseChatRow (IM UI kit, not rebuilt): one row of
   the message list. A subclass inflates its layout into the row; the row shows the sender's avatar in
   a view with id iv_userhead and reports clicks on the view with id bubble (or on the whole row when
   the layout has none). */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseUserUtils;

public abstract class EaseChatRow extends LinearLayout {
    protected static final String TAG = EaseChatRow.class.getSimpleName();

    public interface MessageListItemClickListener {
        void onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        onInflateView();
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        onFindViewById();
    }

    /**
     * Shows message in this row (rows are reused for other messages of the same kind).
     */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;

        if (userAvatarView != null) {
            EaseUserUtils.setUserAvatar(context, message.getFrom(), userAvatarView);
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EaseChatRow.this.itemClickListener.onUserAvatarClick(EaseChatRow.this.message.getFrom());
                }
            });
            userAvatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EaseChatRow.this.itemClickListener.onUserAvatarLongClick(EaseChatRow.this.message.getFrom());
                    return true;
                }
            });
        }
        View bubble = bubbleLayout != null ? bubbleLayout : this;
        bubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseChatRow.this.itemClickListener.onBubbleClick(EaseChatRow.this.message);
            }
        });
        bubble.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EaseChatRow.this.itemClickListener.onBubbleLongClick(EaseChatRow.this.message);
                return true;
            }
        });

        onSetUpView();

        // a received message shown here has been read
        if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()) {
            EMClient.getInstance().chatManager().ackMessageRead(message);
        }
    }

    /** inflates the row's layout into this row */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    /** fills the views from message */
    protected abstract void onSetUpView();

    /**
     * For a change of the message's send state. The in-memory client sends at once, so no change
     * follows and this is not called.
     */
    protected abstract void onViewUpdate(EMMessage msg);
}
