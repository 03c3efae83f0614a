package com.ralmevio.koudai1.common.network;

import android.content.Context;
import android.widget.Toast;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;

import okhttp3.Call;

/**
 * Callback of HttpUtils that shows a loading dialog while its request runs. onResponse gets the
 * body as text; onError (by default a "no network" toast) a failed request. id is always 0.
 */
public abstract class DialogCallBack {

    private final Context context;
    private LoadingDialog loadingDialog;

    public DialogCallBack(Context context) {
        this.context = context;
    }

    void onBefore() {
        loadingDialog = UIHelper.showLoadingDialog(context);
    }

    void onAfter() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void onError(Call call, Exception e, int id) {
        Toast.makeText(context, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
    }

    public abstract void onResponse(String response, int id);

    /**
     * True when the answer's Code is 0; otherwise its Msg is shown and false returned.
     */
    public boolean handleResponseCode(BaseResp resp) {
        if (resp.getCode() == 0) {
            return true;
        }
        Toast.makeText(context, resp.getMsg(), Toast.LENGTH_SHORT).show();
        return false;
    }
}
