/*
 * Builds an image URL by appending imageMogr2 processing segments to an original url. of starts a
 * Builder with that url, and the setters record size, sharpening, blur, extra parameters and
 * whether to skip the prefix. build checks that the url is not empty, then appends the prefix and
 * each segment in a fixed order: thumbnail, sharpen, blur, extra parameters, quality. toUri parses
 * the same string into a Uri.
 */
package com.ixvirio.app.utils.imageloader2;

import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 生成支持图片压缩的url
 */
public class QiniuImageUrl {

    /**
     * A null or empty url is accepted here and only rejected when build runs.
     */
    public static Builder of(@NonNull String originalUrl) {
        return new Builder().setUrl(originalUrl);
    }


    public static final class Builder {

        /**********
         * 原始图片url
         **********/
        private String url;

        /**********
         * 目标宽度
         **********/
        private int width;

        /**********
         * 目标高度
         **********/
        private int height;

        /**********
         * 是否跳过 ?imageMogr2 前缀
         **********/
        private boolean skipMogrify = false;

        /**********
         * 压缩参数. 格式如 "/quality/80|imageslim"
         **********/
        private String extraParams;

        /**********
         * 压缩后图片质量.
         **********/
        private int quality;

        /**********
         * 是否锐化.
         **********/
        private boolean sharpen;

        /**********
         * 模糊选项.
         **********/
        private BlurOptions blurOptions;

        private Builder() {}

        /**
         * 原始图片url
         */
        public Builder setUrl(String originalUrl) {
            url = originalUrl;
            return this;
        }

        /**
         * 目标宽度
         */
        public Builder setWidth(int width)
        {
            this.width = width;
            return this;
        }

        /**
         * 目标高度
         */
        public Builder setHeight(int height)
        {
            this.height = height;
            return this;
        }

        /**
         * 压缩参数. 格式如 "/quality/80|imageslim"
         */
        public Builder setExtraParams(String imageMogrParam)
        {
            this.extraParams = imageMogrParam;
            return this;
        }

        /**
         * 是否锐化. 默认false
         */
        public Builder setSharpen(boolean usesharpen) {
            this.sharpen = usesharpen;
            return this;
        }

        /**
         * 模糊选项
         */
        public Builder setBlurOptions(BlurOptions blurOptions) {
            this.blurOptions = blurOptions;
            return this;
        }

        /**
         * 是否跳过 ?imageMogr2 前缀. 默认false
         */
        public Builder setSkipMogrify(boolean skipMogrify) {
            this.skipMogrify = skipMogrify;
            return this;
        }

        /**
         * Throws IllegalArgumentException for a null or empty url; otherwise it returns the url
         * with the segments appended in a fixed order.
         */
        public String build() {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("originalUrl is empty");
            }

            // url
            StringBuilder sb = new StringBuilder(url);
            // 增加 imageMogr2 前缀.
            if (!skipMogrify) {
                // When the prefix is skipped, every segment is appended straight onto the url
                // text.
                sb.append("?imageMogr2");
            }
            // width&height
            if (width > 0 && height > 0) {
                // Both sides must be positive, or nothing is added. The literal is passed as an
                // argument so String.format does not read its percent sign. Example: 300 and 200
                // give "/thumbnail/300x200%3E".
                sb.append(String.format("/thumbnail/%dx%d%s",width, height, "%3E"));
            }
            // sharpen
            if (sharpen) {
                sb.append("/sharpen/1");
            }

            if (blurOptions != null) {
                // Example: radius 5 and sigma 3 add "/blur/5x3" after any thumbnail and sharpen
                // segments.
                sb.append(String.format("/blur/%dx%d", blurOptions.radius, blurOptions.sigma)); //设置高斯模糊度
            }

            if (!TextUtils.isEmpty(extraParams)) {
                // Appended word for word, so it should start with "/" like the other segments.
                sb.append(extraParams);
            }
            // quality
            if (quality > 0 && quality < 100) {
                // Only values from 1 to 99 add a segment; 0 and 100 or more add nothing.
                sb.append(String.format("/quality/%d", quality));
            }
            return sb.toString();
        }

        /**
         * 转换为 Uri
         */
        public Uri toUri() {
                    // Same checks as build, so an empty url throws here too.
                    return Uri.parse(build());
        }
    }

    /**
     * Separate from DisplayOptions.BlurOptions; its private fields are read by Builder.build
     * inside the same outer class.
     */
    public static class BlurOptions {
        /**
         * 模糊半径
         */
        private int radius;

        /**
         * 模糊sigma
         */
        private int sigma;

        public BlurOptions(int radius, int sigma) {
            this.radius = radius;
            this.sigma = sigma;
        }
    }

    /**
     * 图片格式类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImgFormat{}
}
