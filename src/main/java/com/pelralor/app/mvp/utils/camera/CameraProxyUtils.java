package com.pelralor.app.mvp.utils.camera;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.pelralor.app.mvp.inter.PermissionListener;
import com.pelralor.app.mvp.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * Hands the avatar picture to the system camera, album and crop screens. The activity's
 * onActivityResult routes the results back by request code: TAKE_PHOTO and CHOOSE_PHOTO lead to
 * startPhotoZoom, and CROP_PHOTO means the cropped picture is at cachPath.
 */
public class CameraProxyUtils {
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    public static final int CROP_PHOTO = 3;
    /**
     * Request code of the camera permission request; the activity answers it through mListener.
     */
    private static final int REQUEST_CAMERA = 1;

    private Activity activity;
    /**
     * Where the camera writes the photo.
     */
    public File cameraFile;
    /**
     * Where the crop screen writes the cropped picture.
     */
    public String cachPath;
    /**
     * Set by takePhotoForCamera before it asks for the camera permission.
     */
    public PermissionListener mListener;

    public CameraProxyUtils(Activity activity) {
        this.activity = activity;
        cameraFile = new File(activity.getExternalCacheDir(), "camera_photo.jpg");
        cachPath = new File(activity.getExternalCacheDir(), "crop_photo.jpg").getAbsolutePath();
    }

    /**
     * 拍照：先确认相机权限
     */
    public void takePhotoForCamera() {
        mListener = new PermissionListener() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtils.show("没有相机权限，无法拍照");
            }
        };
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mListener.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * A content Uri of the app's file provider (authority "<package>.fileprovider", declared in the
     * manifest with the paths in res/xml/camera_file_paths.xml), through which the camera and crop
     * screens may reach the file; the platform turns a file:// camera output into a media scan.
     */
    private Uri getUri(File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    /**
     * 从相册选择
     */
    public void takePhotoForAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, CHOOSE_PHOTO);
    }

    /**
     * 裁剪：a square of size pixels, written to cachPath.
     */
    public void startPhotoZoom(File file, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUri(file), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cachPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, CROP_PHOTO);
    }

    /**
     * 4.4及以上：the album may answer with a document Uri, which is resolved to the media row first.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // The document id has the form "image:<row id>".
                String id = DocumentsContract.getDocumentId(uri).split(":")[1];
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + id);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        cropImage(imagePath);
    }

    /**
     * 4.4以下：the album answers with a media content Uri.
     */
    public void handleImageBeforeKitKat(Intent data) {
        cropImage(getImagePath(data.getData(), null));
    }

    private void cropImage(String imagePath) {
        if (imagePath != null) {
            startPhotoZoom(new File(imagePath), 350);
        } else {
            ToastUtils.show("获取图片失败");
        }
    }

    /**
     * The file path in the "_data" column of the first row the query finds, or null.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = activity.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
