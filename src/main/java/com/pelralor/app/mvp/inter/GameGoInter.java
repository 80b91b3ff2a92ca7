/*
 * Single callback that receives an untyped payload through onGo.
 */
package com.pelralor.app.mvp.inter;

public interface GameGoInter {
    void onGo(Object data);
}
