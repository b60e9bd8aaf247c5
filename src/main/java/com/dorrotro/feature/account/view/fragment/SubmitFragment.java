/*
 * Runs the sign-up profile screen, where a new user sets an avatar, nickname, sex and birthday
 * before the account is created. Clicks are routed through onClick: the avatar goes through a
 * permission check, a picker and a cropper before showAvatar; the sex buttons set sex and redraw
 * the underlines; the birthday row opens a wheel dialog; and the complete button runs register,
 * which checks the fields and hands them to SubmitPresenter. The presenter reports back through
 * the SubmitView methods, and login ends the flow. Until login runs, onPause stores the current
 * entries as JSON in app preferences under user_submit_data, and login removes that entry.
 */
package com.dorrotro.feature.account.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.CropHelper;
import com.dorrotro.common.tools.EnglishCharFilter;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.common.tools.NewFileExplorerHelper;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.common.widget.BirthdayDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.WCForbidWord;
import com.dorrotro.feature.account.presenter.SubmitPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.SubmitView;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * photoPath is the avatar path that register uploads. Cropping sets it, or register sets it from
 * the cached third-party avatar. isEditimg and isEditName record whether the user changed the
 * avatar or typed the name, and onPause saves both.
 */
public class SubmitFragment extends BaseMoreFragment implements SubmitView {
    private CropHelper cropHelper;

    private FileExplorerHelper fileExplorerHelper;
    private NewFileExplorerHelper newFileExplorerHelper;

    private View status_bar;
    private ImageView ivAvatar;
    private BottomSheet bottomSheet = null;
    private RelativeLayout btnMale, btnFemale;

    private EditText editNikeName;
    private Button btnComplete;
    private RelativeLayout mReBir;
    /**
     * Sex code sent to the presenter: -1 until a button is pressed, 2 for male and 1 for female.
     * updateName and setRandomNickName treat every value other than 2 as female, while
     * updateViewHeight changes nothing for -1.
     */
    private int sex = -1;
    private TextView mTvbir;
    private SubmitPresenter presenter;
    /**
     * Path of the cropped local image, set only by startCropImage.
     */
    private String localPhotoPath;
    private String photoPath;
    /**
     * Avatar passed in the "avatar" argument; it is an empty string when the bundle lacks that
     * key.
     */
    private String thirdPhotoPath;
    private boolean isSelectSex;
    private boolean isEditimg;
    private boolean isEditName;
    private NumberAnim mNumberAnim;
    private View mViewMan, mViewWomen;
    private String mMaleNickName, mFemaleNickName;
    private List<String> mWomenNames = new ArrayList<>();
    private List<String> mManNames = new ArrayList<>();
    private String mWomenUrl, mManUrl;
    private String date;
    /**
     * True while the soft keyboard is hidden or right after a sex button is pressed; text changes
     * made then are not counted as manual name edits.
     */
    private boolean isRefreshName = true;
    /**
     * The date parts stay 0 until a birthday passes the age check; after that they seed the dialog
     * when it is reopened.
     */
    private int selectYear = 0;
    private int selectMonth = 0;
    private int selectDay = 0;
    /**
     * Set by login so that a later onPause does not write the draft back after it was cleared.
     */
    private boolean isLogin;
    private boolean isChooseInvite;
    private SubmitData mSubmitData;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The light status bar mode and the transparent status_bar view let the layout draw under
        // the system bar.
        StatusBarHelper.setStatusBarLightMode(getLifecycleActivity());

        View view = inflater.inflate(R.layout.account_fragment_submit, null);

        status_bar = view.findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(getLifecycleActivity(), status_bar);

