/*
 * Rejects null and the strings "{}", "", and "null" by showing a toast and returning false; any
 * other object passes.
 */
package com.pelralor.app.mvp.utils;

public class AppDataUtil {

    public boolean isValidData(Object data){
        boolean valid = true;
        if("{}".equals(data) || "".equals(data) || "null".equals(data) || data == null){
            valid = false;
            ToastUtils.show("数据解析格式错误！");
        }
        return valid;
    }

}
