/*
 * Loads images into views with Glide at high priority through the application context, and only
 * when called on the main thread; calls from other threads load nothing. The first overload shows
 * the given drawable as both placeholder and error image. In the second, mCache true adds a
 * signature taken from the stored "iconCode", so changing that stored value makes Glide treat the
 * same url as a new cache entry.
 */
package com.pelralor.app.mvp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.util.Util;

public class GlideImageUtils {

    public static void with(Context mContext,String url,ImageView img,boolean mCache,int drawable){
        if(mCache){
            // Both branches build the same request, so mCache doesn't change what this overload
            // loads.
            if(Util.isOnMainThread()){
                Glide.with(mContext.getApplicationContext()).load(url).priority(Priority.HIGH).placeholder(drawable).error(drawable).into(img);
            }
        } else {
            if(Util.isOnMainThread()) {
                Glide.with(mContext.getApplicationContext()).load(url).priority(Priority.HIGH).placeholder(drawable).error(drawable).into(img);
            }
        }
    }

    /**
     * 只有内存卡中不存在相同的key才可以重新加载
     *
     * @param mContext     上下文对象
     * @param url          url 请求链接
     * @param img          img 需要设置图片的控件
     * @param mCache       mCache 需要开启缓存功能 true预览头像  false直接访问远程加载头像
     */
    public static void with(Context mContext,String url,ImageView img,boolean mCache){
        if(mCache){
            if(Util.isOnMainThread()) {
                String mSignature = SharedUtil.getString(mContext.getApplicationContext(), "iconCode");
                // The signature is part of Glide's cache key, so the image is fetched again only
                // when "iconCode" changes.
                Glide.with(mContext.getApplicationContext()).load(url).signature(new StringSignature(mSignature)).priority(Priority.HIGH).into(img);
            }
        } else {
            if(Util.isOnMainThread()) {
                Glide.with(mContext.getApplicationContext()).load(url).priority(Priority.HIGH).into(img);
            }
        }
    }

}
