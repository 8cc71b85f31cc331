/*
 * A holder that cannot be instantiated, for the string callback; UrlHttpUtil calls onSuccess for
 * HTTP 200 and onFailure for anything else.
 */
package com.obranex.network;

/**
 * Answers of UrlHttpUtil, delivered on the main thread.
 */
public final class RequestCallBack {
    private RequestCallBack() {}

    public interface CallBackString {
        void onSuccess(String response);
        void onFailure(int code, String errorMsg);
    }
}
