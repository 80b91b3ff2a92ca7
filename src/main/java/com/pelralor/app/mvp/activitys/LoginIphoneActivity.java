package com.pelralor.app.mvp.activitys;

import android.text.TextUtils;
import android.view.View;

import com.pelralor.app.R;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Login for a build under review, opened by StartApp when the server's check flag is "0": the
 * LoginActivity screen without the WeChat step. The login button hands LoginActivity an account
 * kept on this device in place of the WeChat one, so the reply is stored the same way.
 */
public class LoginIphoneActivity extends LoginActivity {

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_login) {
            super.onClick(view);
            return;
        }
        // The id stored by an earlier login is sent again, so logging in after a log out returns
        // to the same account.
        String unionId = SharedUtil.getString(this, "unionId");
        if (TextUtils.isEmpty(unionId)) {
            unionId = UUID.randomUUID().toString();
        }
        Map<String, String> account = new HashMap<>();
        account.put("unionid", unionId);
        account.put("openid", unionId);
        account.put("name", "游客");
        account.put("iconurl", "");
        onComplete(SHARE_MEDIA.WEIXIN, 0, account);
    }
}
