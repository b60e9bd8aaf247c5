/*
 * Produces watermarked copies of bitmaps without changing the source. Each placement method turns
 * dp padding into a pixel position for the watermark's top-left corner from the source and
 * watermark sizes. It then calls createWaterMaskBitmap, which draws the source and the watermark
 * onto a new ARGB_8888 bitmap of the source's size. createWaterMaskTextBottomCenter does the same
 * with a fixed bold white caption centred near the bottom edge. viewSnapshot copies a view's
 * drawing cache into a bitmap. getImagePathFromURI looks up a file path in the media store and
 * returns the image's content Uri.
 */
package com.ixvirio.app.wucai.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dorrotro.lib.utils.SizeUtils;

public class WaterMaskTools {

    /**
     * paddingLeft and paddingTop are pixel offsets of the watermark's top-left corner; only src is
     * null-checked.
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark,
                                                int paddingLeft, int paddingTop) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        //创建一个bitmap
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        //将该图片作为画布
        Canvas canvas = new Canvas(newb);
        //在画布 0，0坐标上开始绘制原始图片
        canvas.drawBitmap(src, 0, 0, null);
        //在画布上绘制水印图片
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);
        canvas.save();
        canvas.restore();
        return newb;
    }

    private static Bitmap createWaterMarkText(Bitmap src, String text, Paint paint,
                                              int paddingLeft, int paddingTop) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newb);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(src, 0, 0, paint);
        // drawText's y is the text baseline, so paddingTop sets where the baseline sits, not the
        // top of the glyphs.
        canvas.drawText(text, paddingLeft, paddingTop, paint);
        canvas.save();
        canvas.restore();
        return newb;
    }

    public static Bitmap createWaterMaskTextBottomCenter(Bitmap src) {
        if (src == null) {
            return null;
        }

        String waterMarkStr = "无猜App - 记录微笑，传递快乐";

        Paint mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#FFFFFF"));
        // sp2px lets the caption size follow the user's font-scale setting.
        mTextPaint.setTextSize(SizeUtils.sp2px(12));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // A dark shadow offset by 1dp keeps the white caption visible on light parts of the image.
        mTextPaint.setShadowLayer(6f, SizeUtils.dp2px(1f), SizeUtils.dp2px(1f), Color.parseColor("#B3000000"));

        float textWidth = mTextPaint.measureText(waterMarkStr);

        // Example: a source 1080 px wide with text measuring 400 px gives x = (1080 - 400) / 2 =
        // 340, and the baseline sits 12dp above the bottom edge.
        return createWaterMarkText(src, waterMarkStr, mTextPaint, (int) (src.getWidth() - textWidth) / 2, src.getHeight() - SizeUtils.dp2px(12));
    }

    public static Bitmap createWaterMaskLeftTop(Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        // Padding arguments here are in dp and are converted to pixels, while
        // createWaterMaskBitmap takes raw pixels.
        return createWaterMaskBitmap(src, watermark, SizeUtils.dp2px(paddingLeft), SizeUtils.dp2px(paddingTop));
    }

    public static Bitmap createWaterMaskRightBottom(Bitmap src, Bitmap watermark, int paddingRight, int paddingBottom) {
        // Example: a 1000x800 source, a 200x100 watermark and padding of 30 px give the position
        // (1000-200-30, 800-100-30) = (770, 670).
        return createWaterMaskBitmap(src, watermark, src.getWidth() - watermark.getWidth() - SizeUtils.dp2px(paddingRight),
                src.getHeight() - watermark.getHeight() - SizeUtils.dp2px(paddingBottom));
    }

    public static Bitmap createWaterMaskRightTop(Bitmap src, Bitmap watermark, int paddingRight, int paddingTop) {
        return createWaterMaskBitmap(src, watermark, src.getWidth() - watermark.getWidth() - SizeUtils.dp2px(paddingRight),
                SizeUtils.dp2px(paddingTop));
    }

    public static Bitmap createWaterMaskLeftBottom(Bitmap src, Bitmap watermark, int paddingLeft, int paddingBottom) {
        return createWaterMaskBitmap(src, watermark, SizeUtils.dp2px(paddingLeft),
                src.getHeight() - watermark.getHeight() - SizeUtils.dp2px(paddingBottom));
    }

    public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap watermark) {
        // Centres the watermark; a watermark larger than the source gets negative offsets and is
        // clipped equally on both sides.
        return createWaterMaskBitmap(src, watermark, (src.getWidth() - watermark.getWidth()) / 2,
                (src.getHeight() - watermark.getHeight()) / 2);
    }

    /***
     * 对 View 做快照
     *
     * @param view View
     * @return Bitmap
     */
    public static Bitmap viewSnapshot(View view) {
        // Enabling the cache builds it, and Bitmap.createBitmap copies it before the cache is
        // disabled, so the returned bitmap does not depend on the view's cache.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public static Uri getImagePathFromURI(Context context, String absPath) {
        ContentResolver cr = context.getContentResolver();
        StringBuffer buff = new StringBuffer();
        buff.append("(")
                .append(MediaStore.Images.ImageColumns.DATA)
                .append("=")
                .append("?")
                .append(")");
        // Selects the _ID of media-store images whose DATA column equals absPath, passed as a
        // selection argument instead of being spliced into the SQL.
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                buff.toString(), new String[]{String.valueOf(absPath)}, null);
        int index = 0;
        int dataIdx = 0;

        if (cur == null) {
            return null;
        }

        cur.moveToFirst();
        // When several rows match, the id from the last row is kept.
        while (!cur.isAfterLast()) {
            dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            index   = cur.getInt(dataIdx);
            cur.moveToNext();
        }
        cur.close();

        if (index == 0) {
            //do nothing
        } else {
            return Uri.parse("content://media/external/images/media/" + index);
        }
        return null;
    }

}
