package com.pelralor.app.mvp.inter;

/**
 * Outcome of one request; reqTag tells several requests apart when they share one callback.
 */
public interface HttpCallBack<T> {
    /**
     * 获取数据成功
     *
     * @param reqTag 请求标记
     * @param result 获取的返回数据
     */
    void onSuccess(String reqTag, T result);

    /**
     * 获取数据失败
     *
     * @param reqTag    请求时的标记
     * @param errorCode 错误ID
     * @param message   错误信息
     */
    void onError(String reqTag, int errorCode, String message);


}
