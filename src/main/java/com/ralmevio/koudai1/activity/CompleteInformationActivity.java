/*
 * Collects a new merchant's real name, store short name, main brands and city, then posts them
 * with the phone number and password from the starting Intent to a registration endpoint. Brands
 * come back from BrandChooseActivity (request code 1) and the city from CityActivity (request code
 * 2) through onActivityResult, which fills mBrandList, mCity and their labels. Text watchers on
 * the four fields and the checkbox listener call updateColor, which tints field underlines and
 * switches the submit button's look. register validates, sends a Volley request tagged with TAG,
 * and reports problems through the shared Msg field and the Handler; success saves the user and
 * opens MainActivity.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.SharedPreferences;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * description: 完善信息页面
 */

public class CompleteInformationActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Tags the Volley requests so onDestroy can cancel them, and is also used as the log tag.
     */
    public static final String TAG = "CompleteInformationActivity";

    private LinearLayout layout_back;
    private EditText et_salemanName;
    private EditText et_companyName;
    private TextView tv_brand;
    private TextView tv_companyCity;
    private CheckBox checkbox;
    private TextView tv_ServiceAgreement;
    private TextView btn_submit;

    private View line_salemanName;
    private View line_companyName;
    private View line_brand;
    private View line_companyCity;

    /**
     * Set only from the brand picker's result; also sent back to that picker as the preselected
     * list when opening it again.
     */
    private List<Brand> mBrandList;
    /**
     * Set only from the city picker's result; the id is sent as "city".
     */
    private City mCity;

    /**
     * Both come from the "phonenum" and "password" extras and are posted unchanged as "mobile" and
     * "password".
     */
    private String mPhoneNum;
    private String mPassWord;

    private SharedPreferences mSharedPreferences;
    /**
     * Non-null only while a registration request is pending; both Volley callbacks dismiss it and
     * set it back to null.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_completeinformation);

        mSharedPreferences = SharedPreferences.getInstance();

        mPhoneNum = getIntent().getStringExtra("phonenum");
        mPassWord = getIntent().getStringExtra("password");

        layout_back=(LinearLayout)findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);

        et_salemanName =(EditText)findViewById(R.id.et_salemanName);
        et_companyName =(EditText)findViewById(R.id.et_companyName);

        tv_brand =(TextView)findViewById(R.id.tv_brand);
        tv_companyCity =(TextView)findViewById(R.id.tv_companyCity);
        tv_brand.setOnClickListener(this);
        tv_companyCity.setOnClickListener(this);

        checkbox =(CheckBox)findViewById(R.id.checkbox);

        tv_ServiceAgreement =(TextView)findViewById(R.id.tv_ServiceAgreement);
        tv_ServiceAgreement.setOnClickListener(this);

        btn_submit =(TextView)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        line_salemanName =findViewById(R.id.line_salemanName);
        line_companyName =findViewById(R.id.line_companyName);
        line_brand =findViewById(R.id.line_brand);
        line_companyCity =findViewById(R.id.line_companyCity);

        initTextChangeListener();

    }

    /**
     * The watchers on tv_brand and tv_companyCity also fire when onActivityResult sets their text,
     * so the button look updates after returning from either picker.
     */
    private void initTextChangeListener() {
        et_salemanName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateColor(line_salemanName, TextUtils.isEmpty(editable.toString().trim()));
            }
        });

        et_companyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateColor(line_companyName, TextUtils.isEmpty(editable.toString().trim()));
            }
        });

        tv_brand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateColor(line_brand, TextUtils.isEmpty(editable.toString().trim()));
            }
        });

        tv_companyCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateColor(line_companyCity, TextUtils.isEmpty(editable.toString().trim()));
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A null view makes updateColor skip the underline and only recompute the submit
                // button look.
                updateColor(null,true);
            }
        });

    }

    /**
     * 颜色变化,和button可用不可用设置
     * @param view
     * @param isEmpty
     */
    private void updateColor(View view,boolean isEmpty){
        if(view!=null) {
            if (!isEmpty) {
                view.setBackgroundColor(getResources().getColor(R.color.text_color_blue));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.line_gray));
            }
        }

        // Example: name "Wang", store "ABCD", a brand label, a city label and a checked box give
        // the active background; any blank field or an unchecked box gives the gray one. The
        // 4-character minimum is not tested here, so a 3-character store name still shows the
        // active look and register rejects it.
        if(!TextUtils.isEmpty(et_salemanName.getText().toString().trim()) &&
                !TextUtils.isEmpty(et_companyName.getText().toString().trim()) &&
                !TextUtils.isEmpty(tv_brand.getText().toString().trim()) &&
                !TextUtils.isEmpty(tv_companyCity.getText().toString().trim()) &&
                checkbox.isChecked()
                ){
            btn_submit.setBackgroundResource(R.drawable.bg_btn_click1);
        }else{
            btn_submit.setBackgroundResource(R.drawable.bg_register_btn_gray);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_brand:
                Intent brandIntent=new Intent(this,BrandChooseActivity.class);
                brandIntent.putExtra("isRegester",true);
                // The previous selection travels only when one exists; on the first open no
                // "choosedBrandList" extra is sent.
                if(mBrandList!=null){
                    brandIntent.putExtra("choosedBrandList", (Serializable) mBrandList);
                }
                // Request code 1 selects the brand branch in onActivityResult, and 2 below selects
                // the city branch.
                startActivityForResult(brandIntent,1);
                break;
            case R.id.tv_companyCity:
                Intent cityIntent=new Intent(this,CityActivity.class);
                cityIntent.putExtra("isRegester",true);
                startActivityForResult(cityIntent,2);
                break;
            case R.id.btn_submit:
                register();
                break;
            case R.id.tv_ServiceAgreement:
                //服务协议
                Intent intent_agreement=new Intent(this,WebViewActivity.class);
                intent_agreement.putExtra("title","商家服务协议");
                intent_agreement.putExtra("url","https://client.app.example/public/agreement");
                startActivity(intent_agreement);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves the earlier brand and city selections as they were.
        if(data!=null) {
            if (requestCode == 1) {
                // An empty returned list still replaces mBrandList and clears the label.
                mBrandList = (List<Brand>) data.getSerializableExtra("brandlist");
                if (mBrandList != null && mBrandList.size() > 0) {
                    // Joins names with commas and no trailing comma, e.g. brands A, B, C give
                    // "A,B,C".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mBrandList.size(); i++) {
                        Brand brand = mBrandList.get(i);
                        if (i != mBrandList.size() - 1) {
                            sb.append(brand.getName() + ",");
                        } else {
                            sb.append(brand.getName());
                        }
                    }
                    tv_brand.setText(sb.toString());
                } else {
                    tv_brand.setText("");
                }

            } else if (requestCode == 2) {
                mCity = (City) data.getSerializableExtra("city");
                // A null city keeps both the previous mCity and its label.
                if(mCity!=null) {
                    tv_companyCity.setText(mCity.getName());
                }
            }
        }
    }

    /**
     * Checks run in field order, and the first failure shows its message and stops. The agreement
     * checkbox is tested last.
     */
    private void register(){
        String salemanName = this.et_salemanName.getText().toString().trim();
        if(TextUtils.isEmpty(salemanName)){
            Msg = "请输入真实姓名";
            handler.sendEmptyMessage(1);
            return;
        }
        String companyName = this.et_companyName.getText().toString().trim();
        if(TextUtils.isEmpty(companyName)){
            Msg = "请输入门店简称";
            handler.sendEmptyMessage(1);
            return;
        }
        // length() counts chars, so "ABC" fails and "ABCD" passes; each Chinese character counts
        // as one.
        if(companyName.length()<4){
            Msg = "门店简称不得小于4个字符";
            handler.sendEmptyMessage(1);
            return;
        }
        if(mBrandList==null || mBrandList.size()==0){
            Msg = "请选择主营品牌";
            handler.sendEmptyMessage(1);
            return;
        }
        if(mCity==null){
            Msg = "请选择所在城市";
            handler.sendEmptyMessage(1);
            return;
        }
        if(!checkbox.isChecked()){
            Msg = "请阅读并同意商家服务协议";
            handler.sendEmptyMessage(1);
            return;
        }

        // The dialog is shown only after every check has passed.
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("mobile",mPhoneNum);
        reqMap.put("password",mPassWord);
        reqMap.put("realname",salemanName);
        reqMap.put("short_name",companyName);
        // mCity is non-null here because of the earlier check.
        reqMap.put("city",mCity.getId());
        // Brand ids are joined the same way as the labels, e.g. ids 3 and 7 give "3,7".
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<mBrandList.size(); i++){
            Brand brand = mBrandList.get(i);
            if(i != mBrandList.size()-1) {
                sb.append(brand.getId() + ",");
            }else{
                sb.append(brand.getId());
            }
        }
        reqMap.put("brand",sb.toString());

        // Tagging the request with TAG lets onDestroy cancel it.
        VolleyManager.newInstance().GsonPostRequest(
                TAG,
                reqMap,
                "https://client.app.example/passport/register/join",
                JSONObject.class,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try{
                    // The dialog is closed before the body is examined, so it goes away whatever
                    // the Code.
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                        loadingDialog=null;
                    }
                    if(jsonObject!=null){
                        // getInteger returns an Integer; if "Code" is missing, unboxing it throws,
                        // the catch below prints the trace and no message is shown.
                        int Code = jsonObject.getInteger("Code");
                        // Code 0 is success; any other value shows the server's "Msg" text through
                        // the Handler.
                        if(Code==0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            // A success reply with no "Data" or an unparseable user ends silently
                            // with the screen still open.
                            if (data!=null) {
                                User user = JSONObject.parseObject(data.toJSONString(), User.class);
                                if(user!=null) {
                                    AppContext.getInstance().saveUser(user);
                                    // These flags record a logged-in state and that the first-use
                                    // flow is done.
                                    mSharedPreferences.put("isLogin",true);
                                    mSharedPreferences.put("first-time-use",false);

                                    //添加推送别名
                                    PushAgent.getInstance(CompleteInformationActivity.this).addAlias(user.getMobile(), "xiaodetech", new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean isSuccess, String message) {
                                            Logg.v(TAG,isSuccess+" == "+message);
                                        }
                                    });

                                    Intent intent = new Intent(CompleteInformationActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    // RESULT_OK tells the activity that started this screen that
                                    // registration finished.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }else{
                            Msg = jsonObject.getString("Msg");
                            handler.sendEmptyMessage(1);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                    loadingDialog=null;
                }
                // Any Volley error, whatever its cause, shows the generic no-network string.
                Msg=getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });

    }

    /**
     * Written just before each sendEmptyMessage(1) and read when the Handler runs, so a later
     * write before handling replaces the text shown.
     */
    private String Msg;

    /**
     * Created as a field with the no-argument constructor, so it posts to the looper of the thread
     * that builds the activity; only what == 1 is handled, showing Msg as a warning banner.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(CompleteInformationActivity.this).setMessage(Msg).sneakWarningNoIcon();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops pending registration callbacks from running after the screen is
        // destroyed.
        VolleyManager.newInstance().cancel(TAG);
    }

}
