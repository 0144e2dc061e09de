/*
 * Mirrors the server's JSON envelope of code, msg and data; failure builds a local response with
 * code -1, which isSuccess treats like any other code that is not 200.
 */
package com.qh.xinwuji.base.network;

/**
 * 接口返回：code 为 200 时成功，data 是返回的数据
 */
public class APIResponse<T> {
    public static final int CODE_SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    /**
     * 请求没有拿到服务器的回答时，用它告诉调用方
     */
    public static <T> APIResponse<T> failure(String msg) {
        APIResponse<T> response = new APIResponse<>();
        response.code = -1;
        response.msg = msg;
        return response;
    }
}
