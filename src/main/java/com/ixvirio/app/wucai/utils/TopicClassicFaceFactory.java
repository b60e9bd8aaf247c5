/*
 * Turns topic text into styled spannable text. The four render helpers take a TextView's text,
 * trimmed unless the caller opts out. They pass it to the three-argument txtToImg with an icon
 * size derived from the text size and set the result back on the view. The link variant of
 * txtToImg scans for bracketed tags and swaps each one that matches a link entry for that entry's
 * title, giving the title a click span and a colour span. Every member is static, so no instance
 * is needed.
 */
package com.ixvirio.app.wucai.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.wucai.repository.entity.trends.TopicContentLinks;

import java.util.List;

public class TopicClassicFaceFactory {

    private static Context mContext;
    private static boolean mLoaded = false;
    /**
     * Added to the view's text size to get the icon size: 6 for render and renderChatEditTextView,
     * 8 for renderChatTextView, so 42 px text gives 48 or 50.
     */
    private static int emojiSizeInterpolation = 6;

    public static void renderChatEditTextView(TextView textView) {
        CharSequence text = textView.getText();
        String s = text.toString().trim();
        SpannableStringBuilder builder = txtToImg(s, textView.getContext(), (int) textView.getTextSize() + emojiSizeInterpolation);
        textView.setText(builder);
    }



    public static void renderChatTextView(TextView textView) {
        CharSequence text = textView.getText();
        String s = text.toString().trim();
        SpannableStringBuilder builder = txtToImg(s, textView.getContext(), (int) textView.getTextSize() + emojiSizeInterpolation + 2);
        textView.setText(builder);
    }

    public static void render(TextView textView) {
        CharSequence text = textView.getText();
        String s = text.toString().trim();
        SpannableStringBuilder builder = txtToImg(s, textView.getContext(), (int) textView.getTextSize() + emojiSizeInterpolation);
        textView.setText(builder);
    }



    /**
     * With needTrim false, leading and trailing spaces are kept, which the other helpers always
     * strip.
     */
    public static void render(TextView textView, boolean needTrim) {
        CharSequence text = textView.getText();
        String s = text.toString();
        if (needTrim) {
            s = s.trim();
        }
        SpannableStringBuilder builder = txtToImg(s, textView.getContext(), (int) textView.getTextSize() + emojiSizeInterpolation);
        textView.setText(builder);
    }


