/*
 * Callback that reports a touch as an integer type through TouchClick.
 */
package com.pelralor.app.mvp.inter;

/**
 * 摆动和视频转换视图层接口回调
 */

public interface LeftRightTopBottom {
    void TouchClick(int type);
}
