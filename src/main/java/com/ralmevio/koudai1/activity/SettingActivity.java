/*
 * Runs the settings screen: two notification switches, links to the about and feedback screens,
 * and logout. Each switch is first set from a stored preference. Toggling it stores the new value,
 * and set_notify posts that value to one of two server endpoints. The message switch also updates
 * the chat model's notification setting. Logout asks for confirmation, then posts a logoff
 * request. On success it logs out of the chat SDK, marks the app for re-login and restarts at the
 * guide screen. Failure text is written to Msg and shown by the handler as a warning banner.
 */
package com.ralmevio.koudai1.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.easemob.EmHelper;
import com.ralmevio.koudai1.easemob.EmModel;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.ui.togglebutton.ToggleButton;
import com.ralmevio.koudai1.utils.SharedPreferences;

import java.util.HashMap;

public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String TAG = "SettingActivity";

    private LinearLayout layout_back;
    private TextView tv_title;
    private View view_header_line;
    private TextView tv_aboutus, tv_feedback, tv_quit;
    private ToggleButton togglebtn_message;
    private ToggleButton togglebtn_comment;
    private EmModel settingsModel;
    private SharedPreferences sharedPreferences;
    /**
     * Text for the next warning banner; it is written just before handler message 1 is sent.
     */
    private String Msg;
    private LoadingDialog loadingDialog;

    /**
     * Message 1 shows Msg as a warning; Msg is read when the message is handled, not when it is
     * sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(SettingActivity.this).setMessage(Msg).sneakWarningNoIcon();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        sharedPreferences = SharedPreferences.getInstance();
        settingsModel = EmHelper.getInstance().getModel();

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        view_header_line = findViewById(R.id.view_header_line);
        tv_title.setText("设置");
        layout_back.setOnClickListener(this);
        view_header_line.setVisibility(View.VISIBLE);
        tv_aboutus = (TextView) findViewById(R.id.tv_aboutus);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_aboutus.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_quit = (TextView) findViewById(R.id.tv_quit);
        tv_quit.setOnClickListener(this);

        togglebtn_message = (ToggleButton) findViewById(R.id.togglebtn_message);
        togglebtn_comment = (ToggleButton) findViewById(R.id.togglebtn_comment);
        // Both switches default to on when no value has been stored.
        boolean toogle_message = (boolean) sharedPreferences.get("toogle_message", true);
        boolean toogle_comment = (boolean) sharedPreferences.get("toogle_comment", true);
        if (!toogle_message) {
            togglebtn_message.setToggleOff();
        } else {
            togglebtn_message.setToggleOn();
        }
        if (!toogle_comment) {
            togglebtn_comment.setToggleOff();
        } else {
            togglebtn_comment.setToggleOn();
        }

        //开关控制新消息通知，注册一个改变监听器
        togglebtn_message.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean on) {
                // The preference is stored before the server call. A failed call is reported to the
                // user, but the stored value stays as toggled whatever the server answers.
                sharedPreferences.put("toogle_message", on);
                if (on) {
                    //开启新消息通知
                    settingsModel.setSettingMsgNotification(true);
                } else {
                    //关闭新消息通知
                    settingsModel.setSettingMsgNotification(false);
                }
                // Type 0 selects the instant-message notify endpoint.
                set_notify(0,on);
            }
        });

        togglebtn_comment.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                sharedPreferences.put("toogle_comment", on);
                // Type 1 selects the interaction notify endpoint.
                set_notify(1,on);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_aboutus:
                Intent intent_aboutus = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent_aboutus);
                break;
            case R.id.tv_feedback:
                Intent intent_feedback = new Intent(SettingActivity.this, FeedbackActivity.class);
                startActivity(intent_feedback);
                break;
            case R.id.tv_quit:
                //退出登录
                showDialog();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(SettingActivity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the view becomes the dialog's whole content below.
        View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
        // 创建自定义样式dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The custom layout is set after show(), once the dialog window exists, so it replaces the
        // default dialog content.
        dialog.setContentView(layout);
        TextView message = (TextView) layout.findViewById(R.id.message);
        message.setText("确定要退出登录？");
        Button negativeButton = (Button) layout
                .findViewById(R.id.negativeButton);
        Button positiveButton = (Button) layout
                .findViewById(R.id.positiveButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The confirm button closes the dialog before the request starts, so the loading
                // dialog is the only one showing.
                logoff();
            }
        });
    }

    private void logoff() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("", "");
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.vendor.example/passport/logoff", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The loading dialog is dismissed and nulled in both callbacks, so it closes
                // whether the request succeeds or fails.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                try {
                    if (response != null) {
                        int Code = response.getInteger("Code");
                        // Code 0 means the server accepted the logoff; any other code shows the
                        // server's Msg text.
                        if (Code == 0) {
                            //退出登录环信
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The chat SDK logout runs on a separate thread, so the main
                                    // thread goes straight on to navigation.
                                    EMClient.getInstance().logout(true);
                                }
                            }).start();

                            //标记需要重新登录
                            AppContext.isReLogin = true;
                            // The login flag is cleared before navigating, so later screens treat
                            // the user as logged out.
                            SharedPreferences.getInstance().put("isLogin", false);
                            //跳转到引导页，并清空该用户所有Activity栈
                            Intent intent = new Intent(SettingActivity.this, GuideActivity.class);
                            // NEW_TASK with CLEAR_TASK removes every activity in the task and
                            // makes the guide screen the new root.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // The server's own message is shown as the warning.
                            Msg = response.getString("Msg");
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        Msg = "返回数据为空，请重试！";
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that cannot be read, for example a missing Code field, shows the
                    // generic data-error string.
                    Msg = getResources().getString(R.string.data_exception);
                    handler.sendEmptyMessage(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });

    }

    private void set_notify(int type,boolean is_notify) {
        String url;
        // Any type other than 0 uses the interaction endpoint.
        if(type == 0){
            url = "https://client.vendor.example/ucenter/set_im_notify";
        }else{
            url = "https://client.vendor.example/ucenter/set_interact_notify";
        }
        HashMap<String, String> reqMap = new HashMap<String, String>();
        // The flag is sent as the text "true" or "false".
        reqMap.put("is_notify", String.valueOf(is_notify));
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //不做处理
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a network failure is reported to the user; a server reply is ignored
                // whatever its code.
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with TAG, including a notify call made just before
        // leaving, so no callback runs after the screen is destroyed.
        VolleyManager.newInstance().cancel(TAG);
    }
}
