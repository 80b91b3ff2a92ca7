/*
 * Shows the signed-in user's profile screen: experience, coin balance, name, ID, level and a grid
 * of won prizes. Each network call is tagged with its endpoint string, and onSuccess switches on
 * that tag to fill the views or to reload the profile after a rename, invite code or coupon is
 * accepted. Taps on the rows open other screens, or a TemplateDialog whose request code comes back
 * through getValue to choose the request. Tapping the avatar checks storage permission, opens a
 * photo dialog backed by a CameraProxyUtils, and then runs crop, decode and upload through
 * onActivityResult and handler messages 0, 1 and 2.
 */
package com.pelralor.app.mvp.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.adapter.MultiItemTypeAdapter;
import com.pelralor.app.mvp.adapter.ToyListAdapter;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.BaseBean;
import com.pelralor.app.mvp.bean.HttpCouponsBean;
import com.pelralor.app.mvp.bean.RetnMesage;
import com.pelralor.app.mvp.bean.User;
import com.pelralor.app.mvp.bean.UserAward;
import com.pelralor.app.mvp.bean.UserBean;
import com.pelralor.app.mvp.bean.UserInVite;
import com.pelralor.app.mvp.inter.ICallBack;
import com.pelralor.app.mvp.utils.AppDataUtil;
import com.pelralor.app.mvp.utils.GlideImageUtils;
import com.pelralor.app.mvp.utils.HandlerUtils;
import com.pelralor.app.mvp.utils.OssUserIconUtils;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.mvp.utils.camera.CameraProxyUtils;
import com.pelralor.app.mvp.view.CircleImageView;
import com.pelralor.app.mvp.view.EmptyLayout;
import com.pelralor.app.mvp.view.InvitationDialog;
import com.pelralor.app.mvp.view.LoadingDialog;
import com.pelralor.app.mvp.view.PhotoDialog;
import com.pelralor.app.mvp.view.TemplateDialog;
import com.pelralor.app.retrofit.network.NetWorks;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MyActivity extends ActionBarActivity implements HandlerUtils.OnReceiveMessageListener, EmptyLayout.EmptyLoadInter, MultiItemTypeAdapter.OnItemClickListener, ICallBack, EasyPermissions.PermissionCallbacks {
    /**
     * Request code given to EasyPermissions for the storage permission prompt; it differs from 1,
     * so onRequestPermissionsResult hands its result to EasyPermissions.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    private TextView textExperienc;
    private TextView textToyNum;
    private TextView textPortraitNum;
    private RecyclerView recyclerViewToy;
    private ToyListAdapter toyListAdapter;
    private TextView text_player, textBalance;
    private TextView textVip;
    /**
     * userId is read from preferences in initView and sent with every profile reload; userName
     * holds a pending rename until the server accepts it.
     */
    private String userId, userName;
    private CircleImageView draweeView;
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Created anew each time the photo dialog opens; onActivityResult and handlerMessage read its
     * request codes and cached file paths.
     */
    private CameraProxyUtils cameraProxy;
    private ImageView image_more;
    private LoadingDialog mloading;
    /**
     * Stays null until the first profile response; the recharge row checks for that, while the
     * prize list screens pass it on as it stands.
     */
    private UserBean userBean;
    private LinearLayout doll_linear;
    private ImageView text_none_toy;
    private EmptyLayout mEmptyLayout;

    //收到广播后刷新此界面数据
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Any matching broadcast triggers a full profile reload, so other screens can make this
        // one refresh its counts and balance.
        @Override
        public void onReceive(Context context, Intent intent) {
            getFirst();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText("个人中心");
        // The image button on the right of the title bar opens the settings screen, as handled in
        // onClick.
        ImageView right_btn = (ImageView) findViewById(R.id.right_img_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener(this);
        findViewById(R.id.relative_back).setOnClickListener(this);
        draweeView = (CircleImageView) findViewById(R.id.image_head_mine);
        draweeView.setOnClickListener(this);
        findViewById(R.id.rankBtn).setOnClickListener(this);
        text_player = (TextView) findViewById(R.id.text_player);
        text_player.setOnClickListener(this);
        findViewById(R.id.relative_invite).setOnClickListener(this);
        findViewById(R.id.relative_service).setOnClickListener(this);
        findViewById(R.id.relative_coupon).setOnClickListener(this);
        findViewById(R.id.relative_award).setOnClickListener(this);
        findViewById(R.id.relative_rechager).setOnClickListener(this);
        textExperienc = (TextView) findViewById(R.id.text_experience);
        textToyNum = (TextView) findViewById(R.id.text_toy_num);
        textPortraitNum = (TextView) findViewById(R.id.text_portrait_Num);
        textVip = (TextView) findViewById(R.id.text_vip);
        textBalance = (TextView) findViewById(R.id.text_rechager);
        recyclerViewToy = (RecyclerView) findViewById(R.id.recycler_mine_toy);
        // A single-column layout manager is a placeholder; showToyList swaps in 1, 2 or 3 columns
        // once the prize count is known.
        recyclerViewToy.setLayoutManager(new GridLayoutManager(this, 1));
        // Nested scrolling is turned off so the grid scrolls with its parent instead of on its
        // own.
        recyclerViewToy.setNestedScrollingEnabled(false);
        image_more = (ImageView) findViewById(R.id.image_more);
        doll_linear = (LinearLayout) findViewById(R.id.doll_linear);
        doll_linear.setOnClickListener(this);
        text_none_toy = (ImageView) findViewById(R.id.text_none_toy);
        // userId must be read before getFirst below, because the profile request is built from it.
        userId = SharedUtil.getString(this, "userId");
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_view);
        mEmptyLayout.setEmptyLoadInter(this);
        // The avatar is first drawn from the cached icon path, so it shows before any network
        // reply.
        GlideImageUtils.with(this, SharedUtil.getString(this, "userIcon"), draweeView, true);
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        // The first load starts before the receiver is registered. Later "com.pelralor.myactivity"
        // broadcasts reload the screen the same way.
        getFirst();
        IntentFilter filter = new IntentFilter("com.pelralor.myactivity");
        registerReceiver(broadcastReceiver, filter);
        mloading = new LoadingDialog(this);
    }


    @Override
    protected void onDestroy() {
        // Clearing pending messages stops a late upload result from touching views or the loading
        // dialog after the screen is gone; unregistering matches the registration in initView.
        handlerHolder.removeMessages(0);
        handlerHolder.removeCallbacksAndMessages(null);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * 请求此界面数据
     */
    private void getFirst() {
        // The tag string is what onSuccess and onError receive back, so it must match the case
        // label in onSuccess.
        NetWorks.getPersonLCenterShow(this, new User(userId), "personalCenter/show", this);
    }

    private void getRequestPermission() {
        // Before API 23 storage permissions are granted at install time, so the photo dialog opens
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,      //读取Sd卡权限
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,};
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {
                saveImage();
            } else {
                // The answer comes back through onRequestPermissionsResult to EasyPermissions,
                // which then calls onPermissionsGranted or onPermissionsDenied.
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限", REQUEST_CODE_SAVE_IMG, mPermissionList);
            }
        } else {
            saveImage();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // The request code is not checked: any grant that EasyPermissions reports opens the photo
        // dialog.
        saveImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing, so the user can tap the avatar again; only a permanent
        // denial sends them to system settings, and onActivityResult reopens the photo dialog on
        // return.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("所需的权限")
                    .setRationale("当前可能无法正常工作，没有对应的权限，请打开应用程序权限设置、修改应用程序权限。")
                    .build()
                    .show();
        }
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        // super runs first for every tag; the empty layout is hidden after the switch whatever the
        // tag.
        super.onSuccess(reqTag, result);
        switch (reqTag) {
            case "personalCenter/show":
                BaseBean baseBean = (BaseBean) result;
                userBean = baseBean.getData();
                if (userBean != null) {
                    textExperienc.setText("经验 :" + userBean.getExperience());
                    textBalance.setText("我的金币: " + userBean.getBalance());
                    text_player.setText(userBean.getUserName());
                    textToyNum.setText("(共" + userBean.getPrizeNum() + "个)");
                    textPortraitNum.setText("ID:" + userBean.getUserId());
                    textVip.setText("Lv." + userBean.getUserLevel());
                    // An empty prize list hides the grid and the more arrow and makes the row
                    // unclickable. Clickability and both views are set again on every refresh.
                    if (userBean.getPictureIds().size() == 0) {
                        doll_linear.setClickable(false);
                        recyclerViewToy.setVisibility(View.GONE);
                        text_none_toy.setVisibility(View.VISIBLE);
                        image_more.setVisibility(View.GONE);
                    } else {
                        //如果有玩具，更多按钮可以点击
                        doll_linear.setClickable(true);
                        recyclerViewToy.setVisibility(View.VISIBLE);
                        text_none_toy.setVisibility(View.GONE);
                        image_more.setVisibility(View.VISIBLE);
                        showToyList(userBean.getPictureIds());
                    }
                }
                break;
            case "personalCenter/rename":
                RetnMesage retnMesage = (RetnMesage) result;
                // The new name is only saved locally when the server replies 200; then the profile
                // is fetched again to show it.
                if (retnMesage.getRetnCode() == 200) {
                    SharedUtil.setString(this, "username", userName);
                    NetWorks.getPersonLCenterShow(this, new User(SharedUtil.getString(this, "userId")), "personalCenter/show", this);
                }
                break;
            case "personalCenter/inviteCode":
                RetnMesage retnInv = (RetnMesage) result;
                // Only a sign of "1" counts as success; any other sign still shows the server's
                // reason text as a toast.
                if (new AppDataUtil().isValidData(retnInv.getData())) {
                    ToastUtils.show(retnInv.getData().getReason());
                    if ("1".equals(retnInv.getData().getSign())) {
                        NetWorks.getPersonLCenterShow(this, new User(SharedUtil.getString(this, "userId")), "personalCenter/show", this);
                        InvitationDialog mInvitation = new InvitationDialog(this);
                        // The coin amount is wrapped in a red font tag, and Html.fromHtml turns it
                        // into styled text for the dialog.
                        mInvitation.setContentText(Html.fromHtml("恭喜您获得：<font color= '#ff5757'>" + retnInv.getData().getValue() + " </font>个金币"));
                        mInvitation.show();
                        getFirst();
                    }
                }
                break;
            case "coupons/getCoupons": //物品兑换
                RetnMesage retnCoupon = (RetnMesage) result;
                if (new AppDataUtil().isValidData(retnCoupon.getData())) {
                    ToastUtils.show(retnCoupon.getData().getReason());
                    if ("1".equals(retnCoupon.getData().getSign())) {
                        getFirst();
                    }
                }
                break;
        }
        mEmptyLayout.setVisibility(View.GONE);
    }

    private void showToyList(List<UserAward> toyBeanList) {
        // Padding is reset first because the 3–4 item case adds side padding that would otherwise
        // remain after the list changes size.
        recyclerViewToy.setPadding(0, 0, 0, 0);
        // Column count and item layout follow the count: 1 item gives one column, 2 give two, 3–4
        // give two columns with 100 px side padding, 5 or more give three. With 7 prizes that is
        // three columns and three rows. The caller never passes an empty list.
        if (toyBeanList.size() == 1) {
            recyclerViewToy.setLayoutManager(new GridLayoutManager(this, 1));
            toyListAdapter = new ToyListAdapter(this, R.layout.item_one_toy_list, toyBeanList);
        } else if (toyBeanList.size() == 2) {

            recyclerViewToy.setLayoutManager(new GridLayoutManager(this, 2));
            toyListAdapter = new ToyListAdapter(this, R.layout.item_two_toy_list, toyBeanList);
        } else if (toyBeanList.size() > 2 && toyBeanList.size() <= 4) {
            recyclerViewToy.setLayoutManager(new GridLayoutManager(this, 2));
            toyListAdapter = new ToyListAdapter(this, R.layout.item_four_toy_list, toyBeanList);
            recyclerViewToy.setPadding(100, 0, 100, 0);
        } else if (toyBeanList.size() > 4) {
            recyclerViewToy.setLayoutManager(new GridLayoutManager(this, 3));
            toyListAdapter = new ToyListAdapter(this, R.layout.item_four_toy_list, toyBeanList);
        }
        toyListAdapter.setOnItemClickListener(this);
        recyclerViewToy.setAdapter(toyListAdapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Every item opens the same full list with the whole profile; the tapped position is not
        // used.
        Intent mIntent = new Intent(this, MoreToyListActivity.class);
        mIntent.putExtra("userBean", userBean);
        startActivity(mIntent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {
        // The empty layout shows the error; its reload action comes back through onEmptyLoad,
        // which retries the profile request.
        mEmptyLayout.initData(errorCode, msg);
        super.onError(reqTag, errorCode, msg);
    }

    @Override
    public void onEmptyLoad() {
        getFirst();
    }

    /**
     * requestCode is the one given to showTemplateDialog: 1000 rename, 1001 invite code, 1002
     * coupon.
     * value is the text the user entered.
     */
    @Override
    public void getValue(int requestCode, String value) {
        // Each call reads userId from preferences again instead of using the field set in
        // initView.
        String userId = SharedUtil.getString(this, "userId");
        if (requestCode == 1000) {
            // Kept so the rename success branch in onSuccess can store the accepted name.
            userName = value;
            NetWorks.getPersonLCenterRename(this, new User(value, userId), "personalCenter/rename", this);
        } else if (requestCode == 1001) {
            NetWorks.getPersonLCenterInvite(this, new UserInVite(value, userId), "personalCenter/inviteCode", this);
        } else if (requestCode == 1002) {
            NetWorks.getCoupons(this, new HttpCouponsBean(userId, value), "coupons/getCoupons", this);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Tapping the avatar starts the chain of permission check, photo dialog, crop and
            // upload.
            case R.id.image_head_mine:
                //保存需要先判断读写权限
                getRequestPermission();
                break;
            case R.id.text_player:
                showTemplateDialog("修改昵称", "输入昵称", "修改成功", 1000);
                break;
            case R.id.rankBtn:
                startActivity(RankActivity.class, "等级介绍", "http://www.toyapp.example/rank");
                break;
            case R.id.relative_rechager:
                // Request code 4 is matched in onActivityResult to reload the balance after
                // recharge. Until the profile has arrived there is no balance to hand on.
                if (userBean != null) {
                    // The current balance is passed to the recharge screen; onActivityResult sees
                    // request code 4 and reloads the profile on return.
                    startActivityForResult(RechagerActivity.class, 4, userBean.getBalance());
                }
                break;
            case R.id.doll_linear:
                // This row is made unclickable when there are no prizes, so it only opens the list
                // when prizes exist.
                Intent mIntent = new Intent(this, MoreToyListActivity.class);
                mIntent.putExtra("userBean", userBean);
                startActivity(mIntent);
                break;
            case R.id.relative_award:
                startActivity(InvitationActivity.class);
                break;
            case R.id.relative_invite:
                showTemplateDialog("输入邀请码", "输入邀请码", "邀请成功", 1001);
                break;
            case R.id.relative_coupon:
                showTemplateDialog("活动点券", "输入金币兑换券", "兑换成功", 1002);
                break;
            case R.id.relative_service:
                startActivity(CustomerServiceActivity.class);
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.right_img_btn:
                startActivity(SetupActivity.class);
                break;
        }
    }

    private void saveImage() {
        // A new proxy is made for each dialog, replacing the one whose codes and paths the earlier
        // results used.
        cameraProxy = new CameraProxyUtils(this);
        //设置头像的dialog，调用系统 照相和本地选择照片
        PhotoDialog mPhotoDialog = new PhotoDialog(this, cameraProxy);
        mPhotoDialog.show();
    }

    private void showTemplateDialog(String mModfy, String mEditContent, String mModfyContent, int mRequestCode) {
        // The dialog reports the entered text through this activity's getValue together with the
        // request code set below.
        TemplateDialog mTemplateDialog = new TemplateDialog(this);
        mTemplateDialog.setICallBack(this);
        mTemplateDialog.setTextModfy(mModfy);
        mTemplateDialog.setEditContent(mEditContent);
        mTemplateDialog.setModfyContent(mModfyContent);
        mTemplateDialog.setRequestCode(mRequestCode);
        mTemplateDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera capture can come back with no data Intent, so the take-photo case is handled in
        // both branches.
        if (data == null) {
            if (requestCode == cameraProxy.TAKE_PHOTO && resultCode == RESULT_OK) { //拍照处理,开始裁剪
                try {
                    // The captured file and a size of 350 are handed to the crop step; its result
                    // comes back as CROP_PHOTO.
                    cameraProxy.startPhotoZoom(cameraProxy.cameraFile, 350);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Request code 4 comes from the recharge row and is checked before any cameraProxy
            // code.
            if (requestCode == 4) { //钱包充值回调刷新数据
                NetWorks.getPersonLCenterShow(this, new User(userId), "personalCenter/show", this);
            } else if (requestCode == cameraProxy.TAKE_PHOTO && resultCode == RESULT_OK) { //拍照处理,开始裁剪
                try {
                    cameraProxy.startPhotoZoom(cameraProxy.cameraFile, 350);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == cameraProxy.CHOOSE_PHOTO && resultCode == RESULT_OK) { //选择图片
                //判断手机系统版本号
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //4.4及以上系统使用这个方法处理图片
                    cameraProxy.handleImageOnKitKat(data);
                } else {
                    //4.4以下系统使用这个方法处理图片
                    cameraProxy.handleImageBeforeKitKat(data);
                }
            } else if (requestCode == cameraProxy.CROP_PHOTO && resultCode == RESULT_OK) { //裁剪后得到的图片
                // The cropped image is not read here; message 0 posts the decode and upload work
                // to the handler.
                handlerHolder.sendEmptyMessage(0);
            }
            // This check sits inside the non-null branch, so the photo dialog reopens after the
            // settings screen only when a data Intent is returned.
            if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
                //保存图片还需要再次弹出拍照或相册
                saveImage();
            }
        }

    }

    @Override
    public void handlerMessage(Message msg) {
        // Message 0 is sent after a crop; messages 1 and 2 are the outcomes handled below, 1 as
        // upload success and 2 as failure.
        switch (msg.what) {
            case 0:
                Bitmap bitmap = null;
                try {
                    // If anything here throws, no upload starts and message 2 reports the failure.
                    try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(cameraProxy.cachPath)))) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    draweeView.setImageBitmap(bitmap);
                    // The loading dialog stays up until message 1 or 2 dismisses it.
                    mloading.show();
                    //头像上传
                    new OssUserIconUtils().uploadData(handlerHolder, bitmap.copy(bitmap.getConfig(), false), userId);
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerHolder.sendEmptyMessage(2);
                }
                break;
            case 1:
                // The stored icon counter is parsed and raised by one, so "3" becomes "4"; it is
                // stored as a string.
                SharedUtil.setString(this, "iconCode", Integer.parseInt(SharedUtil.getString(this, "iconCode")) + 1 + "");

                ToastUtils.show("头像上传成功");
                // This broadcast lets other screens listening for it reload the new avatar.
                sendBroadcast(new Intent("com.pelralor.home"));
                mloading.dismiss();
                break;
            case 2:
                ToastUtils.show("头像上传失败");
                mloading.dismiss();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is sent to the camera proxy's listener; other codes, including 10, go to
        // EasyPermissions.
        if (requestCode == 1 && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            // permissions and grantResults are walked in parallel by index, and every permission
            // not granted is collected.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];

                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            // The listener gets onGranted only when nothing was denied; otherwise it gets the list
            // of denied permissions.
            if (deniedPermissions.isEmpty()) {
                //说明都授权了
                cameraProxy.mListener.onGranted();
            } else {
                //存在被拒绝权限
                cameraProxy.mListener.onDenied(deniedPermissions);
            }
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

    }

}
