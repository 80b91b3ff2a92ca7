package com.pelralor.app.mvp.utils;

public class AppDataUtil {

    /**
     * Returns true for usable data. For null, "", "{}" or "null" it shows a toast and returns
     * false.
     */
    public boolean setEmpty(Object start){
        boolean type = true;
        if("{}".equals(start) || "".equals(start) || "null".equals(start) || start == null){
            type = false;
            ToastUtils.show("数据解析格式错误！");
        }
        return type;
    }

}
