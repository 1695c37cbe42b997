package com.dallevel.module_base.retrofit;

import com.dallevel.module_base.utils.ToastUtils;

/**
 * Callbacks of one request sent through RetrofitRequest, on the main thread. T is the type the
 * answer's data is parsed to.
 */
public abstract class Subscriber<T> {

    /**
     * The code onFailure hands on for a network or parse error.
     */
    public static final int NETWORK_ERROR = -1;

    /**
     * The server answered code 200 with this data.
     */
    public abstract void onResult(T t);

    /**
     * The server answered another code, or onFailure handed the error on.
     */
    public void onAfterFailure(int result, String msg) {
        ToastUtils.show(msg);
    }

    /**
     * The request did not reach the server, or its answer could not be read.
     */
    public void onFailure(Throwable t) {
        onAfterFailure(NETWORK_ERROR, "网络异常，请稍后重试");
    }
}
