/*
 * Shows a full-screen popup where the user picks a gallery photo to stand for a real-person emoji,
 * previews it beside the emoji image from the upload body, and hands the body and the chosen path
 * back through TakeRealEmojiListener. Tapping the select image checks the storage or image
 * permission that fits the running Android version. If the permission is held, a one-file picker
 * opens; if not, the permission is requested once, and later attempts show a dialog that points to
 * system settings. The popup registers with EventBus in onCreate and unregisters in dismiss, and
 * it gets permission outcomes through its PermissionsEvent callbacks. After a photo is picked,
 * closing or pressing back asks for confirmation before the preview is thrown away.
 */
package com.ixvirio.app.wucai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.PermissionsEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.tools.CropHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.common.tools.NewFileExplorerHelper;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;
import com.ixvirio.app.wucai.repository.entity.trends.RealEmojiUploadBody;
import com.ixvirio.app.wucai.view.widget.SlideBackFullDialog;

/**
 * 选择真人表情弹窗
 * <p>
 * SelectRealEmojiDialog
 */

public class SelectRealEmojiDialog extends FullScreenPopupView implements PermissionsEvent {

    /**
     * Acts as both the container and the slide target passed to SlideBackFullDialog.
     */
    private ConstraintLayout parent;

    private SlideBackFullDialog slideLayout;

    /** 关闭按钮 */
    private ImageView ivClose;

    /** 标题 */
    private TextView tvTitle;

    /** 描述 */
    private TextView tvContent;

    /** 我要拍摄emoji */
    private ImageView ivSelect;


    /** 重置按钮 */
    private ImageView iv_reset;

    /** btn继续 */
    private TextView tvContinue;

    /**
     * Set when a photo is picked and cleared by reset. It decides whether close and back ask for
     * confirmation, and it tracks the slide-back lock on slideLayout.
     */
    private boolean isTakeSuc = false;

    private Animation continueAnimation;

    /**
     * Supplied by the caller. Its real emoji URL is shown when the popup opens, and its bitmap is
     * filled from selectPath when the user continues.
     */
    private RealEmojiUploadBody uploadBody;

    private TakeRealEmojiListener emojiListener;

    /** 选择图片文件 */
    private String selectPath;

    /** 选择图片的bitmap */
    private Bitmap bitmap;

    /**
     * Called once when the user continues or confirms saving, with the body already carrying the
     * decoded bitmap.
     */
    public interface TakeRealEmojiListener {
        void takeSuccess(RealEmojiUploadBody uploadBody, String path);
    }

