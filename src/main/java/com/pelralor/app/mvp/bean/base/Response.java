/*
 * Generic reply envelope holding a response code, a message text and a typed payload.
 */
package com.pelralor.app.mvp.bean.base;

public class Response<T> {
    /**响应码*/
    public int retnCode;
    /**响应提示*/
    public String retnDesc;
    /**数据*/
    public T data;
}