    /**
     * String 转化为带链接的 SpannableStringBuilder
     *
     * @param message   文本
     * @param links     链接列表
     * @param context   上下文件
     * @param textSize  表情图标的大小
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder txtToImg(String message, List<TopicContentLinks> links, Context context, int textSize) {
        LogUtil.d("phrase content {}", message);
        String content = message;
        // style is edited in place, and content is recopied from it after each swap, so indices
        // found in content match positions in style.
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // rightIndexFlag is where the next '[' search starts, and leftIndexFlag is where the next
        // ']' search starts.
        int rightIndexFlag = 0;
        int leftIndexFlag = 0;
        // At most 300 passes; a pass that finds only one kind of bracket changes nothing and the
        // loop runs on to this limit.
        for (int j = 0; j < 300; j++) {
            LogUtil.d("leftIndex content:{}", content);
            int leftIndex = content.indexOf("[", rightIndexFlag);
            int rightIndex = content.indexOf("]", leftIndexFlag);
            if (leftIndex == -1 && rightIndex == -1) {
                break;
            } else {
                LogUtil.d("leftIndex:{} --- rightIndex:{}", leftIndex, rightIndex );
                if (leftIndex != -1 && rightIndex != -1) {
                    // A ']' ahead of the '[' is stepped over. In "a]b[c]" the first pass finds ']'
                    // at 1 and '[' at 3, so the next one searches ']' from 2 and '[' from 3 and
                    // finds the pair 3 and 5.
                    if (rightIndex < leftIndex) {
                        rightIndex = rightIndex + 1;
                        rightIndexFlag = leftIndex;
                        leftIndexFlag = rightIndex;
                    } else {
                        // tag is the text between the brackets and must equal a link's tag
                        // exactly.
                        String linkTag = content.substring(leftIndex, rightIndex + 1);
                        String tag = content.substring(leftIndex + 1, rightIndex);
                        LogUtil.d("phrase link tag: {}", tag);
                        TopicContentLinks topicContentLinks = TopicClassicFaceFactory.getLinkByTag(links, tag);
                        if (null != topicContentLinks) {
                            //如果存在的话
                            content = style.replace(leftIndex, rightIndex + 1, topicContentLinks.getTitle()).toString();
                            LogUtil.d("leftIndex phrase:{}", linkTag);
                            LogUtil.d("phrase link replace {}", content);
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    try {
                                        // Personal-index links read the numeric targetId query
                                        // parameter and open that user's page from the current
                                        // activity; other URLs go through the router with the
                                        // captured context. Any exception, such as a missing
                                        // targetId, is caught and printed.
                                        Uri uri = Uri.parse(topicContentLinks.getUrl());
                                        LogUtil.d("phrasephrase {}", topicContentLinks.getUrl());
                                        if (topicContentLinks.getUrl().contains("wucai://personal.index")) {
                                            long targetId = Long.parseLong(uri.getQueryParameter("targetId"));
                                            WCHelper.jumpToPersonalIndex(AppUtils.currentActivity(), targetId);
                                        } else {
                                            Router.createStationWithUri(topicContentLinks.getUrl()).start(context);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Drops the default underline; the colour comes from the
                                    // separate colour span.
                                    ds.setUnderlineText(false);    //去掉下划线
                                }
                            };
                            LogUtil.d("phrase link span {}, length {}", content.substring(leftIndex, topicContentLinks.getTitle().length() + leftIndex), topicContentLinks.getTitle().length());
                            // Both spans cover exactly the inserted title, from leftIndex to
                            // leftIndex plus its length; the exclusive flags stop text typed at
                            // either edge from taking them on.
                            style.setSpan(clickableSpan, leftIndex,
                                    topicContentLinks.getTitle().length() + leftIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The link colour must be a string Color.parseColor accepts, or it
                            // throws IllegalArgumentException.
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(topicContentLinks.getColor()));
                            style.setSpan(colorSpan, leftIndex,
                                    topicContentLinks.getTitle().length() + leftIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Both branches give rightIndex + title length − tag length, and after
                            // the −2 below this is the title's last character. For "hi [u1] x"
                            // with title "Tom": 6 + 1 − 2 = 5, the final 'm' in "hi Tom x", where
                            // both searches resume.
                            if (tag.length() > topicContentLinks.getTitle().length()) {
                                rightIndexFlag = rightIndex - (tag.length() - topicContentLinks.getTitle().length());
                            } else {
                                rightIndexFlag = rightIndex + (topicContentLinks.getTitle().length() - tag.length());
                            }
                            rightIndexFlag = rightIndexFlag - 2;
                            leftIndexFlag = rightIndexFlag;
                        } else {
                            // An unknown tag stays as plain text. The '[' search moves past it,
                            // while the ']' search restarts at its own ']', which the next pass
                            // steps over as a ']' before '['.
                            rightIndexFlag = leftIndex + 1;
                            leftIndexFlag = rightIndex;
                        }
                    }
                }
            }
        }
        return style;
    }

    /**
     * Returns the first link whose tag equals the given one; a null or empty list gives null,
     * which leaves the tag unchanged.
     */
    private static TopicContentLinks getLinkByTag (List<TopicContentLinks> links, String tag) {
        if (null != links && links.size() > 0) {
            for (int i = 0;i < links.size();i++) {
                if (links.get(i).getTag().equals(tag)) {
                    return links.get(i);
                }
            }
        }
        return null;
    }

    private static BitmapFactory.Options getOptions() {
        int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (densityDpi > 0) {
            if (densityDpi < 320) {
                options.inScaled = true;
                options.inTargetDensity = 240;
                if (densityDpi < 240) {
                    options.inDensity = 480;
                } else {
                    options.inDensity = 360;
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    options.inScaled = true;
                    options.inDensity = densityDpi / 5;
                } else {
                    options.inScaled = true;
                    options.inTargetDensity = TopicClassicFaceFactory.getScaledRate(densityDpi);
                    options.inDensity = TopicClassicFaceFactory.getScaledRate(densityDpi);
                }
            }
        }

        LogUtil.d("ClassicFaceFactory {} {} {} {} {}", densityDpi, options.inDensity, options.outHeight, options.outWidth, Build.VERSION.SDK_INT);

        return options;
    }

    private static int getScaledRate(int densityDpi) {
        return 240 * 240 / densityDpi;
    }

    public static SpannableStringBuilder txtToImg(String message, Context context, int textSize) {
        return null;
    }

}
