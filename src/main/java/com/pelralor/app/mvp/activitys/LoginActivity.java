/*
 * Login screen. The login button shows a loading dialog, checks that the com.tencent.mm package is
 * installed, then asks UMShareAPI for the WEIXIN user's info. onComplete sends openid, unionid,
 * name and icon to login/login. onSuccess stores the returned account fields in SharedUtil, then
 * opens HomeActivity and finishes. The not-installed check, the authorization error and cancel
 * callbacks, and onSuccess each dismiss the loading dialog. onActivityResult forwards results to
 * UMShareAPI so the authorization answer can reach this listener.
 */
package com.pelralor.app.mvp.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.LoginBean;
import com.pelralor.app.mvp.bean.LoginRequest;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.PermisionUtils;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.mvp.view.LoadingDialog;
import com.pelralor.app.retrofit.network.NetWorks;

import java.util.Map;

public class LoginActivity extends ActionBarActivity implements UMAuthListener {
    private Button btn_login;
    /**
     * Filled in onComplete and read in onSuccess, so they hold the platform values from the same
     * login attempt.
     */
    private String userName,userUrl,unionId;
    private LoadingDialog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        findViewById(R.id.agreement_btn).setOnClickListener(this);
        PermisionUtils.verifyStoragePermissions(this);
        AppPublicUtil.setPublicIndex(this);
        mLoading=new LoadingDialog(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_login:
                mLoading.show();
                getAuthoriZation(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.agreement_btn:
                startActivity(RankActivity.class, "用户协议", "http://www.toyapp.example/agreement-and-policy");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        super.onSuccess(reqTag, result);
        // Only the login request reports to this activity, so the tag is not checked.
        LoginBean.Login login=((LoginBean) result).getData();
        if(login != null&&!"{}".equals(login)&&!"".equals(login)&&!"null".equals(login)) {
            SharedUtil.setString(this, "userId", login.getId());
            SharedUtil.setBoolean(this, "is_first", false);
            SharedUtil.setString(this, "sign", login.getSign());
            SharedUtil.setString(this, "tokenId", login.getTokenId());
            // The unionId saved here is later appended to banner addresses by HomeActivity.
            SharedUtil.setString(this, "unionId", unionId);
            SharedUtil.setString(this,"inviteCode",login.getInviteCode());
            // With sign "0", the platform name and icon are kept, and HomeActivity later uploads
            // that icon. Any other sign uses the server's name and the icon address from
            // getUserUrl(id).
            if(login.getSign().equals("0")){
                SharedUtil.setString(this, "username", userName);
                SharedUtil.setString(this,"userIcon", userUrl);
            }else{
                SharedUtil.setString(this,"userIcon",AppPublicUtil.getUserUrl(login.getId()));
                SharedUtil.setString(this,"username",login.getName());
            }
            startActivity(HomeActivity.class);
            finish();
        }else {
            ToastUtils.show("数据解析错误！");
        }
        mLoading.dismiss();
    }

    private void getAuthoriZation(SHARE_MEDIA shareMedia){
        if(!AppPublicUtil.isInstalled(this,"com.tencent.mm")) {
            ToastUtils.show("微信没有安装!");
            mLoading.dismiss();
        }else {
            UMShareAPI.get(this).getPlatformInfo(this, shareMedia, this);
        }
    }

    @Override
    public void onStart(SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
        // Values are read by key from the platform's result map; a key that is absent gives null.
        String openId=map.get("openid");
        unionId=map.get("unionid");//获取微信的唯一标识符！
        userName=map.get("name");
        userUrl=map.get("iconurl");
        NetWorks.getUserLogin(this, new LoginRequest(unionId, openId, userName, userUrl),"login/login",this);
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
        ToastUtils.show("微信授权失败");
        mLoading.dismiss();
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia, int i) {
        ToastUtils.show("微信授权取消");
        mLoading.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed so UMShareAPI can finish the authorization started in getAuthoriZation and call
        // onComplete, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
