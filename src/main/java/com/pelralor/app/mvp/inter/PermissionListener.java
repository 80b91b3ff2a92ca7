/*
 * Reports a permission request's outcome: granted, or the list of denied permissions.
 */
package com.pelralor.app.mvp.inter;

import java.util.List;

public interface PermissionListener {

    /**允许权限*/
    void onGranted();
    /**拒绝权限*/
    void onDenied(List<String> deniedPermission);
}
