/*
 * Bottom sheet that lets the user pick camera or album and forwards the choice to the
 * CameraProxyUtils passed in, closing after either choice; a touch on the dialog outside the two
 * options also closes it.
 */
package com.pelralor.app.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.utils.camera.CameraProxyUtils;

public class PhotoDialog extends Dialog implements View.OnClickListener {
    
    private Context mContext;
    private CameraProxyUtils cameraProxy;
    
    public PhotoDialog(Context context, CameraProxyUtils cameraProxy) {
        super(context, R.style.BottomDialog);
        mContext = context;
        this.cameraProxy = cameraProxy;
        initView();
    }
    
    private void initView() {
        setContentView(R.layout.dialog_photo);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        TextView textTakePhoto = (TextView) findViewById(R.id.text_take_photo);
        TextView textPhotoAlbum = (TextView) findViewById(R.id.text_photo_album);
        textTakePhoto.setOnClickListener(this);
        textPhotoAlbum.setOnClickListener(this);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch reaching the dialog itself closes it before the default handling.
        dismiss();
        return super.onTouchEvent(event);
    }
    
    @Override
    public void onClick(View view) {
        // The proxy call runs before dismiss, so the capture or picker request is started while
        // the dialog is still showing.
        switch (view.getId()) {
            case R.id.text_take_photo:
                cameraProxy.takePhotoForCamera();
                dismiss();
                break;
            case R.id.text_photo_album:
                cameraProxy.takePhotoForAlbum();
                dismiss();
                break;
            default:
                break;
        }
    }
    
}
