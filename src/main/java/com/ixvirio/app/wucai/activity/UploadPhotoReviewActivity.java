/*
 * Shows a full-screen preview of the photo at the path carried by the router station, lets the
 * user pick who may see it, and reports the outcome through the event bus. onCreate reads the path
 * and upload-failure flag, then runs initView, initData and bindListen in that order, because the
 * later two use the views found by initView. The visibility level starts from the user preference
 * and changes only through the bottom popup dialog, while isFace is filled in later by face
 * detection that runs on a background thread. The close button posts
 * UploadPhotoEvent.doUploadPhoto, and publish posts UploadPhotoReviewEvent.onPublish with the
 * visibility, path and isFace.
 */
package com.ixvirio.app.wucai.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.UploadPhotoReviewStation;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.dialog.TopicModifyStatusDialog;
import com.ixvirio.app.wucai.event.UploadPhotoEvent;
import com.ixvirio.app.wucai.event.UploadPhotoReviewEvent;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.view.widget.photoview.PhotoView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadPhotoReviewActivity extends BaseCompatActivity {
    private CardView cvBigPhoto;
    private ConstraintLayout ctlPhoto;
    private PhotoView ivBigPic;
    private LinearLayout llLook;
    private ImageView ivLook;
    private TextView tvLook;
    private ImageView ivClose;
    private TextView tvPublish;
    private View statusBar;

    private String photoFilePath;
    private boolean isUploadErr; // 是否上传失败
    /**
     * Read once from the user preferences, falling back to TRENDS_VISIBLE_ALL when the key is
     * unset; picks made in the dialog change only this field.
     */
    private int visibleStatus = SPTools.getUserSP().getInt("sp_user_publish_topic_visible_status", WCConstant.TRENDS_VISIBLE_ALL);
    /**
     * Stays false until detection delivers a count, so publishing before detection ends, or after
     * it fails, sends false.
     */
    private boolean isFace;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Slide-up entry paired with the slide-down exit set in finish().
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_upload_photo_review);

        UploadPhotoReviewStation station = Router.Wucai.getUploadPhotoReviewStation(getIntent());
        photoFilePath = station.getImagePath();
        isUploadErr = station.getIsUploadErr();

        LogUtil.d("photoFilePath-> {}", photoFilePath);
        initView();
        initData();
        bindListen();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_push_up_out);
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        StatusBarHelper.setStatusBarDarkMode(this);

        ctlPhoto = findViewById(R.id.ctl_photo);
        cvBigPhoto = findViewById(R.id.cv_big_photo);
        ivBigPic = findViewById(R.id.iv_big_pic);
        llLook = findViewById(R.id.ll_look);
        ivLook = findViewById(R.id.iv_look);
        tvLook = findViewById(R.id.tv_look);
        ivClose = findViewById(R.id.iv_close);
        tvPublish = findViewById(R.id.tv_publish);
    }

    private void initData() {
        rendVisibleStatus();
        GlideApp.with(this)
                .load(photoFilePath)
                .into(ivBigPic);

        if (isUploadErr) {
            TipsToastTools.showErrorToastShort(this, "上传失败~");
        }

        // The file is decoded on the main thread and only detection moves off it; if decoding
        // yields null, bitmap.copy throws inside map, the error reaches the empty onError, and
        // isFace stays false.
        findFace(BitmapFactory.decodeFile(photoFilePath));
    }

    /**
     * Maps each of the three known levels to a label and white icon; any other value leaves the
     * label and icon as they were.
     */
    private void rendVisibleStatus() {
        switch (visibleStatus) {
            case WCConstant.TRENDS_VISIBLE_ALL:
                tvLook.setText("公开");
                ivLook.setImageResource(R.drawable.ic_topic_modify_status_all_white);
                break;
            case WCConstant.TRENDS_VISIBLE_FRIEND:
                tvLook.setText("仅我的朋友");
                ivLook.setImageResource(R.drawable.ic_topic_modify_status_friend_white);
                break;
            case WCConstant.TRENDS_VISIBLE_FRIEND_RELATION_FRIEND:
                tvLook.setText("我的朋友和他们的朋友");
                ivLook.setImageResource(R.drawable.ic_topic_modify_status_family_friend_white);
                break;
            default:
                break;
        }
    }

    private void bindListen() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.postMain(UploadPhotoEvent.class).doUploadPhoto();
                finish();
            }
        });

        // Lifting the finger shows the visibility row and close button again and a long press
        // hides them, so both stay out of the way while the photo is held.
        ivBigPic.setGestureListener(new PhotoView.GestureListener() {
            @Override
            public void doubleTap() {

            }

            @Override
            public void SingleTapConfirmed() {

            }

            @Override
            public void actionUp() {
                llLook.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void LongClickListener() {
                llLook.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
            }
        });

        llLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh topic object carrying only the current level is passed so the dialog can
                // mark it; the callback stores the picked level and redraws the row.
                TrendsListTopicInfo topicInfo = new TrendsListTopicInfo();
                topicInfo.setVisible(visibleStatus);

                new XPopup.Builder(UploadPhotoReviewActivity.this)
                        .hasStatusBarShadow(false)
                        .enableDrag(true)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .asCustom(new TopicModifyStatusDialog(UploadPhotoReviewActivity.this, true, topicInfo, new TopicModifyStatusDialog.ModifyDialogListener() {
                            @Override
                            public void selectClick(int status) {
                                visibleStatus = status;
                                rendVisibleStatus();
                            }
                        })).show();
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is built from the field values at click time, including whatever
                // isFace holds then.
                finish();
                EventBus.postMain(UploadPhotoReviewEvent.class).onPublish(visibleStatus, photoFilePath, isFace);
            }
        });
    }

    /**
     * FaceDetector.findFaces needs an RGB_565 bitmap, hence the copy; it looks for at most 5 faces
     * and returns how many it found. Mapping runs on the io scheduler and the result is delivered
     * on the main thread, the same thread where the publish click reads isFace.
     */
    private void findFace(Bitmap mBitmap){
        Observable.just(mBitmap)
                .map(new Func1<Bitmap, Integer>() {
                    @Override
                    public Integer call(Bitmap bitmap) {
                        Bitmap faceBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                        FaceDetector detector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), 5);
                        FaceDetector.Face[] faces = new FaceDetector.Face[5];
                        return detector.findFaces(faceBitmap, faces);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Integer findFaceNum) {
                        LogUtil.d("findFaceNum:{} isFirstFind:{}", findFaceNum);
                        isFace = findFaceNum > 0;
                    }
                });
    }
}
