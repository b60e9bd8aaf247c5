/*
 * Html.ImageGetter for Html.fromHtml. For each image source containing "http", it returns an empty
 * LevelListDrawable at once and fills it in later through a Glide bitmap load. When the bitmap
 * arrives, it selects the new level, sizes the bounds to the bitmap, and re-sets the TextView's
 * text so the span is laid out again. Target sizes come from the "xw"/"xh" query parameters, read
 * as dp. The decode field is shared by every call, and each new source overwrites it.
 */
package com.ixvirio.app.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.SizeUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Set;

public class MyImageGetter implements Html.ImageGetter {

    /**
     * TextView that shows the HTML; it supplies the Glide context, the resources for the
     * BitmapDrawable, and the view to refresh after loading.
     */
    private TextView tv;

    /**
     * 构造函数需要得到textview ，不然更新不了label的内容
     *
     * @param tv 显示内容的文本
     */
    public MyImageGetter(TextView tv) {
        this.tv = tv;
    }

    @Override
    public Drawable getDrawable(String source) {
        LogUtil.d("MyImageGetter source:{}", source);
        // A plain substring test, so "https" sources match too; any other source gets null from
        // this getter.
        if (source.contains("http")) {
            return getDrawableByUrl(source);
        }
        return null;
    }

    private String decode;
    private String resName;

    /**
     * 通过图片url路径加载网络资源
     */
    private Drawable getDrawableByUrl(String urlString) {
        return loadImageFromHttp(urlString);
    }

    /**
     * 根据字符串，下载网络文件并插入显示
     *
     * @param urlString 图片的url路径
     */
    private LevelListDrawable loadImageFromHttp(String urlString) {
        try {
            // Decodes a URL-encoded source, for example "%3F" back to "?". UTF-8 is always
            // supported, so the catch is not expected to run; if it did, decode would keep the
            // previous call's value.
            decode = URLDecoder.decode(urlString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.d("MyImageGetter decodeUrl:{}", decode);

        // Both sizes default to 0 when the parameter is missing. For "...?xw=100&xh=50", width
        // becomes 100 and height 50, both in dp before conversion.
        int width = 0;
        int height = 0;
        try {
            Uri uri = Uri.parse(decode);
            Set<String> names = uri.getQueryParameterNames();
            for (String key : names) {
                if ("xw".equals(key)) {
                    width = Integer.parseInt(uri.getQueryParameter(key));
                } else if ("xh".equals(key)) {
                    height = Integer.parseInt(uri.getQueryParameter(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Handed back to Html before the image exists: it has no levels and zero bounds until
        // onResourceReady runs.
        final LevelListDrawable listDrawable = new LevelListDrawable();

        final int finalWidth = width;
        final int finalHeight = height;
        // Loads the decoded URL as a Bitmap and asks Glide to size it to the xw/xh values
        // converted from dp to pixels.
        GlideApp.with(tv.getContext())
                .asBitmap().load(decode)
                .override(SizeUtils.dp2px(finalWidth), SizeUtils.dp2px(finalHeight))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(tv.getResources(), resource);
                        // The single level 1..1 holds the bitmap, and setLevel(1) below selects
                        // it.
                        listDrawable.addLevel(1, 1, drawable);
                        LogUtil.d("decodeUrl:{} bitmap width:{} height:{}", decode, resource.getWidth(), resource.getHeight());
                        // Bounds follow the loaded bitmap's pixel size, which is the size the span
                        // is drawn at.
                        listDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                        listDrawable.setLevel(1);
                        tv.invalidate();
                        // Setting the same text again makes the TextView rebuild its layout, so
                        // the span picks up the new bounds; invalidate alone would only redraw the
                        // old layout.
                        tv.setText(tv.getText());
                        tv.invalidate();
                    }
                });
        return listDrawable;
    }

    private Drawable getDrawableByUrl2(String urlString) {
        Drawable drawable = null;
        try {
            URL url = new URL(urlString);
            InputStream is = url.openStream();
            drawable = Drawable.createFromStream(is, "");
        } catch (Exception e) {
            return null;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), SizeUtils.dp2px(20));
        return drawable;
    }
}
