/*
 * A local photo picker screen: it loads device images through LocalImgHelper, shows them in a
 * folder list and an image grid run by FolderListManager and ImgListManager, and hands the chosen
 * paths back to its caller through setResult. Single mode, which covers both single pick and
 * avatar crop, hides the bottom bar and returns one path. Multi mode keeps the picks in
 * mSelectedImg and mOriginalImages, capped at the image count from PickPhotoStation. Previewing
 * starts ImagePreviewActivity with request code 2732, and onActivityResult either merges its
 * answer into the selection or finishes with it. PickPhotoStation must be read before anything
 * else, because every mode check reads it.
 */
package com.ixvirio.localalbum.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrotro.common.event.ImagePreviewEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.localalbum.PickPhotoStation;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.alpha.AlphaImageButton;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.localalbum.R;
import com.ixvirio.localalbum.cropper.CropHelper;
import com.ixvirio.localalbum.cropper.CropOptions;
import com.ixvirio.localalbum.tool.LocalImgHelper;
import com.ixvirio.localalbum.view.manager.FolderListManager;
import com.ixvirio.localalbum.view.manager.ImgListManager;
import com.ixvirio.localalbum.view.manager.MultiPreviewManager;
import com.ixvirio.localalbum.view.manager.SinglePreviewManager;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Registers itself as the LocalImgHelper listener, so the load callbacks below fill the two
 * managers once the scan ends.
 */
public class LocalAlbumActivity extends LoveTitleBarActivity implements LocalImgHelper.LocalImgListener {

    /**
     * 点击预览的按钮
     */
    private View mPreviewBtn;


    /**
     * 选择的照片数量的显示控件
     */
    private TextView mCountTv;

    /**
     * 确认选择的按钮
     */
    private TextView mEnterBtn;

    /**
     * title 左边的按钮
     */
    private AlphaImageButton leftBtn;


    /**
     * 本地获取照片相关的助手类
     */
    private LocalImgHelper mLocalImgHelper;

    /**
     * 选中的照片集合
     */
    private LinkedList<String> mSelectedImg;

    /**
     * 选择原图的照片集合
     */
    private LinkedList<String> mOriginalImages;

    /**
     * 图片文件夹列表的总管理类
     */
    private FolderListManager mFolderListManager;

    /**
     * 图片列表的总管理类
     */
    private ImgListManager mImgListManager;
    /**
     * 入参bundle
     */
    private PickPhotoStation mPickPhotoStation;
    /**
     * Created last in onCreate, so it stays null until then; onActivityResult checks for that
     * before forwarding.
     */
    private CropHelper mCropHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        StatusBarHelper.setStatusBarDarkMode(this);
        // Must come before initData and bindViews, since isSingleMode and the limit getters
        // dereference this field.
        mPickPhotoStation = Router.LocalAlbum.getPickPhotoStation(getIntent());

        // initData has to run before bindViews: bindViews reads mSelectedImg's size in multi mode
        // and calls bindView on managers that initData creates.
        initData();
        bindViews();

        // Loading starts only after the views are bound, because the success callback pushes data
        // straight into both managers.
        loadData();

        mCropHelper = new CropHelper(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_local_album;
    }


    /**
     * The first screen lists every local image; the folder list is filled at the same time so it
     * is ready when the user goes back to it.
     */
    @Override
    public void onImgLoadSuccess() {
        // 设置照片的列表
        mImgListManager.disPlayImage(mLocalImgHelper.getAllLocalImg());
        // 设置文件夹列表
        mFolderListManager.setFolders(mLocalImgHelper.getAllImgFolders());
    }

    @Override
    public void onImgLoadFailed() {

    }

