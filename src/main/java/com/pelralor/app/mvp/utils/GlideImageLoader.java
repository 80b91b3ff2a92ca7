package com.pelralor.app.mvp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: each banner page's image path loads through Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The application context keeps the request off the activity's lifecycle, as in
        // GlideImageUtils.
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }
}