    private String normalTitle = "真人Emoji", normalDesc = "这个过程非常简单，你只需要上传一张自己的照片来代表这个Emoji的表情和动作";
    private String interimTitle = "即兴真人Emoji", interimDesc = "即兴拍摄一张自己的照片来做为表情";

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_upload_real_emoji;
    }


    private int takeType = 0;

    /**
     * Only stores the arguments. The views are found later in onCreate, so bean must be non-null
     * and have a real emoji before the popup is shown.
     */
    public SelectRealEmojiDialog(@NonNull Context context, int takeType,
                                 RealEmojiUploadBody bean,
                                 TakeRealEmojiListener emojiListener) {
        super(context);
        this.takeType = takeType;
        this.uploadBody = bean;
        this.emojiListener = emojiListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registering here lets permission results reach this popup while it is showing.
        EventBus.register(this);
        initView();
    }

    @Override
    public void dismiss() {
        // Unregistering after dismissal stops a closed popup from reacting to later permission
        // results.
        super.dismiss();
        EventBus.unregister(this);
    }

    private void initView() {
        parent = findViewById(R.id.parent);
        View dialog = findViewById(R.id.dialog);
        View emptyView = findViewById(R.id.empty_view);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        // The spacer is the status bar height plus 20 dp. For example, with a 72 px status bar at
        // density 3, the height is 72 + 60 = 132 px.
        emptyView.getLayoutParams().height = statusBarHeight + SizeUtils.dp2px(20);
        emptyView.setLayoutParams(emptyView.getLayoutParams());

        slideLayout = new SlideBackFullDialog(getContext(), parent, parent);
        slideLayout.bind();
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        ivEmoji = findViewById(R.id.iv_emoji);
        viewBg = findViewById(R.id.view_bg);
        ivSelect = findViewById(R.id.iv_select);
        iv_picture = findViewById(R.id.iv_picture);
        iv_reset = findViewById(R.id.iv_reset);
        tvContinue = findViewById(R.id.tv_continue);

        ViewGroup.LayoutParams layoutParams = dialog.getLayoutParams();
        // The dialog fills the real screen height minus the spacer, for example 2400 − 132 = 2268
        // px. This relies on the spacer height set above.
        layoutParams.height = DisplayHelper.getRealScreenSize(getContext())[1] - emptyView.getLayoutParams().height;
        dialog.setLayoutParams(layoutParams);
        tvTitle.setText(normalTitle);
        tvContent.setText(normalDesc);

        // This dereferences uploadBody and its real emoji, so a missing value fails here as soon
        // as the popup opens.
        GlideApp.with(getContext())
                .load(uploadBody.getRealEmoji().getUrl())
                .into(ivEmoji);

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                takeEmoji();
            }
        });
        slideLayout.setScrollListener(new SlideBackFullDialog.ScrollListener() {
            @Override
            public void onScrolling() {
                // A slide gesture asks for confirmation, and reaching the bottom closes the popup.
                showConfirmDialog();
            }

            @Override
            public void onScrollBottom() {
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is only needed when a picked photo would be lost.
                if (isTakeSuc) {
                    showConfirmDialog();
                } else {
                    dismiss();
                }
            }
        });
        iv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the preview and re-enables slide-back, which returns the popup to its
                // state before a photo was picked.
                isTakeSuc = false;
                slideLayout.setCanScroll(true);
                iv_picture.setImageBitmap(null);
                iv_reset.setVisibility(View.GONE);
                tvContinue.setVisibility(View.GONE);
            }
        });

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is decoded from selectPath only now, at continue time, and then the
                // body and path go to the listener before the popup closes.
                uploadBody.setBitmap(BitmapFactory.decodeFile(selectPath));
                emojiListener.takeSuccess(uploadBody, selectPath);
                dismiss();

            }
        });
    }

    /**
     * Cancel closes both the confirm dialog and this popup, discarding the photo. Confirm closes
     * only the confirm dialog and then runs the continue handler, so the photo is returned exactly
     * as if continue had been tapped.
     */
    private void showConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("忽略");
        confirmDialog.setCancelTextColor(Color.parseColor("#F95151"));
        confirmDialog.setConfirmText("保存");
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                tvContinue.performClick();
            }
        });
        confirmDialog.setTitle("如果不保存，本次预览的真人Emoji将会丢失。");
        confirmDialog.show();
    }

    public void showContinue(){
        // Loaded on each call, then started on the button as it becomes visible.
        continueAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);

        tvContinue.setVisibility(View.VISIBLE);
        tvContinue.startAnimation(continueAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 拍摄表情
     */
    private void takeEmoji() {
        //读写内存卡
        if (checkStoragePermission()) {
            // The permission is already held, so the picker opens directly.
            takePicFromPhoto();
        } else {
            // An app preference records that a request has been made. The first attempt requests
            // the permission, and every later attempt shows the settings tips instead, since
            // nothing here clears the flag.
            if (SPTools.getAppSP().getBoolean("sp_request_storage_permission")) {
                showPermissionTipsDialog();
            } else {
                SPTools.getAppSP().put("sp_request_storage_permission", true);
                requestStoragePermission();
            }
        }
    }

    private boolean checkStoragePermission() {
        // Each branch casts the current activity to BaseCompatActivity, so any other activity type
        // throws a ClassCastException.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) { //android 10及之前一个选项
            return ((BaseCompatActivity) AppUtils.currentActivity()).checkPermissionStorage();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {//android 11,android 12
            return ((BaseCompatActivity) AppUtils.currentActivity()).checkPermissionReadStorage();
        } else {//android 13
            return ((BaseCompatActivity) AppUtils.currentActivity()).checkPermissionReadImage();
        }
    }

    private void requestStoragePermission() {
        // Uses the same version split as checkStoragePermission, so the permission requested
        // matches the one that was checked.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            ((BaseCompatActivity) AppUtils.currentActivity()).requestPermissionStorage();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {//android 11,android 12
            ((BaseCompatActivity) AppUtils.currentActivity()).requestPermissionReadStorage();
        } else {//android 13
            ((BaseCompatActivity) AppUtils.currentActivity()).requestPermissionReadImage();
        }
    }

    /**
     * 提示请前往设置，主要提示开启权限的文本和图标
     */
    private void showPermissionTipsDialog() {

        // Confirm closes the dialog and jumps to system settings for the current activity. Cancel
        // only closes the dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle("无法访问相册中照片");
        String text = "你已关闭无猜照片访问权限，建议允许访问「所有照片」";
        confirmDialog.setMessage(text);
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText(Utils.getApp().getString(com.dorrotro.feature.account.R.string.cancel));
        confirmDialog.setEnsureBold(true);
        confirmDialog.setConfirmText("前往设置");
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                PermissionJumpManagement.goToSetting(AppUtils.currentActivity());
            }
        });
        confirmDialog.show();
    }

    private FileExplorerHelper fileExplorerHelper;

    // android 13及以上的版本
    private NewFileExplorerHelper newFileExplorerHelper;

    private CropHelper cropHelper;
    private ImageView ivEmoji;
    private View viewBg;
    private ImageView iv_picture;


    /**
     * Below Android 13, the path comes from the first result's getPath(); from 13 on, the first
     * result is used as is. Each helper is created lazily and then reused, a count of 1 is passed,
     * and a null or empty result does nothing.
     */
    private void takePicFromPhoto() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (fileExplorerHelper == null) {
                fileExplorerHelper = new FileExplorerHelper();
            }
            fileExplorerHelper.start((BaseCompatActivity) AppUtils.currentActivity(), 1,
                    exploreFiles -> {
                        if (exploreFiles != null && !exploreFiles.isEmpty()) {
                            startCropImage(exploreFiles.get(0).getPath());
                        }
                    });
        } else {
            if (newFileExplorerHelper == null) {
                newFileExplorerHelper = new NewFileExplorerHelper();
            }
            newFileExplorerHelper.start((BaseCompatActivity) AppUtils.currentActivity(), 1, exploreFiles -> {
                if (exploreFiles != null && !exploreFiles.isEmpty()) {
                    startCropImage(exploreFiles.get(0));
                }
            });
        }
    }

    /**
     * Shows the continue button and reset, previews the picked image, marks the photo as taken,
     * and locks slide-back. The path is converted with FileTools.toPath and stored for decoding
     * when the user continues.
     */
    private void startCropImage(String uri) {

        showContinue();
        iv_picture.setImageBitmap(BitmapFactory.decodeFile(uri));
        GlideApp.with(getContext())
                .load(BitmapFactory.decodeFile(uri))
                .into(iv_picture);
        iv_reset.setVisibility(View.VISIBLE);
        isTakeSuc = true;
        slideLayout.setCanScroll(false);
        selectPath = FileTools.toPath(uri);

    }

    @Override
    public void onPermissionAllow(Activity activity, @NonNull String[] permissions) {
        // Once the permission is granted, the picker opens without a second tap.
        takePicFromPhoto();
    }

    @Override
    public void onPermissionDenied(Activity activity, @NonNull String[] permissions) {
        // Both kinds of denial lead to the same settings tips dialog.
        showPermissionTipsDialog();
    }

    @Override
    public void onPermissionDeniedAndNeverAsk(Activity activity, @NonNull String[] permissions) {
        showPermissionTipsDialog();
    }

    @Override
    protected boolean processKeyEvent(int keyCode, KeyEvent event) {
        // Acts only on the back key's release while a photo is picked; in that case it shows
        // confirmation and consumes the event. Otherwise, the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (isTakeSuc) {
                showConfirmDialog();
                return true;
            }
        }
        return super.processKeyEvent(keyCode, event);
    }
}
