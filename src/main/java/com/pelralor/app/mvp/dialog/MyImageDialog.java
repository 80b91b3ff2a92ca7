/*
 * Shows one image in a dialog styled dialog_default, taken either from a Bitmap or from a URL
 * loaded through GlideImageUtils; tapping the image closes the dialog.
 */
package com.pelralor.app.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.utils.GlideImageUtils;

public class MyImageDialog extends Dialog implements View.OnClickListener {

    /**
     * Null when the dialog is built from a Bitmap, which skips the Glide load in onCreate.
     */
    private String url;


    private Bitmap bitmap;
    private ImageView mImgView;

    public MyImageDialog(Context context, String url) {
        super(context, R.style.dialog_default);
        this.url = url;

    }

    public MyImageDialog(Context context, Bitmap bitmap) {
        super(context, R.style.dialog_default);
        this.bitmap = bitmap;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view is inflated without a parent and set as content before super.onCreate runs.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_imageview, null);

        mImgView = (ImageView) contentView.findViewById(R.id.enlarge_img);
        // Any tap on the image dismisses the dialog through onClick.
        mImgView.setOnClickListener(this);

        // The Bitmap constructor sets bitmap; the address given to the other constructor is loaded.
        mImgView.setImageBitmap(bitmap);
        if (url != null) {
            GlideImageUtils.with(getContext(), url, mImgView, false);
        }
        setContentView(contentView);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        // Set on every show, so touches outside the image area also cancel the dialog.
        setCanceledOnTouchOutside(true);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
