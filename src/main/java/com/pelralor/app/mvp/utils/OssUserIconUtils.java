/*
 * Uploads a user's avatar to OSS. uploadData writes the bitmap as a JPEG to a fixed file under the
 * external storage log directory, then starts an asynchronous put into the application's bucket.
 * The upload result reaches this object's callbacks, which report to the stored handlerHolder:
 * message 1 for success, 2 for any failure. The handler field and the file path are shared across
 * calls, so a second upload started before the first finishes overwrites both.
 */
package com.pelralor.app.mvp.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelralor.app.application.MyApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class OssUserIconUtils implements OSSProgressCallback<PutObjectRequest>,OSSCompletedCallback<PutObjectRequest,PutObjectResult> {

    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Built once per instance; every upload reuses the same "1.jpg" file in it.
     */
    private String DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.pelralor/log/";

    /**
     * 上传数据
     * @param handlerHolder
     * @param bitmap
     */
    public void uploadData(HandlerUtils.HandlerHolder handlerHolder, Bitmap bitmap,String userId){
        // Kept in a field because the upload callbacks arrive after this method returns.
        this.handlerHolder = handlerHolder;
        try{
            File dir = new File(DIR );
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File dirjpg = new File(DIR,"1.jpg");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dirjpg));
            // Quality 100; the bitmap is recycled right after, so the caller can't draw it again.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,bos);
            bitmap.recycle();
            bos.flush();
            // Closed before the put is built, so the upload reads a complete file.
            bos.close();
            // The key comes from avatarName(userId), so each upload for a user replaces the same
            // object.
            PutObjectRequest put = new PutObjectRequest(MyApplication.getInstance().OSS_BUCKET,"userAvatar/"+AppPublicUtil.avatarName(userId)+".jpg", DIR+"1.jpg");
            put.setProgressCallback(this);
            // Returns at once; the outcome arrives in onSuccess or onFailure.
            MyApplication.getInstance().oss.asyncPutObject(put, this);
        } catch (Exception e){
            e.printStackTrace();
            // Errors while writing the file or starting the put send the same failure message as a
            // failed upload.
            handlerHolder.sendEmptyMessage(2);
        } finally {
            if(bitmap != null){
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        Log.d("PutObject", "UploadSuccess");

        Log.d("ETag", result.getETag());
        Log.d("RequestId", result.getRequestId());
        handlerHolder.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // Client and service failures both send message 2, and only the client exception is
        // printed.
        handlerHolder.sendEmptyMessage(2);
        // 请求异常
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
        }
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
