/*
 * Shows the signed-in user's profile (avatar, nickname, sex, birthday, username and sign), read
 * from ProfileHelper, and lets the user change each field. Nickname, sex, username and sign open
 * other screens through Router. Birthday is edited here with a wheel dialog and saved with
 * updateProfileInfo. Avatar goes through a storage permission check, then a picker, a crop, an
 * upload through AccountApi and finally updateProfileInfo. After each successful save the stored
 * profile is updated through ProfileTools, reread into the profile field and redrawn; the same
 * reread runs in onResume and when a userProfileUpdate event arrives.
 */
package com.ixvirio.app.wucai.activity.mine;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.CropHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.common.tools.NewFileExplorerHelper;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.BirthdayDialog;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;
import com.ixvirio.app.wucai.event.ProfileUpdateEvent;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.profile.UserProfileEntity;
import com.ixvirio.app.wucai.utils.CommonUtil;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.ProfileTools;
import com.ixvirio.app.wucai.utils.TimeUtils;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;

/**
 * Implements ProfileUpdateEvent so that, once registered with EventBus in onCreate, profile
 * changes posted from elsewhere reach userProfileUpdate.
 */
public class MineProfileActivity extends BaseCompatActivity implements ProfileUpdateEvent {

    //头部
    private View statusBar;
    private ConstraintLayout clTop;
    private ImageView ivBack;
    //头像
    private ConstraintLayout clAvatar;
    private ShapedImageView ivAvatar;
    private ImageView ivAvatarTake;
    //资料
    private ConstraintLayout clProfile;
    private RelativeLayout rlNickname;
    private TextView tvNickname;
    private ImageView ivArrowNickname;
    private RelativeLayout rlSex;
    private TextView tvSex;
    private ImageView ivArrowSex;
    private RelativeLayout rlBirthday;
    private TextView tvBirthday;
    private ImageView ivArrowBirthday;
    private RelativeLayout rlUsername;
    private TextView tvUsername;
    private ImageView ivArrowUsername;
    private RelativeLayout rlSign;
    private TextView tvSign;
    private ImageView ivArrowSign;