        // Tapping the background closes the keyboard, which also sets isRefreshName through the
        // listener registered below.
        view.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(editNikeName);
            }
        });

        ivAvatar = view.findViewById(R.id.iv_avatar);
        editNikeName = view.findViewById(R.id.edit_nikename);

        btnMale = view.findViewById(R.id.btn_male);
        btnFemale = view.findViewById(R.id.btn_female);
        mReBir = view.findViewById(R.id.re_birthday);
        mTvbir = view.findViewById(R.id.tv_bir);
        mViewWomen = view.findViewById(R.id.view_women);
        mViewMan = view.findViewById(R.id.view_man);
        btnComplete = view.findViewById(R.id.bt_complete);

        //名字输入过滤
        editNikeName.setFilters(new InputFilter[]{new EnglishCharFilter(32)});
        // The watcher sets isEditName only while isRefreshName is false, that is, while the
        // keyboard is open.
        editNikeName.addTextChangedListener(textWatcher);

        // The avatar, complete and birthday views use customClickListener from the base class,
        // while the sex buttons call onClick directly; onClick still has branches for all five
        // ids.
        ivAvatar.setOnClickListener(customClickListener);
        btnComplete.setOnClickListener(customClickListener);
        mReBir.setOnClickListener(customClickListener);
        btnMale.setOnClickListener(this);
        btnFemale.setOnClickListener(this);

        // The presenter gets a repository built from remote and local sources, and it reports
        // results back through this fragment's SubmitView methods.
        presenter = new SubmitPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));

        mNumberAnim = new NumberAnim();

        //显示传入的三方头像
        Bundle bundle = getArguments();
        LogUtil.d("start 进入注册页面信息：{}", bundle);

        // An empty avatar string here leads register to skip the cached-file lookup later.
        if (bundle != null) {
            thirdPhotoPath = bundle.getString("avatar", "");
            LogUtil.d("THIRD_AVATAR:{}", thirdPhotoPath);
            GlideApp.with(ivAvatar.getContext())
                    .load(thirdPhotoPath)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.drawable.ic_avatar_default)
                    .placeholder(R.drawable.ic_avatar_default)
                    .into(ivAvatar);
        }

        editNikeName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(editNikeName);
                }
                // Returning false leaves the editor's own handling of the action in place after
                // the keyboard is hidden.
                return false;
            }
        });

        // isEditName is reset to false unless mSubmitData carries a non-empty name.
        if (mSubmitData != null) {
            if (StringUtils.isEmpty(mSubmitData.name)) {
                isEditName = false;
            }
        } else {
            isEditName = false;
        }

        LogUtil.d("end 进入注册页面信息：");

        //监听软件键盘弹起和收回
        KeyboardUtils.registerSoftInputChangedListener(getLifecycleActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // height is the keyboard height, and 0 or less means the keyboard is closed. For
                // example, a height of 0 sets isRefreshName true, so text set in code is not taken
                // as a user edit.
                isRefreshName = height <= 0;
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Shows the picker when access is already granted. Otherwise the first tap records the
        // sp_request_storage_permission flag and asks the system, and later taps show the settings
        // guide dialog instead of asking again.
        if (v.getId() == R.id.iv_avatar) {
            KeyboardUtils.hideSoftInput(editNikeName);
            if (checkStoragePermission()) {
                //允许读取图片
                takePicFromPhoto();
            } else {
                //判断是否需要走权限指导
                if (SPTools.getAppSP().getBoolean("sp_request_storage_permission")) {
                    showPermissionTipsDialog();
                } else {
                    SPTools.getAppSP().put("sp_request_storage_permission", true);
                    requestStoragePermission();
                }
            }
        } else if (v.getId() == R.id.btn_male) {
            KeyboardUtils.hideSoftInput(editNikeName);
            // Pressing a sex button counts as a choice even when it repeats the current one. A
            // blank name field is treated as not edited, so the suggested name can be used again.
            isRefreshName = true;
            isSelectSex = true;
            //男生
            btnFemale.setSelected(false);
            btnMale.setSelected(true);
            if (sex != 2) {
                sex = 2;
            }
            //名字为空时不算手动编辑
            if (StringUtils.isEmpty(editNikeName.getText().toString().trim()))
                isEditName = false;
            // Thickens the male underline and thins the female one, as worked out in
            // updateViewHeight.
            updateViewHeight(sex);
        } else if (v.getId() == R.id.btn_female) {
            KeyboardUtils.hideSoftInput(editNikeName);
            isRefreshName = true;
            isSelectSex = true;
            //女生
            btnMale.setSelected(false);
            btnFemale.setSelected(true);
            sex = 1;
            if (StringUtils.isEmpty(editNikeName.getText().toString().trim()))
                isEditName = false;
            updateViewHeight(sex);
        } else if (v.getId() == R.id.bt_complete) {
            // Logs an analytics event before validation, so it counts every tap, including taps
            // that fail the checks.
            MobclickAgent.onEvent(Utils.getApp(), "A0302_PerfectInformation_Finish_Click");
            register();
        } else if (v.getId() == R.id.re_birthday) {
            // With no birthday shown, the wheel starts at 2000-1-1; otherwise it starts at the
            // last accepted date held in selectYear, selectMonth and selectDay.
            if (StringUtils.isEmpty(mTvbir.getText().toString())) {
                BirthdayDialog dialog = new BirthdayDialog(getLifecycleActivity(), 2000, 1, 1, new BirthdayDialog.OnSelectedWheelView() {
                    @Override
                    public void setOnSelectedWheelView(int year, int month, int day) {
                        // The date string has no zero padding, for example 2000-1-5, and this same
                        // form is shown in mTvbir and parsed later by dateTimeToSecond.
                        String data = year + "-" + month + "-" + day;
                        // When TimeTools reports true, the too-young dialog appears and neither
                        // the text nor the stored date parts change.
                        if (TimeTools.BirthdayToAge(data)) {
                            showTooYoung();
                        } else {
                            mTvbir.setText(year + "-" + month + "-" + day);
                            selectYear = year;
                            selectMonth = month;
                            selectDay = day;
                        }
                    }
                });

                new XPopup.Builder(getLifecycleActivity())
                        .asCustom(dialog)
                        .show();
            } else {
                BirthdayDialog dialog = new BirthdayDialog(getLifecycleActivity(), selectYear, selectMonth, selectDay, new BirthdayDialog.OnSelectedWheelView() {
                    @Override
                    public void setOnSelectedWheelView(int year, int month, int day) {
                        String data = year + "-" + month + "-" + day;
                        if (TimeTools.BirthdayToAge(data)) {
                            showTooYoung();
                        } else {
                            mTvbir.setText(year + "-" + month + "-" + day);
                            selectYear = year;
                            selectMonth = month;
                            selectDay = day;
                        }
                    }
                });

                new XPopup.Builder(getLifecycleActivity())
                        .asCustom(dialog)
                        .show();
            }
        }
    }

    private boolean checkStoragePermission() {
        // The permission depends on API level: Q (29) and below uses the storage pair, 30 to 32
        // use read storage, and Tiramisu (33) and above use read images. requestStoragePermission
        // keeps the same split so that the matching callback fires.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return checkPermissionStorage();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return checkPermissionReadStorage();
        } else {
            return checkPermissionReadImage();
        }
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            requestPermissionStorage();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requestPermissionReadStorage();
        } else {
            requestPermissionReadImage();
        }
    }

    private void showPermissionTipsDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle("无法访问相册中照片");
        dialog.setMessage("你已关闭无猜照片访问权限，建议允许访问「所有照片」");
        dialog.hasCancelButton();
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setConfirmText("前往设置");
        dialog.setEnsureBold(true);
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // The dialog is closed before the system settings page opens, so it is not left
                // behind on return.
                PermissionJumpManagement.goToSetting(getLifecycleActivity());
            }
        });
        dialog.show();
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.showDialog("请稍候...");
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismiss();
    }

    @Override
    public void showFaildDialog() {

    }

    @Override
    public void login(Account account) {
        // The draft is cleared and isLogin is set before navigation, so the onPause caused by
        // leaving this screen does not save it again.
        isLogin = true;
        SPTools.getAppSP().remove("user_submit_data");
        WCUtils.loginAfterGuideLogic(AppUtils.currentActivity(), 0);
    }

    private void showAvatar(String path) {
        // With no cropped or third-party avatar, the given path becomes photoPath and the avatar
        // counts as unedited. In the other branch the argument is not read and photoPath is loaded
        // instead; startCropImage sets it to the same value before calling.
        if (StringUtils.isEmpty(localPhotoPath) && StringUtils.isEmpty(thirdPhotoPath)) {
            GlideApp.with(ivAvatar.getContext())
                    .load(path)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.drawable.ic_avatar_default)
                    .placeholder(R.drawable.ic_avatar_default)
                    .into(ivAvatar);

            photoPath = path;
            isEditimg = false;
        } else {
            isEditimg = true;
            GlideApp.with(ivAvatar.getContext())
                    .load(photoPath)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.drawable.ic_avatar_default)
                    .placeholder(R.drawable.ic_avatar_default)
                    .into(ivAvatar);
        }
    }

    /**
     * The checks run in a fixed order: empty name, banned words, sex, then birthday. The first one
     * that fails shows its message and stops the submit before the loading dialog appears.
     */
    private void register() {
        String nikeName = editNikeName.getText().toString().trim();
        if (StringUtils.isEmpty(nikeName)) {
            TipsToastTools.showToast("请输入名字");
            return;
        }
        // A true result means the name contains a banned word.
        if (WCForbidWord.checkWordFilter(nikeName)) {
            TipsToastTools.showErrorToastShort(getLifecycleActivity(), "名字包含敏感词汇，请修改后重试");
            return;
        }
        if (!isSelectSex) {
            TipsToastTools.showToast("请选择性别");
            return;
        }
        // A missing birthday opens the picker and returns, so the user must tap complete again
        // after choosing a date.
        if (StringUtils.isEmpty(mTvbir.getText().toString())) {
            BirthdayDialog dialog = new BirthdayDialog(getLifecycleActivity(), 2000, 1, 1, new BirthdayDialog.OnSelectedWheelView() {
                @Override
                public void setOnSelectedWheelView(int year, int month, int day) {
                    String data = year + "-" + month + "-" + day;
                    if (TimeTools.BirthdayToAge(data)) {
                        showTooYoung();
                    } else {
                        mTvbir.setText(year + "-" + month + "-" + day);
                        selectYear = year;
                        selectMonth = month;
                        selectDay = day;
                    }
                }
            });

            new XPopup.Builder(getLifecycleActivity())
                    .asCustom(dialog)
                    .show();
            return;
        }

        showLoading();

        // For an http avatar with no cropped photo, the upload path becomes the avatar's Glide
        // disk-cache file, or "" if it is not cached.
        if (StringUtils.isEmpty(localPhotoPath) && !StringUtils.isEmpty(thirdPhotoPath) && thirdPhotoPath.startsWith("http")) {
            File file = GlideAppTools.getDiskCacheFile(thirdPhotoPath);
            boolean fileExists = FileUtils.isFileExists(file);
            photoPath = fileExists ? file.getAbsolutePath() : "";
        }

        // The fragment arguments are passed through unchanged. The birthday is sent as epoch
        // seconds, and a blank field becomes 0.
        presenter.register(getArguments(), photoPath, nikeName, sex, dateTimeToSecond(mTvbir.getText().toString()), "");
    }

    private void showTooYoung() {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle("你的年纪太小了无法注册无猜");
        dialog.setMessage("你必须在16周岁及以上才能使用无猜");
        dialog.setConfirmText(getString(R.string.confirm));
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //获取月
    public static int getMonth() {
        // Calendar.MONTH counts from zero, so March gives 2 and this returns 3.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    //获取日
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 将字符串转为时间戳（秒）
     */
    public long dateTimeToSecond(String dateTime) {
        // Both an empty string and text that fails to parse return 0, so callers cannot tell them
        // apart from a real zero.
        if (TextUtils.isEmpty(dateTime)) {
            return 0;
        }

        // The formatter uses the default time zone and lenient parsing, so unpadded input such as
        // 2000-1-5 still parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Milliseconds are cut down to whole seconds. For example, 2000-1-1 in a UTC default zone
        // gives 946684800000 ms, which returns 946684800.
        return date.getTime() / 1000;
    }

    /**
     * Draft shape that onPause turns into JSON. onPause does not set inviteCode, so it keeps its
     * default null.
     */
    class SubmitData implements Serializable {
        public String name;
        public String date;
        public int sex;
        public String avatar;
        public String inviteCode;
        public boolean isEditImage;
        public boolean isEditNickName;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.d("注册文本之前改变：{} {} {} {}", s, start, after, count);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.d("注册文本改变：{} {} {} {} ", s, start, before, count);
            // Text that changes while the keyboard is open counts as typed by the user, which
            // stops updateName from overwriting it.
            if (!isRefreshName) {
                isEditName = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.d("注册文本最后改变：{}", s);

        }
    };

    private void takePicFromPhoto() {
        // Below API 33 the older helper returns file entries, and from 33 the newer one returns
        // path strings. Both are asked for one item, only the first result is cropped, and a null
        // or empty result does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (fileExplorerHelper == null) {
                fileExplorerHelper = new FileExplorerHelper();
            }
            fileExplorerHelper.start(SubmitFragment.this, 1, list -> {
                if (list != null && list.isEmpty() == false) {
                    FileExplorerHelper.ExploreFile file = list.get(0);
                    startCropImage(file.getPath());
                }
            });
        } else {
            if (newFileExplorerHelper == null) {
                newFileExplorerHelper = new NewFileExplorerHelper();
            }
            newFileExplorerHelper.start(this, 1, exploreResult -> {
                if (null != exploreResult && !exploreResult.isEmpty()) {
                    String path = exploreResult.get(0);
                    startCropImage(path);
                }
            });
        }
    }

    private void startCropImage(String originPath) {
        if (null == cropHelper) {
            cropHelper = new CropHelper();
        }
        cropHelper.start(this, originPath, true, path -> {
            // A missing crop output is ignored, so the avatar and paths keep their earlier values.
            if (!FileUtils.isFileExists(path)) {
                return;
            }
            // localPhotoPath is set before showAvatar runs, so showAvatar takes its edited branch
            // and sets isEditimg to true.
            localPhotoPath = FileTools.toPath(path);
            photoPath = localPhotoPath;
            showAvatar(photoPath);
        });
    }

    @Override
    public void onPermissionAllowWithStorage() {
        // Of the three grant callbacks, only this one calls the superclass. All of them close
        // bottomSheet if it is showing and then open the picker.
        super.onPermissionAllowWithStorage();
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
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

    @Override
    public void onPermissionAllowWithReadImage() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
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

    @Override
    public void onPermissionAllowWithReadStorage() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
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
     * Plays a short pop-in scale on a view, keeping only the latest animation running.
     */
    public class NumberAnim {
        private Animator lastAnimator;

        public NumberAnim() {

        }

        public void showAnimator(final View view) {
            // Listeners are removed before cancel and end, so callbacks attached to the old
            // animation do not fire when it is cut short.
            if (lastAnimator != null) {
                lastAnimator.removeAllListeners();
                lastAnimator.cancel();
                lastAnimator.end();
            }
            // Both axes scale from 0.8 to 1.0 together over 200 ms, which scales the view up from
            // 80% of its size.
            ObjectAnimator scaleXprogressAnimatorset = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.0f);
            ObjectAnimator scaleYprogressAnimatorset = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.0f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleXprogressAnimatorset, scaleYprogressAnimatorset);
            set.setDuration(200);
            lastAnimator = set;
            lastAnimator.start();

        }

    }

    private void updateName(int sex) {
        // A name the user typed is never replaced. Otherwise sex 2 fills in the male suggestion
        // and every other code fills in the female one, which may still be null.
        if (isEditName) {
            return;
        }
        if (sex == 2) {
            editNikeName.setText(mMaleNickName);
        } else {
            editNikeName.setText(mFemaleNickName);
        }
    }

    private void updateSelect() {
        //默认将光标置于editText内容后面
        String string = editNikeName.getText().toString().trim();
        // The cursor moves to the end only when the field has non-blank text.
        if (!StringUtils.isEmpty(string))
            editNikeName.setSelection(editNikeName.getText().length());
    }

    private void setRandomNickName(int sex) {
        // Picks a random entry from the list for that sex. For example, a list of 3 names gives an
        // index from 0 to 2. An empty list leaves the earlier suggestion as it was.
        if (sex == 2) {
            //男生名字
            if (mManNames != null && mManNames.size() > 0) {
                Random ran = new Random();
                int randomIndex = ran.nextInt(mManNames.size());
                mMaleNickName = mManNames.get(randomIndex);
            }
        } else {
            //女生名字
            if (mWomenNames != null && mWomenNames.size() > 0) {
                Random ran = new Random();
                int randomIndex = ran.nextInt(mWomenNames.size());
                mFemaleNickName = mWomenNames.get(randomIndex);
            }
        }
    }

    private void updateViewHeight(int sex) {
        float densityDpi = getResources().getDisplayMetrics().density;
        // A thin line of about half a dp, rounded to whole pixels. For example, density 3.0 gives
        // (int)(1.5 + 0.5) = 2 px, and density 2.0 gives (int)(1.0 + 0.5) = 1 px.
        int dp = (int) (densityDpi * 0.5 + 0.5);
        if (sex == 2) {
            //男生
            mViewMan.getLayoutParams().height = DisplayHelper.dpToPx(3);
            // The params are set again so the view lays out with its changed height. The selected
            // sex gets a 3dp underline and the other gets the thin one.
            mViewMan.setLayoutParams(mViewMan.getLayoutParams());
            mViewWomen.getLayoutParams().height = dp;
            mViewWomen.setLayoutParams(mViewWomen.getLayoutParams());
        } else if (sex == 1) {
            mViewMan.getLayoutParams().height = dp;
            mViewMan.setLayoutParams(mViewMan.getLayoutParams());
            mViewWomen.getLayoutParams().height = DisplayHelper.dpToPx(3);
            mViewWomen.setLayoutParams(mViewWomen.getLayoutParams());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current entries after each pause until login runs. The date is stored as the
        // displayed string, not as seconds.
        if (!isLogin) {
            LogUtil.d("注册 缓存的图片地址：{}", photoPath);
            SubmitData submitData = new SubmitData();
            submitData.avatar = photoPath;
            submitData.name = editNikeName.getText().toString().trim();
            submitData.sex = sex;
            submitData.date = mTvbir.getText().toString();
            submitData.isEditImage = isEditimg;
            submitData.isEditNickName = isEditName;
            SPTools.getAppSP().put("user_submit_data", AppTools.getGson().toJson(submitData));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the keyboard listener registered in createView, so the activity does not keep
        // calling this fragment after it is destroyed.
        KeyboardUtils.unregisterSoftInputChangedListener(getLifecycleActivity());
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key code, reporting each key event as handled to the caller.
        return true;
    }
}
