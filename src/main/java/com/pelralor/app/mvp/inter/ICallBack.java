/*
 * Callback passing an integer type code and a string value, such as PostalDialog's 2003 or 2004.
 */
package com.pelralor.app.mvp.inter;

public interface ICallBack {
    void getValue(int type, String value);
}
