/*
 * Robolectric tests that drive the personal centre through its real screens and then check screen
 * text, toasts, started intents and the state of the GameServer that Phone.server() returns. Most
 * tests start from centre(), which takes a fresh server and opens the centre from home as user
 * 10001. The fixed figures they assert, such as a balance of 100, two dolls and experience 260,
 * come from that fresh server. Tests call Phone.settle or Phone.waitFor before checking results
 * that depend on a server answer.
 */
package com.pelralor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelralor.app.mvp.activitys.CustomerServiceActivity;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import zwwserver.GameServer;

/**
 * Personal centre, avatar change, my dolls with exchange and delivery,
 * invitation and customer service, each from the app's start: home, avatar button.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreTest {
    /**
     * Both storage permissions the avatar flow checks; granting them first lets the avatar tap
     * open the picture-source dialog instead of a permission request.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One denial for each entry of STORAGE, in the same order, for onRequestPermissionsResult.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Test
    public void centreShowsTheUserAndRenames() {
        Activity my = centre();
        String screen = Phone.screen(my);
        // Every string comes from user 10001 on a fresh server: name, id, experience 260 at level
        // 2, the doll count, both doll names and 100 gold; a failing check reports the missing
        // string.
        for (String s : new String[]{"抓娃娃达人", "ID:10001", "经验 :260", "Lv.2", "(共2个)", "小熊公仔", "兔子抱枕", "我的金币: 100"}) {
            assertTrue(s, screen.contains(s));
        }
        assertTrue(Phone.showsPicture(my.findViewById(R.id.image_head_mine)));
        assertTrue(Phone.showsPicture(item(my, R.id.recycler_mine_toy, 0).findViewById(R.id.simple_frawee_mine)));
        // A rename must reach three places: the server record, the stored "username" preference
        // and the centre's text.
        enter(my, R.id.text_player, "娃娃大王");
        assertEquals("娃娃大王", Phone.server().user("10001").name);
        assertEquals("娃娃大王", SharedUtil.getString(my, "username"));
        assertTrue(Phone.screen(my).contains("娃娃大王"));
    }

    @Test
    public void centreLinksOpenTheirScreens() {
        Activity my = centre();
        my.findViewById(R.id.rankBtn).performClick();
        // The level page is started with its title in "data_0" and a URL in "data_1".
        Intent rank = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals("等级介绍", rank.getStringExtra("data_0"));
        assertTrue(rank.getStringExtra("data_1").startsWith("http"));
        // Tapping the first doll in the centre opens the doll list screen, not that doll alone.
        item(my, R.id.recycler_mine_toy, 0).performClick();
        assertTrue(started().endsWith("MoreToyListActivity"));
        my.findViewById(R.id.right_img_btn).performClick();
        assertTrue(started().endsWith("SetupActivity"));
        my.findViewById(R.id.relative_rechager).performClick();
        assertTrue(started().endsWith("RechagerActivity"));
        my.findViewById(R.id.relative_service).performClick();
        // Customer service is followed into its real activity so its text can be checked; the
        // other links are only checked by the class they start.
        Activity service = Phone.follow(my);
        assertTrue(service instanceof CustomerServiceActivity);
        assertTrue(Phone.screen(service).contains("联系客服"));
    }

    @Test
    public void centreWithoutDollsShowsTheEmptyPictureAndTheDollsOnceThereAreSome() {
        // The prize list is emptied before the centre opens and a copy is kept to restore later;
        // the later checks rely on edits to this list changing what the server answers.
        List<GameServer.Award> dolls = Phone.freshServer().user("10001").prizes;
        List<GameServer.Award> kept = new ArrayList<>(dolls);
        dolls.clear();
        Activity my = open();
        assertEquals(View.VISIBLE, my.findViewById(R.id.text_none_toy).getVisibility());
        // With no dolls, the doll row must not react to taps.
        assertFalse(my.findViewById(R.id.doll_linear).isClickable());
        dolls.addAll(kept);
        // After this broadcast the centre must show the restored dolls: the name appears, the
        // empty picture hides and the more arrow is shown.
        my.sendBroadcast(new Intent("com.pelralor.myactivity"));
        Phone.settle();
        assertTrue(Phone.screen(my).contains("小熊公仔"));
        assertEquals(View.GONE, my.findViewById(R.id.text_none_toy).getVisibility());
        assertTrue(my.findViewById(R.id.image_more).isShown());
    }

    @Test
    public void rechargeTappedBeforeTheProfileArrivesOpensNothing() {
        GameServer s = Phone.freshServer();
        Phone.launchAs("10001").findViewById(R.id.my_btn).performClick();
        // Recharge is tapped while this thread holds the server object's monitor, so the tap falls
        // before the profile has arrived; started() then must find no screen at all.
        synchronized (s) {
            Activity my = Phone.open(shadowOf(Phone.app()).getNextStartedActivity());
            my.findViewById(R.id.relative_rechager).performClick();
        }
        assertEquals("", started());
    }

    @Test
    public void emptyNameInviteAndCouponCodes() {
        Activity my = centre();
        // Two spaces count as empty: the result is a toast, the rename dialog left open and no
        // rename request at the server.
        Dialog rename = enter(my, R.id.text_player, "  ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        assertEquals(0, Phone.server().count("personalCenter/rename"));
        // The invitation screen shows ZW10001 for this user, so ZW10002 is another user's code;
        // accepting it adds 50 gold, taking the balance from 100 to 150.
        enter(my, R.id.relative_invite, "ZW9999");
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        enter(my, R.id.relative_invite, "ZW10002");
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder()).contains("恭喜您获得：50 个金币"));
        assertTrue(Phone.screen(my).contains("我的金币: 150"));
        // A valid coupon adds another 50 gold, taking the balance from 150 to 200.
        enter(my, R.id.relative_coupon, "WAWA0");
        assertEquals("兑换券无效", ShadowToast.getTextOfLatestToast());
        enter(my, R.id.relative_coupon, "WAWA50");
        assertEquals("兑换成功，获得50金币", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.screen(my).contains("我的金币: 200"));
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndReloadsHome() throws IOException {
        Activity my = centre();
        // Storage is granted first so the avatar tap opens the source dialog rather than a
        // permission request.
        shadowOf(Phone.app()).grantPermissions(STORAGE);
        my.findViewById(R.id.image_head_mine).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_photo_album).performClick();
        Intent pick = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = png(new File(Phone.app().getExternalCacheDir(), "album.png"));
        shadowOf(my).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The key is built with the same AppPublicUtil.avatarName the app uses, so the test finds
        // the object without knowing the name's form.
        String key = "userAvatar/" + AppPublicUtil.avatarName("10001") + ".jpg";
        // Loads of that key before the upload are counted, so the later wait can tell a fresh load
        // of the avatar from earlier ones.
        int loads = Phone.server().count(key);
        cropAndUpload(my);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        byte[] jpeg = Phone.server().ossObjects.get(key);
        // A JPEG begins with the byte 0xFF, so this checks that the upload was re-encoded as JPEG,
        // although both the picked and the cropped files were written as PNG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals("1", SharedUtil.getString(my, "iconCode"));
        assertTrue(shadowOf(Phone.app()).getBroadcastIntents().stream().anyMatch(i -> "com.pelralor.home".equals(i.getAction())));
        // Home reloads the avatar from the picture host, which now holds the upload.
        Phone.waitFor(() -> Phone.server().count(key) > loads);
        // The new avatar stays on screen: a recycled bitmap would crash the next draw.
        ImageView avatar = my.findViewById(R.id.image_head_mine);
        assertFalse(((BitmapDrawable) avatar.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void avatarFromTheCameraAsksForTheCamera() throws IOException {
        Activity my = centre();
        shadowOf(Phone.app()).grantPermissions(STORAGE);
        my.findViewById(R.id.image_head_mine).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_take_photo).performClick();
        // The camera tap asks for the camera permission alone, because storage was already
        // granted.
        ShadowActivity.PermissionsRequest ask = shadowOf(my).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        // Answering the same request first with a denial and then with a grant exercises both
        // branches of the listener that takePhotoForCamera sets; the grant must start the camera.
        my.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有相机权限，无法拍照", ShadowToast.getTextOfLatestToast());
        // The grant is also recorded in the shadow app, so the app's permission state matches the
        // answer given next.
        shadowOf(Phone.app()).grantPermissions(Manifest.permission.CAMERA);
        my.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answers with no data, having written the photo where it was asked to.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The provider Uri's path is the file's absolute path behind a "/root" segment; cutting
        // that segment off gives the cameraFile where the app expects the photo.
        png(new File(photo.getPath().substring("/root".length())));
        shadowOf(my).receiveResult(camera, Activity.RESULT_OK, null);
        cropAndUpload(my);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageRefusedForGoodOpensTheSettingsDialog() {
        Activity my = centre();
        // Without the storage permissions, the avatar tap asks for them instead of opening the
        // source dialog.
        my.findViewById(R.id.image_head_mine).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(my).getLastRequestedPermission();
        for (String p : STORAGE) {
            shadowOf(Phone.app().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        // While a rationale would still be shown, the denial is not final, so neither a dialog nor
        // the settings screen may appear.
        my.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, DENIED);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(started().endsWith("AppSettingsDialogHolderActivity"));
        for (String p : STORAGE) {
            shadowOf(Phone.app().getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        }
        // With no rationale after a denial, EasyPermissions treats the refusal as permanent and
        // starts its settings dialog through AppSettingsDialogHolderActivity.
        my.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, DENIED);
        Intent settings = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        // Resolving the intent shows that the holder activity is declared in the app's manifest,
        // so starting it can succeed.
        assertNotNull(Phone.app().getPackageManager().resolveActivity(settings, 0));
    }

    @Test
    public void myDollExchangedForGold() {
        Activity my = centre();
        my.findViewById(R.id.doll_linear).performClick();
        Activity list = Phone.follow(my);
        // Row 1 of the list is the second doll, 小熊公仔 with number P01-1001.
        item(list, R.id.recycler_toy_list, 1).performClick();
        Activity info = Phone.follow(list);
        assertTrue(Phone.screen(info).contains("小熊公仔"));
        // The info screen's texts come one per line in view order, so each label and its value sit
        // on consecutive lines.
        assertTrue(Phone.screen(info).contains("数量\n1\n编号\nP01-1001"));
        info.findViewById(R.id.text_exchange).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The doll is worth 60 gold; confirming raises the balance from 100 to 160 and sets the
        // prize status to "5".
        assertTrue(Phone.texts(confirm.getWindow().getDecorView(), new StringBuilder()).contains("确认兑换60金币？"));
        confirm.findViewById(R.id.text_confirm_dialog).performClick();
        Phone.settle();
        assertEquals("金币兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(160, Phone.server().user("10001").balance);
        assertEquals("5", Phone.server().user("10001").prizes.get(1).prizeStatus);
        // After the exchange the info screen hides its action block, and both the list and the
        // centre show the new state.
        assertEquals(View.GONE, info.findViewById(R.id.relative_toy_info).getVisibility());
        assertTrue(Phone.screen(list).contains("状态：已兑换"));
        assertTrue(Phone.screen(my).contains("我的金币: 160"));
    }

    @Test
    public void myDollsPostedToSelfAndToAnother() {
        Activity my = centre();
        // The first doll's status is set to "1" before the loop, and at the end it must carry the
        // send word as its message.
        GameServer.Award postedToSelf = Phone.server().user("10001").prizes.get(0);
        postedToSelf.prizeStatus = "1";
        // The delivery dialog reuses the ids of the photo dialog: the first button is used for i =
        // 0, posting to oneself, and the second for i = 1, posting to another person, the only
        // case that shows the send-word row.
        int[] choices = {R.id.text_take_photo, R.id.text_photo_album};
        for (int i = 0; i < 2; i++) {
            my.findViewById(R.id.doll_linear).performClick();
            Activity list = Phone.follow(my);
            item(list, R.id.recycler_toy_list, i).performClick();
            Activity info = Phone.follow(list);
            info.findViewById(R.id.text_deliver_goods).performClick();
            ShadowDialog.getLatestDialog().findViewById(choices[i]).performClick();
            Activity form = Phone.follow(info);
            assertEquals(i == 1, form.findViewById(R.id.linear_send_word).isShown());
            type(form, R.id.edit_deliverer, "张三");
            type(form, R.id.edit_deliverer_phone, "13800000000");
            type(form, R.id.edit_deliverer_address, "北京市海淀区");
            // The phone is blanked to a single space after the form is filled, so a field holding
            // only whitespace must block the request: a toast appears and the server's delivery
            // count stays at i.
            type(form, R.id.edit_deliverer_phone, " ");
            // tap is used instead of performClick because the apply button only answers while it
            // is clickable.
            tap(form.findViewById(R.id.text_apply));
            assertEquals("收货人信息不为空", ShadowToast.getTextOfLatestToast());
            assertEquals(i, Phone.server().count("prize/delivery"));
            type(form, R.id.edit_deliverer_phone, "13800000000");
            type(form, R.id.edit_send_word, "送你");
            tap(form.findViewById(R.id.text_apply));
            Phone.settle();
            assertEquals("申请发货成功，请等待邮寄", ShadowToast.getTextOfLatestToast());
            assertTrue(form.isFinishing());
            GameServer.Award posted = Phone.server().user("10001").prizes.get(i);
            assertEquals("2", posted.prizeStatus);
            // The form's three fields must reach the server unchanged.
            assertEquals("张三/13800000000/北京市海淀区", posted.consignee + "/" + posted.telephone + "/" + posted.address);
            assertTrue(Phone.screen(info).contains("待邮寄"));
            assertEquals(View.GONE, info.findViewById(R.id.relative_toy_info).getVisibility());
            // A list row shows the name, the number, the first 16 characters of the prize time and
            // the status, one per line.
            assertTrue(Phone.screen(list).contains(posted.prizeName + "\n编号： " + posted.prizeNumber + "\n" + posted.prizeTime.substring(0, 16) + "\n状态：待邮寄"));
        }
        assertEquals("送你", postedToSelf.message);
    }

    @Test
    public void customerServiceFromTheDeliveryForm() {
        Activity my = centre();
        my.findViewById(R.id.doll_linear).performClick();
        Activity list = Phone.follow(my);
        item(list, R.id.recycler_toy_list, 1).performClick();
        Activity info = Phone.follow(list);
        info.findViewById(R.id.text_deliver_goods).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_take_photo).performClick();
        Activity form = Phone.follow(info);
        // The right button on the delivery form also leads to customer service.
        form.findViewById(R.id.right_btn).performClick();
        Activity service = Phone.follow(form);
        assertTrue(service instanceof CustomerServiceActivity);
        assertTrue(Phone.screen(service).contains("请联系客服"));
    }

    @Test
    public void invitationShowsTheCodeAndSharesItsPicture() {
        Activity my = centre();
        my.findViewById(R.id.relative_award).performClick();
        Activity invitation = Phone.follow(my);
        // The invitation screen shows the user's own code: ZW followed by the id 10001.
        assertTrue(Phone.screen(invitation).contains("邀请奖励\nZW10001"));
        invitation.findViewById(R.id.share_btn).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share goes out through wx_circle_btn, and afterwards the share dialog must have
        // closed.
        share.findViewById(R.id.wx_circle_btn).performClick();
        Phone.settle();
        // The share service answers an error when no picture is attached.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    private static Activity centre() {
        // Each test that uses this helper starts from a fresh server, so changes made by other
        // tests do not carry over.
        Phone.freshServer();
        return open();
    }

    /** Home with user 10001 stored as a login stores it, then the avatar button. */
    private static Activity open() {
        Activity home = Phone.launchAs("10001");
        home.findViewById(R.id.my_btn).performClick();
        return Phone.follow(home);
    }

    /** Opens the input dialog behind the view, types the text and confirms. */
    private static Dialog enter(Activity activity, int viewId, String text) {
        activity.findViewById(viewId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_content_dialog)).setText(text);
        dialog.findViewById(R.id.text_confirm_dialog).performClick();
        Phone.settle();
        // The dialog is returned so a caller can check that it stays open after a rejected entry.
        return dialog;
    }

    /** The crop app writes a picture where it was asked to; then the upload's answer arrives. */
    private static void cropAndUpload(Activity my) throws IOException {
        Intent crop = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output was set with Uri.fromFile, so its path is the file path itself, unlike
        // the camera's provider Uri.
        png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // An empty result Intent is enough here, because the cropped picture is read from its
        // output file.
        shadowOf(my).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // String.valueOf turns a missing toast into the text "null", so the check fails quietly
        // instead of throwing while no toast has been shown yet.
        Phone.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("头像上传"));
    }

    private static File png(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40×40 PNG is enough for any step that only needs a picture that can be
            // decoded.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static View item(Activity activity, int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these calls getChildAt would return null; 1080×1920 leaves room for the rows the tests
        // use.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // getChildAt counts the children on screen, which match adapter positions only while the
        // list is not scrolled.
        return list.getChildAt(position);
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** A user's tap: only a clickable view answers it. */
    private static void tap(View view) {
        if (view.isClickable()) {
            view.performClick();
        }
    }

    /** The class name of the next started activity, skipping the phone's permission screens. */
    private static String started() {
        Intent next;
        // An intent with no component is implicit and is dropped; running out of intents yields
        // "", which tests use to assert that nothing was opened.
        while ((next = shadowOf(Phone.app()).getNextStartedActivity()) != null && next.getComponent() == null) {
            continue;
        }
        return next == null ? "" : next.getComponent().getClassName();
    }
}
