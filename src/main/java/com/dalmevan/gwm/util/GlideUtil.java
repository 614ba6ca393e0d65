/*
 * Loads images into ImageViews with Glide, tied to the activity's lifecycle. The short overloads
 * fill in R.mipmap.icon_file_list_loading, or reuse one drawable as both placeholder and error
 * image, then call the full versions. Each full version skips the load when the activity is
 * finishing.
 */
package com.dalmevan.gwm.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.dalmevan.gwm.R;

import java.io.File;

/**
 * Glide加载图片
 *
 */
public class GlideUtil {
    public static void loadUrl(Activity activity, ImageView imageView,String url){
        loadUrl(activity,imageView,url,R.mipmap.icon_file_list_loading);
    }
    public static void loadUrl(Activity activity, ImageView imageView,String url,int placeHolder_errorHolder){
        loadUrl(activity,imageView,url,placeHolder_errorHolder,placeHolder_errorHolder);
    }
    public static void loadUrl(Activity activity, ImageView imageView,String url,int placeHolder,int errorHolder){
        if (activity.isFinishing()) {
            return;
        }
        // fitCenter scales the image to fit inside the view while keeping its aspect ratio.
        Glide
                .with(activity)
                .load(url)
                .fitCenter()
                .placeholder(placeHolder)
                .error(errorHolder)
                .into(imageView);
    }
    public static void loadUrlThumbnail(Activity activity, ImageView imageView,String url,int placeHolder,int errorHolder,float sizeMultiplier){
        if (activity.isFinishing()) {
            return;
        }
        // Decodes to an RGB_565 bitmap, which takes two bytes per pixel instead of four. A copy
        // scaled by sizeMultiplier shows first while the full image loads; for example, 0.1f gives
        // a tenth of the size. No transformation or fade is applied.
        Glide
                .with(activity)
                .asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .load(url)
                .thumbnail(sizeMultiplier)
                .placeholder(placeHolder)
                .error(errorHolder)
                .dontTransform()
                .dontAnimate()
                .into(imageView);
    }
    public static void loadFile(Activity activity, ImageView imageView, File file){
        loadFile(activity,imageView,file,R.mipmap.icon_file_list_loading);
    }
    public static void loadFile(Activity activity, ImageView imageView,File file,int placeHolder_errorHolder){
        loadFile(activity,imageView,file,placeHolder_errorHolder,placeHolder_errorHolder);
    }
    public static void loadFile(Activity activity, ImageView imageView,File file,int placeHolder,int errorHolder){
        if (activity.isFinishing()) {
            return;
        }
        Glide
                .with(activity)
                .load(file)
                .fitCenter()
                .placeholder(placeHolder)
                .error(errorHolder)
                .into(imageView);
    }
}
