/* Stand-in for com.hyphenate.easeui.ui.EaseChatFragment (IM UI kit, not rebuilt): a support-library
   Fragment that shows the in-memory conversation with one user (arguments EaseConstant.EXTRA_USER_ID
   and EXTRA_CHAT_TYPE) in a list, the app's custom rows included, with an input box whose send
   button adds a text message to the conversation. It calls the EaseChatFragmentHelper hooks for
   clicks, the extend menu and outgoing messages. Only the members ChatFragment uses. */
package com.hyphenate.easeui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatTextPresenter;

import java.util.List;

public class EaseChatFragment extends Fragment {

    public interface EaseChatFragmentHelper {
        /** sets the app's attributes on a message about to be sent */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** true when the app handled the click */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /** true when the app handled the click */
        boolean onExtendMenuItemClick(int itemId, View view);

        /** the provider of the app's own rows, or null */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected EaseChatInputMenu inputMenu;
    protected ListView listView;
    protected EMConversation conversation;

    private EaseChatFragmentHelper chatFragmentHelper;
    private MessageAdapter messageAdapter;

    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener =
            new EaseChatInputMenu.EaseChatExtendMenuItemClickListener() {
                @Override
                public void onClick(int itemId, View view) {
                    // the stand-in has no built-in items, so the app handles every item
                    chatFragmentHelper.onExtendMenuItemClick(itemId, view);
                }
            };

    /** A chat row's reply button broadcasts "updateInputText" with text to put in the input box. */
    private final BroadcastReceiver inputTextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EditText editText = inputMenu.getEditText();
            editText.setText(intent.getStringExtra("inputText"));
            editText.setSelection(editText.length());
        }
    };

    private final EaseChatRow.MessageListItemClickListener itemClickListener = new EaseChatRow.MessageListItemClickListener() {
        @Override
        public void onBubbleClick(EMMessage message) {
            chatFragmentHelper.onMessageBubbleClick(message);
        }

        @Override
        public void onBubbleLongClick(EMMessage message) {
            chatFragmentHelper.onMessageBubbleLongClick(message);
        }

        @Override
        public void onUserAvatarClick(String username) {
            chatFragmentHelper.onAvatarClick(username);
        }

        @Override
        public void onUserAvatarLongClick(String username) {
            chatFragmentHelper.onAvatarLongClick(username);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
    }

    /**
     * roaming would load older messages from the IM server; the in-memory client has only the
     * messages of this run, so there is nothing more to load.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean roaming) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        titleBar = (EaseTitleBar) view.findViewById(R.id.title_bar);
        listView = (ListView) view.findViewById(R.id.message_list);
        inputMenu = (EaseChatInputMenu) view.findViewById(R.id.input_menu);
        registerExtendMenuItem();
        setUpView();
        getActivity().registerReceiver(inputTextReceiver, new IntentFilter("updateInputText"));
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(inputTextReceiver);
        super.onDestroyView();
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /**
     * Items of the extend menu. The stand-in has no built-in ones (picture, location...).
     */
    protected void registerExtendMenuItem() {
    }

    protected void setUpView() {
        EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
        titleBar.setTitle(user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : toChatUsername);

        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        messageAdapter = new MessageAdapter(chatFragmentHelper.onSetCustomChatRowProvider());
        listView.setAdapter(messageAdapter);
        listView.setSelection(messageAdapter.getCount() - 1);

        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
            }
        });
    }

    protected void sendMessage(EMMessage message) {
        chatFragmentHelper.onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageAdapter.notifyDataSetChanged();
        listView.setSelection(messageAdapter.getCount() - 1);
    }

    /**
     * Puts "@nick " into the input box, in a group chat, for another member.
     */
    protected void inputAtUsername(String username) {
        if (chatType != EaseConstant.CHATTYPE_GROUP || username.equals(EMClient.getInstance().getCurrentUser())) {
            return;
        }
        EaseUser user = EaseUserUtils.getUserInfo(username);
        String nick = user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : username;
        inputMenu.getEditText().append("@" + nick + " ");
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    /**
     * Command messages carry no content to show in the chat.
     */
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    /**
     * The conversation's messages: the app's rows where its provider has one, else the built-in
     * text row. Row types: 0 sent text, 1 received text, then the provider's types.
     */
    private class MessageAdapter extends BaseAdapter {
        private static final int BUILT_IN_TYPE_COUNT = 2;

        private final EaseCustomChatRowProvider customChatRowProvider;

        MessageAdapter(EaseCustomChatRowProvider customChatRowProvider) {
            this.customChatRowProvider = customChatRowProvider;
        }

        @Override
        public int getCount() {
            return conversation.getAllMessages().size();
        }

        @Override
        public EMMessage getItem(int position) {
            return conversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return BUILT_IN_TYPE_COUNT + (customChatRowProvider != null ? customChatRowProvider.getCustomChatRowTypeCount() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            if (customChatRowProvider != null && customChatRowProvider.getCustomChatRowType(message) > 0) {
                return BUILT_IN_TYPE_COUNT + customChatRowProvider.getCustomChatRowType(message) - 1;
            }
            return message.direct() == EMMessage.Direct.SEND ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRowPresenter presenter = null;
            if (customChatRowProvider != null) {
                presenter = customChatRowProvider.getCustomChatRow(message, position, this);
            }
            if (presenter == null) {
                presenter = new EaseChatTextPresenter();
            }
            // a row is reused only for the same kind of row (the provider may give one row type to
            // different presenters)
            if (convertView == null || convertView.getTag().getClass() != presenter.getClass()) {
                convertView = presenter.createChatRow(getActivity(), message, position, this);
                convertView.setTag(presenter);
            } else {
                presenter = (EaseChatRowPresenter) convertView.getTag();
            }
            presenter.setup(message, position, itemClickListener);
            return convertView;
        }
    }
}
