/*
 * Carries the status code and message common to server replies; DataCallback.onError receives it.
 */
package com.ralmevio.koudai1.common.network;

public class BaseResp {
    int Code;
    String Msg;

    public int getCode() {
        return Code;
    }

    public void setCode(int status) {
        this.Code = status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String info) {
        this.Msg = info;
    }


}
