/*
 * Single no-argument callback invoked through onReadyStart.
 */
package com.pelralor.app.mvp.inter;

public interface ReadyStartInter {
    void onReadyStart();
}