    @Override
    public void back() {
        // The system back key never forces a finish, so from a folder's image grid it returns to
        // the folder list first.
        backAction(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2732 is the code previewImg starts the preview with; a result with no data is ignored
        // here but still reaches the crop helper below.
        if (requestCode == 2732 && data != null) {
            // In single mode only an OK result with a non-null path is passed on, using the same
            // extras as selectImage; any other result leaves the picker open.
            if (isSingleMode()) {
                if (resultCode == RESULT_OK) {
                    String selectedImg = data.getStringExtra("selected_img");
                    boolean isOriginal = data.getBooleanExtra("is_original", false);
                    if (selectedImg != null) {
                        Intent intent = new Intent();
                        intent.putExtra("selected_img", selectedImg);
                        intent.putExtra("is_original", isOriginal);
                        intent.putExtra("new_is_single_mode", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } else {
                // The preview returns the whole selection as it stands after editing, so it
                // replaces the local lists rather than adding to them.
                String[] selectArray = data.getStringArrayExtra("selected_img");
                String[] originalImages = data.getStringArrayExtra("original_images");
                mSelectedImg.clear();
                Collections.addAll(mSelectedImg, selectArray);
                mOriginalImages.clear();

                if (originalImages != null) {
                    Collections.addAll(mOriginalImages, originalImages);
                }

                // Builds a flag array parallel to the selected paths, where 0 marks an original
                // image and -1 a normal one. For example, a selection of a, b and c with originals
                // holding only b gives -1, 0, -1.
                if (resultCode == RESULT_OK && selectArray.length > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("selected_img", selectArray);
                    int[] originalNum = new int[mSelectedImg.size()];
                    for (int i = 0; i < mSelectedImg.size(); i++) {
                        if (mOriginalImages.contains(mSelectedImg.get(i))) {
                            originalNum[i] = 0;
                        } else {
                            originalNum[i] = -1;
                        }
                    }
                    intent.putExtra("original_images", originalNum);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled preview may still have changed the selection, so the grid
                    // checkmarks, count, confirm button and preview button are redrawn from the
                    // merged lists.
                    mImgListManager.refreshList();
                    mCountTv.setVisibility(mSelectedImg.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                    mCountTv.setText(String.valueOf(mSelectedImg.size()));
                    mEnterBtn.setEnabled(mSelectedImg.size() > 0);
                    mPreviewBtn.setEnabled(mSelectedImg.size() > 0);
                }
            }
        }

        // Every result, including 2732, is also given to the crop helper; which request codes it
        // acts on is decided inside CropHelper.
        if (mCropHelper != null) {
            mCropHelper.onResultAction(requestCode, resultCode, data);
        }

    }

    private void initData() {
        // The lists exist only in multi mode, so in single mode mSelectedImg and mOriginalImages
        // stay null; previewImg checks for null before reading them.
        if (!isSingleMode()) {
            mSelectedImg = new LinkedList<>();
            mOriginalImages = new LinkedList<>();
        }
        mFolderListManager = new FolderListManager();
        mFolderListManager.initData(this);
        mImgListManager = new ImgListManager();
        mImgListManager.initData(this);

        mLocalImgHelper = new LocalImgHelper(this, this);
    }

    private void bindViews() {
        mPreviewBtn = findViewById(R.id.btn_preview);
        mEnterBtn = (TextView) findViewById(R.id.btn_enter);
        mCountTv = (TextView) findViewById(R.id.tv_count);
        View rlBootomBar = findViewById(R.id.rl_bottom_bar);

        mImgListManager.bindView();
        mFolderListManager.bindView();


        // An optional label from the caller for the confirm button; previewImg forwards the same
        // extra to the preview screen.
        String enterBtnText = getIntent().getStringExtra("enter_btn_text");

        if (!StringUtils.isEmpty(enterBtnText)) {
            mEnterBtn.setText(enterBtnText);
        }
        // 设置标题栏样式
        topBarLayout.removeAllLeftViews();
        topBarLayout.setBackgroundColor(Color.parseColor("#191919"));
        topBarLayout.setTitleTextColor(Color.parseColor("#D5D5D5"));
        Button cancelBtn = topBarLayout.addRightTextButton(R.string.btn_cancel, R.id.ui_topbar_item_rgiht);
        cancelBtn.setTextColor(Color.parseColor("#808080"));

        // Cancel always closes the picker, while the left arrow goes through the non-forced path
        // and may return to the folder list instead.
        cancelBtn.setOnClickListener(v -> backAction(true));

        leftBtn = topBarLayout.addLeftImageButton(R.drawable.ic_arrow_left, R.id.ui_topbar_item_left_back);
        leftBtn.setOnClickListener(v -> backAction(false));

        // 设置各种监听器
        mEnterBtn.setOnClickListener(customClickListener);
        mPreviewBtn.setOnClickListener(customClickListener);


        // Single mode hides the whole bottom bar, so the count, preview and confirm widgets are
        // never used there.
        if (isSingleMode()) {
            rlBootomBar.setVisibility(View.GONE);
        } else {
            // The list was just created and is empty, so the count starts INVISIBLE, which keeps
            // its layout space.
            mCountTv.setVisibility(mSelectedImg.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            mCountTv.setText(String.valueOf(mSelectedImg.size()));
        }
    }

    private void loadData() {
        mLocalImgHelper.executeLocalImg(this);
    }


    private int getImgLimit() {
        return mPickPhotoStation.getImageCount();
    }

    public boolean isSingleMode() {
        // Avatar crop counts as single mode even when the single flag is false.
        return mPickPhotoStation.getSingleMode() || mPickPhotoStation.getCropAvatarModel();
    }

    public boolean needPreview() {
        // Avatar crop turns preview off whatever the caller asked for.
        return mPickPhotoStation.getNeedPreview() && !isCropAvatarModel();
    }

    private boolean needOriginalImage() {
        return mPickPhotoStation.getNeedOriginalImage();
    }

    public boolean isCropAvatarModel() {
        return mPickPhotoStation.getCropAvatarModel();
    }

    public void startCrop(Uri uri) {
        // Uses the caller's crop options when given, otherwise the helper's defaults, then points
        // them at the picked image.
        CropOptions cropOptions = mPickPhotoStation.getCropOptions() != null ? (CropOptions) mPickPhotoStation.getCropOptions() : mCropHelper.getDefaultOption(null);
        cropOptions.setSource(uri);
        mCropHelper.startCrop(cropOptions, new CropHelper.CropCallback() {
            @Override
            public void onCroppedSuccess(@NonNull Uri uri) {
                // A crop that succeeds is returned like a single pick; a failed crop does nothing,
                // so the picker stays open.
                String path = uri.getPath();
                selectImage(path);
                LogUtil.d("crop avatar path = {}", path);
            }

            @Override
            public void onCropFailure(@NonNull Throwable e) {
            }
        });
    }

    /**
     * 返回选中的照片并关闭页面
     */
    public void selectImage(String path) {
        // A null path is ignored and the activity stays open. The result always says not original
        // and single mode, matching the single-mode branch of onActivityResult.
        if (path != null) {
            Intent intent = new Intent();
            intent.putExtra("selected_img", path);
            intent.putExtra("is_original", false);
            intent.putExtra("new_is_single_mode", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 返回键和取消键的回调
     * @param isForceFinish 直接退出本Activity
     */
    private void backAction(boolean isForceFinish) {

        // If the folder list is hidden, the image grid is showing, so back returns to the folder
        // list, restores the album title and hides the arrow; a forced call or a press while the
        // list is shown closes the picker.
        if (!isForceFinish && !mFolderListManager.isShow()) {
            mFolderListManager.showFolderList();
            topBarLayout.setTitle(R.string.title_local_album);
            leftBtn.setVisibility(View.GONE);
        } else {
            finish();
        }
    }


    /**
     * 获取选择的照片
     */
    public LinkedList<String> getSelectedImg() {
        return mSelectedImg;
    }

    /**
     * 删除选择的照片
     */
    public void removeSelectedImg(String imgSrc) {
        // Does nothing for a path that is not selected; otherwise the count and both buttons are
        // updated together with the list.
        if (mSelectedImg.contains(imgSrc)) {
            mSelectedImg.remove(imgSrc);
            mCountTv.setVisibility(mSelectedImg.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            mCountTv.setText(String.valueOf(mSelectedImg.size()));
            mPreviewBtn.setEnabled(mSelectedImg.size() > 0);
            mEnterBtn.setEnabled(mSelectedImg.size() > 0);
        }
    }

    /**
     * 添加选择照片
     */
    public boolean addSelectedImg(String path) {
        // With a limit of 9 and 9 already chosen, a tenth add shows the limit toast and returns
        // false so the caller can undo its check. Duplicate paths are not checked here.
        if (mSelectedImg.size() >= getImgLimit()) {
            TipsToastTools.showErrorToastShort(this, getString(R.string.toast_image_select_limit, getImgLimit()));
            return false;
        } else {
            mSelectedImg.add(path);
            mCountTv.setVisibility(mSelectedImg.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            mCountTv.setText(String.valueOf(mSelectedImg.size()));
            mPreviewBtn.setEnabled(mSelectedImg.size() > 0);
            mEnterBtn.setEnabled(mSelectedImg.size() > 0);
        }
        return true;
    }


    /**
     * 打开某文件夹下的照片列表
     */
    public void openImgFolder(String folderName, LinkedList<String> imgPath) {
        // Switching to a folder shows the back arrow, which backAction later hides when it returns
        // to the folder list.
        mImgListManager.disPlayImage(imgPath);
        topBarLayout.setTitle(folderName);
        leftBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 预览照片
     *
     * @param imgPaths      将要预览的照片集合
     * @param startPosition 开始显示的照片位置
     * @param needOriginal  作为 need_original_all 传给预览页
     */
    public void previewImg(LinkedList<String> imgPaths, int startPosition, boolean needOriginal) {

        // The paths to preview go to the preview screen through a sticky event, not the intent,
        // and are posted before that screen starts.
        EventBus.postSticky(ImagePreviewEvent.class).onRecvImages(imgPaths);

        Intent intent = new Intent(LocalAlbumActivity.this, ImagePreviewActivity.class);
        if (isSingleMode()) {
            intent.putExtra("manager",
                    SinglePreviewManager.class);
        } else {
            intent.putExtra("manager",
                    MultiPreviewManager.class);
        }

        intent.putExtra("current_index", startPosition);
        // Omitted when empty or null, as in single mode, so the preview then starts with no
        // selection.
        if (mSelectedImg != null && !mSelectedImg.isEmpty()) {
            intent.putExtra("selected_img",
                    mSelectedImg.toArray(new String[mSelectedImg.size()]));
        }

        if (mOriginalImages != null && !mOriginalImages.isEmpty()) {
            intent.putExtra("original_images",
                    mOriginalImages.toArray(new String[mOriginalImages.size()]));
        }

        intent.putExtra("image_count", getImgLimit());

        intent.putExtra("enter_btn_text", getIntent().getStringExtra("enter_btn_text"));

        intent.putExtra("need_original_image",
                needOriginalImage());

        // The preview button below passes true here.
        intent.putExtra("need_original_all", needOriginal);
        startActivityForResult(intent, 2732);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_preview) {
            // Previews only the current selection, starting at its first image.
            if (mSelectedImg.size() > 0) {
                previewImg(mSelectedImg, 0, true);
            }
        } else if (id == R.id.btn_enter) {
            // Confirm builds the same result as an OK return from the preview, paths plus the
            // parallel original-flag array, then forces the finish so the folder list is never
            // reopened.
            Intent intent = new Intent();
            intent.putExtra("selected_img", mSelectedImg.toArray(new String[mSelectedImg.size()]));
            int[] originalNum = new int[mSelectedImg.size()];
            for (int i = 0; i < mSelectedImg.size(); i++) {
                if (mOriginalImages.contains(mSelectedImg.get(i))) {
                    originalNum[i] = 0;
                } else {
                    originalNum[i] = -1;
                }
            }
            intent.putExtra("original_images", originalNum);
            setResult(RESULT_OK, intent);
            backAction(true);
        }
    }
}