    /**
     * Local copy of the stored profile, replaced by a fresh ProfileHelper read after every change;
     * while it is null, updateProfileView draws nothing.
     */
    private UserProfileEntity profile;
    /**
     * Used below API 33 and created on first use; newFileExplorerHelper takes its place from API
     * 33 on.
     */
    private FileExplorerHelper fileExplorerHelper;
    private NewFileExplorerHelper newFileExplorerHelper;
    /**
     * Created on first use in startCropImage and reused for later crops.
     */
    private CropHelper cropHelper;
    /**
     * Built only in initData, so both update methods rely on onCreate having run first.
     */
    private ProfileRepository profileRepository;
    /**
     * The one loading popup; showLoading keeps it while it is showing and hideLoading dismisses
     * it.
     */
    private BasePopupView loadingPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_profile);
        // initView has to come first, because bindListen and initData both use the views it looks
        // up.
        initView();
        bindListen();
        initData();
        // Paired with the unregister in onDestroy, so events stop once the activity is destroyed.
        EventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads on every resume, so the screen shows any profile changes made while another
        // screen, such as the nickname or sign editor, was in front.
        profile = ProfileHelper.getUserProfile();
        updateProfileView();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        clTop = findViewById(R.id.cl_top);
        ivBack = findViewById(R.id.iv_back);
        clAvatar = findViewById(R.id.cl_avatar);
        ivAvatar = findViewById(R.id.iv_avatar);
        ivAvatarTake = findViewById(R.id.iv_avatar_take);
        clProfile = findViewById(R.id.cl_profile);
        rlNickname = findViewById(R.id.rl_nickname);
        tvNickname = findViewById(R.id.tv_nickname);
        ivArrowNickname = findViewById(R.id.iv_arrow_nickname);
        rlSex = findViewById(R.id.rl_sex);
        tvSex = findViewById(R.id.tv_sex);
        ivArrowSex = findViewById(R.id.iv_arrow_sex);
        rlBirthday = findViewById(R.id.rl_birthday);
        tvBirthday = findViewById(R.id.tv_birthday);
        ivArrowBirthday = findViewById(R.id.iv_arrow_birthday);
        rlUsername = findViewById(R.id.rl_username);
        tvUsername = findViewById(R.id.tv_username);
        ivArrowUsername = findViewById(R.id.iv_arrow_username);
        rlSign = findViewById(R.id.rl_sign);
        tvSign = findViewById(R.id.tv_sign);
        ivArrowSign = findViewById(R.id.iv_arrow_sign);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
    }

    private void initData() {
        // Only the birthday and avatar updates use this repository; the avatar file upload goes
        // through AccountApi.
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
        profile = ProfileHelper.getUserProfile();
        updateProfileView();
    }


    /**
     * Returns early on a null profile. The basic fields are set only when getBasic() is non-null,
     * while the username is set whenever a profile exists.
     */
    private void updateProfileView() {
        if (profile == null) {
            return;
        }
        //头像
        if (!TextUtils.isEmpty(profile.getAvatar())) {
            // A non-empty avatar URL is loaded through Glide, with the default avatar shown if
            // loading fails; an empty or null URL shows the default right away.
            GlideApp.with(this)
                    .load(profile.getAvatar())
                    .error(R.drawable.ic_avatar_default)
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }
        //个人资料
        if (profile.getBasic() != null) {
            tvNickname.setText(profile.getBasic().getNickname());
            // Only a sex value of 1 shows 女; every other value, 0 included, shows 男.
            tvSex.setText(profile.getBasic().getSex() == 1 ? "女" : "男");
            tvBirthday.setText(profile.getBasic().getBirthday());
            // An empty or null sign shows the 未填写 placeholder; otherwise the sign is passed
            // through CommonUtil.getEnglishStrFilter with the argument 10 before it is shown.
            tvSign.setText(TextUtils.isEmpty(profile.getBasic().getSign()) ? "未填写" : CommonUtil.getEnglishStrFilter(profile.getBasic().getSign(), 10));
        }
        tvUsername.setText(profile.getUsername());
    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The avatar image and the camera icon beside it both start the same takeAvatar flow.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeAvatar();
            }
        });
        ivAvatarTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeAvatar();
            }
        });
        rlNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createMineNicknameSetActivityStation().start(MineProfileActivity.this);
            }
        });
        rlSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createMineSexSetActivityStation().start(MineProfileActivity.this);
            }
        });
        rlBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, the birthday is edited in a dialog on this screen rather
                // than on a separate one.
                openBirthDayDialog();
            }
        });
        rlUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createMineUsernameIndexActivityStation().start(MineProfileActivity.this);
            }
        });
        rlSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createMineSignSetActivityStation().start(MineProfileActivity.this);
            }
        });
    }

    /**
     * Opens the picker at once if access is granted. If not, the app preference
     * sp_request_storage_permission records whether the system prompt has been shown before: the
     * first time it is set and the prompt is shown, and on later taps the settings tips dialog
     * appears instead. The flag is set before the request, so a dismissed prompt also counts as
     * asked.
     */
    private void takeAvatar() {
        if (checkStoragePermission()) {
            takePicFromPhoto();
        } else {
            if (SPTools.getAppSP().getBoolean("sp_request_storage_permission")) {
                showPermissionTipsDialog();
            } else {
                SPTools.getAppSP().put("sp_request_storage_permission", true);
                requestStoragePermission();
            }
        }
    }

    /**
     * Picks the permission by API level: up to Q (29) the storage check, from 30 to 32 the
     * read-storage check, and from 33 (TIRAMISU) the read-images check. requestStoragePermission
     * below uses the same split, and each branch answers through its own group of onPermission
     * callbacks.
     */
    private boolean checkStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return checkPermissionStorage();
        } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return checkPermissionReadStorage();
        } else {
            return checkPermissionReadImage();
        }
    }

    private void requestStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            requestPermissionStorage();
        } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requestPermissionReadStorage();
        } else {
            requestPermissionReadImage();
        }

    }

    /**
     * With no profile, no basic data or an empty birthday, the wheel starts at 2000-1-1; otherwise
     * it starts at the stored date.
     */
    private void openBirthDayDialog() {
        if (profile == null || profile.getBasic() == null || StringUtils.isEmpty(profile.getBasic().getBirthday())) {
            //默认2000年1月1
            BirthdayDialog dialog = new BirthdayDialog(this, 2000, 1, 1, new BirthdayDialog.OnSelectedWheelView() {
                @Override
                public void setOnSelectedWheelView(int year, int month, int day) {
                    if (TimeTools.BirthdayToAge(year + "-" + month + "-" + day)) {
                        showTooYoung();
                    } else {
                        updateBirthDayToServer(year + "-" + month + "-" + day);
                    }
                }
            });
            new XPopup.Builder(this)
                    .asCustom(dialog)
                    .show();
        } else {
            //根据已有生日预设
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            int year = 2000;
            int month = 1;
            int day = 1;
            try {
                calendar.setTime(sdf.parse(profile.getBasic().getBirthday()));
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            BirthdayDialog dialog = new BirthdayDialog(this, year, month, day, new BirthdayDialog.OnSelectedWheelView() {
                @Override
                public void setOnSelectedWheelView(int year, int month, int day) {
                    // The chosen date is joined without zero padding, so 2005, 3, 9 becomes
                    // "2005-3-9". When TimeTools.BirthdayToAge returns true for it, the too-young
                    // dialog appears and nothing is saved.
                    if (TimeTools.BirthdayToAge(year + "-" + month + "-" + day)) {
                        showTooYoung();
                    } else {
                        updateBirthDayToServer(year + "-" + month + "-" + day);
                    }
                }
            });
            new XPopup.Builder(this)
                    .asCustom(dialog)
                    .show();
        }
    }

    /**
     * Shows the loading popup and sends the date as seconds from TimeUtils.dateTimeToSecond under
     * the key "birthday". On success the local store gets the original date string, not the
     * seconds, and the view is redrawn from it.
     */
    private void updateBirthDayToServer(String birthDayStr) {
        showLoading();
        long second = TimeUtils.dateTimeToSecond(birthDayStr);
        profileRepository.updateProfileInfo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                hideLoading();
                ProfileTools.updateBirthday(birthDayStr);
                profile = ProfileHelper.getUserProfile();
                updateProfileView();
            }

            @Override
            public void onError(Throwable e) {
                // Every error hides the loading popup first. When checkUserIsForbid returns true
                // the error ends there; otherwise WCHelper.commonRequestErr reports it.
                super.onError(e);
                hideLoading();
                if (ProfileHelper.checkUserIsForbid(e)) {
                    return;
                }
                WCHelper.commonRequestErr(MineProfileActivity.this, true, 0, e);
            }
        }, "birthday", String.valueOf(second));
    }

    /**
     * Both buttons only dismiss the dialog; the birthday chosen is dropped and the profile stays
     * unchanged.
     */
    private void showTooYoung() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("你的年纪太小了无法注册无猜");
        confirmDialog.setMessage("你必须在16周岁及以上才能使用无猜");
        confirmDialog.setConfirmText(getString(com.dorrotro.feature.account.R.string.confirm));
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Returns early while a popup is showing, so the upload followed by the avatar update keeps
     * one popup rather than stacking two. Back press and outside touch cannot close it, so each
     * path that shows it must reach hideLoading.
     */
    public void showLoading() {
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        loadingPopupView = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(
                        new TipsLoadDialog(this, "请稍候...")
                );

        loadingPopupView.show();
    }

    /**
     * Does nothing if no popup was ever created.
     */
    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    /**
     * Shown for every denial and for later taps after the first request; confirming opens the
     * app's settings through PermissionJumpManagement.
     */
    private void showPermissionTipsDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("无法访问相册中照片");
        confirmDialog.setMessage("你已关闭无猜照片访问权限，建议允许访问「所有照片」");
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText(getString(com.dorrotro.feature.account.R.string.cancel));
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
                PermissionJumpManagement.goToSetting(MineProfileActivity.this);
            }
        });
        confirmDialog.show();
    }


    /**
     * Below API 33 FileExplorerHelper returns ExploreFile objects, and from 33 on
     * NewFileExplorerHelper returns plain path strings. Both are started with 1, and only the
     * first result goes on to cropping; a null or empty list ends the flow with nothing done.
     */
    private void takePicFromPhoto() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (fileExplorerHelper == null) {
                fileExplorerHelper = new FileExplorerHelper();
            }
            fileExplorerHelper.start(this, 1, new FileExplorerHelper.OnResultListener() {
                @Override
                public void onResult(List<FileExplorerHelper.ExploreFile> exploreFileList) {
                    if (exploreFileList == null || exploreFileList.isEmpty()) {
                        return;
                    }
                    startCropImage(exploreFileList.get(0).getPath());
                }
            });
        } else {
            if (newFileExplorerHelper == null) {
                newFileExplorerHelper = new NewFileExplorerHelper();
            }
            newFileExplorerHelper.start(this, 1, new NewFileExplorerHelper.OnResultListener() {
                @Override
                public void onResult(List<String> exploreFileList) {
                    if (exploreFileList == null || exploreFileList.isEmpty()) {
                        return;
                    }
                    startCropImage(exploreFileList.get(0));
                }
            });
        }

    }

    /**
     * Uploads only when the cropped file exists at the returned path, after converting it with
     * FileTools.toPath; otherwise the flow ends silently.
     */
    private void startCropImage(String filePath) {
        if (cropHelper == null) {
            cropHelper = new CropHelper();
        }
        cropHelper.start(this, filePath, true, new CropHelper.OnResultListener() {
            @Override
            public void onResult(String path) {
                if (FileUtils.isFileExists(path)) {
                    uploadPhoto(FileTools.toPath(path));
                }
            }
        });
    }

    /**
     * A null path is ignored. onStart shows the loading popup, and on success it stays up until
     * updateAvatarToServer hides it. On failure it is hidden here and the error is posted to
     * ExceptionEvent on the main thread.
     */
    private void uploadPhoto(final String path) {
        if (path == null) {
            return;
        }
        new AccountApi()
                .uploadAvatar(path)
                .subscribe(new Subscriber<ImageResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        EventBus.postMain(ExceptionEvent.class)
                                .onHttpException(null, true, e);
                    }

                    @Override
                    public void onNext(ImageResult imageResult) {
                        // Hands the uploaded URL and the local cropped file to
                        // GlideAppTools.cacheToDisc before the profile is switched to that URL.
                        GlideAppTools.cacheToDisc(imageResult.getUrl(), path);
                        updateAvatarToServer(imageResult.getUrl());
                    }
                });

    }

    /**
     * Sends the uploaded image URL under the key "avatar". Success and failure are handled the
     * same way as the birthday update, including hiding the popup that uploadPhoto showed.
     */
    private void updateAvatarToServer(String avatar) {
        profileRepository.updateProfileInfo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                hideLoading();
                ProfileTools.updateAvatar(avatar);
                profile = ProfileHelper.getUserProfile();
                updateProfileView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                if (ProfileHelper.checkUserIsForbid(e)) {
                    return;
                }
                WCHelper.commonRequestErr(MineProfileActivity.this, true, 0, e);
            }
        }, "avatar", avatar);
    }

    /**
     * Storage results for API 29 and below: a grant opens the picker and either kind of denial
     * shows the tips dialog. Only this grant callback also calls super.
     */
    @Override
    public void onPermissionAllowWithStorage() {
        super.onPermissionAllowWithStorage();
        takePicFromPhoto();
    }

    @Override
    public void onPermissionDeniedWithStorage() {
        showPermissionTipsDialog();
    }

    @Override
    public void onPermissionDeniedAndNeverAskWithStorage() {
        showPermissionTipsDialog();
    }

    /**
     * Read-images results for API 33 and above; they are handled the same way as the storage
     * results.
     */
    @Override
    public void onPermissionAllowWithReadImage() {
        takePicFromPhoto();
    }

    @Override
    public void onPermissionDeniedWithReadImage() {
        showPermissionTipsDialog();
    }

    @Override
    public void onPermissionDeniedAndNeverAskWithReadImage() {
        showPermissionTipsDialog();
    }

    /**
     * Read-storage results for API 30 to 32; they are handled the same way.
     */
    @Override
    public void onPermissionAllowWithReadStorage() {
        takePicFromPhoto();
    }

    @Override
    public void onPermissionDeniedWithReadStorage() {
        showPermissionTipsDialog();
    }

    @Override
    public void onPermissionDeniedAndNeverAskWithReadStorage() {
        showPermissionTipsDialog();
    }

    /**
     * Called through EventBus while the activity is registered; rereads the stored profile and
     * redraws the screen.
     */
    @Override
    public void userProfileUpdate() {
        profile = ProfileHelper.getUserProfile();
        updateProfileView();
    }
}
