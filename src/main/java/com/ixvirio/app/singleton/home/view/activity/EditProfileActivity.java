/*
 * Lets the signed-in user edit a profile. It fills the screen from the account's stored
 * PersonInfoEntity and opens a picker or editor screen for each field, tagged with a request code.
 * Each value that comes back is kept in a pending field. The photo slots live in the
 * DraggableSquareView: local images are uploaded through the presenter, and its progress, success
 * and error callbacks update the slot and rebuild avatarList. The title bar's right button and
 * back both check hasUnsavedChanges and may ask for confirmation. saveProfile then sends only the
 * pending fields, and onSaveResult merges the saved entity into the account and closes with
 * RESULT_OK.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.assist.ActivityResultHandler;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.interactor.PersonInfoUseCase;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.R2;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponent;
import com.ixvirio.app.singleton.home.presenter.EditProfilePresenter;
import com.ixvirio.app.singleton.home.view.EditProfileView;
import com.ixvirio.app.singleton.home.view.widget.dragsquarimage.DraggableSquareView;
import com.ixvirio.app.ui.component.view.widget.LabelBackgroundDrawable;
import com.ixvirio.app.ui.component.view.widget.QMUIFloatLayout;
import com.ixvirio.app.ui.component.view.widget.QMUIRoundButton;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.extras.AgeUtils;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.localalbum.cropper.CropOptions;
import com.ixvirio.localalbum.cropper.ImageCropper;
import com.ixvirio.router.Router;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the presenter's view and as both listener types of the photo grid, so upload callbacks
 * and grid events all reach this activity and share imagePosition and imageModified.
 */
public class EditProfileActivity extends SingleBaseActivity implements EditProfileView, DraggableSquareView.DraggableSquareListener, DraggableSquareView.ImageChangesListener {

    @BindView(R2.id.dsv_photos)
    DraggableSquareView mDsvPhotos;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.rbtn_gender_label)
    QMUIRoundButton mRbtnGenderLabel;
    @BindView(R2.id.tv_wucai_id)
    TextView mTvWucaiId;
    @BindView(R2.id.tv_location)
    TextView mTvLocation;
    @BindView(R2.id.tv_haunt)
    TextView mTvHaunt;
    @BindView(R2.id.tv_sign)
    TextView mTvSign;
    @BindView(R2.id.float_layout_user_tags)
    QMUIFloatLayout mFlMyTagsContent;
    @Inject
    protected PersonInfoUseCase target;
    @Inject
    protected EditProfilePresenter presenter;

    /**
     * Pending edits use null, empty or zero to mean "not set", and saveProfile and
     * hasUnsavedChanges read them that way.
     */
    private String nickname;
    private long birthday;
    private String location;
    private String signature;
    private String haunt;
    /**
     * Stays null until the grid reports a removal, change, upload or error. Once it is set,
     * saveProfile always sends it and hasUnsavedChanges always returns true.
     */
    private List<ImageInfo> avatarList;
    private ArrayList<String> skillLabels;
    private MessageDialog confirmDialog;

    /**
     * The slot and replace flag are remembered from the start of an album or camera pick until its
     * image arrives, because showCroppedPhoto reads them after that round trip.
     */
    private int imagePosition;
    private boolean imageModified;
    private ActivityResultHandler photoPicker;
    private ImageCropper imageCropper;
    /**
     * The stored profile, read once in onCreate. Pending fields are compared against it, and the
     * editors fall back to it when a pending field is unset.
     */
    private PersonInfoEntity personInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        attachPresenter();
        initListeners();
        // Must be read before bindProfileData, which dereferences it throughout.
        personInfo = AccountManager.getAccount().getPersonInfoEntity();
        bindProfileData();
        imageCropper = new ImageCropper(this);
    }
 @Override
    protected void onResume() {
        super.onResume();
        // Queues the relayout on the grid's message queue instead of running it directly inside
        // onResume.
        mDsvPhotos.post(() -> mDsvPhotos.requestLayout());

    }
    @Override
    protected void initInjector() {
        super.initInjector();
        // Fills the @Inject fields. attachPresenter dereferences presenter, so injection has to
        // have happened before it runs.
        HomeComponent.builder().applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    private void attachPresenter() {
        presenter.attachView(this);
    }


    private void initListeners() {
        mDsvPhotos.setListener(this);
        mDsvPhotos.setImageChangesListener(this);
        // When there are changes, first drop the not-yet-uploaded photos. If any was dropped, ask
        // before saving; otherwise save at once. With no changes, this button acts like back.
        titleBar.setRightButtonClickListener(view -> {
            if (hasUnsavedChanges()) {
                // removeLocalAvatar changes avatarList in place, so the dropped local photos are
                // gone from what saveProfile sends even if the dialog is then cancelled.
                boolean removed = removeLocalAvatar();
                if (removed){
                    showDiscardDialog(R.string.edit_profile_back_ask_photo_title, R.string.edit_profile_back_ask_photo_message, true);
                }else{
                    saveProfile();
                }
            } else {
                handleBack();
            }
        });
    }


    /**
     * A default avatar leaves the list empty, so no stored image is put into the grid.
     */
    private void bindProfileData() {
        String age = String.valueOf(AgeUtils.getAge(personInfo.getBirthday()));
        List<ImageInfo> imageInfoList = new ArrayList<>();
        if (!personInfo.isDefaultAvatar()){
            imageInfoList = personInfo.getAvatarList();
        }
        if (imageInfoList != null) {
            // Copies at most getImageSetSize() images. For example, with a 6-slot grid and 8
            // stored images, only the first 6 are set.
            for (int i = 0; i < (imageInfoList.size() > mDsvPhotos.getImageSetSize() ? mDsvPhotos.getImageSetSize() : imageInfoList.size()); i++) {
                mDsvPhotos.setImage(i, imageInfoList.get(i).getUrl(), true);
                mDsvPhotos.setImageState(i, 1);
            }
            // A lone image gets state 0 instead of 1, the same rule collectAvatarList applies when
            // exactly one remote image remains.
            if (imageInfoList.size() == 1) {
                mDsvPhotos.setImageState(0, 0);
            }
        }
        // Uses the same nickname, age and separator format as updateNicknameAndBirthday, so both
        // paths render alike.
        mTvNickname.setText(personInfo.getNickname() + "，" + age + "，");
        // A sex value other than 0 or 1 leaves the label's background and icon as the layout
        // defines them.
        if (personInfo.getSex() == 0) { // 女
            ((LabelBackgroundDrawable) mRbtnGenderLabel.getBackground()).setBgColors(ContextCompat.getColorStateList(this, R.color.female_label_bg_color));
            mRbtnGenderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_female_new,0,0,0);
        } else if (personInfo.getSex() == 1) { // 男
            ((LabelBackgroundDrawable) mRbtnGenderLabel.getBackground()).setBgColors(ContextCompat.getColorStateList(this, R.color.male_label_bg_color));
            mRbtnGenderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male_new,0,0,0);
        }
        mTvWucaiId.setText(AccountManager.getAccount().getPersonInfoEntity().getUsername());
        mTvLocation.setText(personInfo.getLocation());
        mTvHaunt.setText(personInfo.getHaunt());
        mTvSign.setText(personInfo.getSignature());
        showSkillTags(personInfo.getSkillLabel());
    }

    /**
     * Rebuilds the tag row from scratch, one styled TextView per tag, then stores the list on
     * personInfo so the skill tag picker reopens with it selected. The list must not be null.
     */
    private void showSkillTags(List<String> tags) {
        mFlMyTagsContent.removeAllViews();
        for (String tag : tags) {
            final TextView textView = new TextView(new ContextThemeWrapper(this, R.style.personTagStyle2));
            textView.setText(tag);
            mFlMyTagsContent.addView(textView);
        }
        personInfo.setSkillLabel(tags);
    }

    @Override
    public void onAddPhoto(int position, boolean isReplace) {
        // Remembered for showCroppedPhoto when the album result comes back under request code
        // 2732.
        imagePosition = position;
        imageModified = isReplace;
        CropOptions cropOptions = imageCropper.createCropOptions(null);
        // Asks the album for one image, cropped, with the camera entry hidden.
        Router.AlbumRouter.createAlbumStation().setShowCamera(false)
                .setCrop(true)
                .setCropOptions(cropOptions)
                .setMaxCount(1)
                .startForResult(this, 2732);
    }

    @Override
    public void openImageSource(int position, boolean isReplace) {
        imagePosition = position;
        imageModified = isReplace;
        // A new handler is created for each camera request. onActivityResult forwards request code
        // 32 to it, and its callback passes the photo to cropImage.
        photoPicker = new ActivityResultHandler(this);
        photoPicker.takePhoto(file -> {
            // A null or missing file is ignored, so the slot is left untouched.
            if (file != null && file.exists()) {
                cropImage(Uri.fromFile(file));
            }
        });
    }

    @Override
    public void onPhotoUrlChanged(int position, String newImageUrl) {
        imagePosition = position;
        imageModified = true;
        // A URL starting with "http" is treated as already uploaded and skipped. Any other path
        // goes to the presenter for the same slot.
        if (!newImageUrl.startsWith("http")) {
            presenter.uploadImage(newImageUrl, imagePosition);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled by the switch. A cancelled editor changes nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 32: // 拍照
                    photoPicker.onActivityResult(requestCode, resultCode);
                    break;
                case 20012: // 个性签名
                    String sign = data.getStringExtra("profile_content");
                    updateSign(sign);
                    break;
                case 20013: // 基础信息
                    String nickname = data.getStringExtra("nickname");
                    long birthday = data.getLongExtra("birthday", 0);
                    updateNicknameAndBirthday(nickname, birthday);
                    break;
                case 20014: // 出没地点
                    String haunt = data.getStringExtra("profile_content");
                    updateHaunt(haunt);
                    break;
                case 20016: // 修改地址
                    // Unlike signature and haunt, location is stored and shown without an
                    // emptiness check. An empty value still counts as unset in saveProfile.
                    location = data.getStringExtra("extra_key_selected_hometown");
                    mTvLocation.setText(location);
                    break;
                case 20015: // 技能标签
                    skillLabels = data.getStringArrayListExtra("extra_key_selected_tags");
                    // A non-null skillLabels marks the tags as changed from now on, whatever they
                    // contain.
                    showSkillTags(skillLabels);
                    break;
                case 2732:{
                    showCroppedPhoto(data.getStringExtra("selected_img"));
                    break;
                }
                default:
                    break;
            }
        }
        // Every result reaches imageCropper after the switch, whatever its code or result.
        imageCropper.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R2.id.rl_information, R2.id.rl_location, R2.id.rl_haunt, R2.id.rl_sign, R2.id.rl_skill_tags})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_information) { // 基础设置
            // A pending birthday counts only when positive. For example, birthday 0 falls back to
            // personInfo's value.
            Router.MainRouter.createEditProfileStation().setUserInfo(presenter.getUserInfo()).setNickname(TextUtils.isEmpty(nickname) ? personInfo.getNickname() : nickname)
                    .setBirthday((birthday > 0) ? birthday : personInfo.getBirthday()).setFrom("edit_profile").startForResult(this, 20013);
        } else if (id == R.id.rl_location) { //修改地址
            Router.CityPickerRouter.createHometownStation().setLocation((!TextUtils.isEmpty(location)) ? location : personInfo.getLocation()).startForResult(this, 20016);
        } else if (id == R.id.rl_haunt) { //出没地点

            // The haunt editor is capped at 36 characters. The signature editor below gets no
            // explicit limit from this call.
            Router.MainRouter.createEditTextStation().setContent(mTvHaunt.getText().toString()).setMaxLength(36).setTitle(getString(R.string.edit_profile_haunt)).startForResult(this, 20014);
        } else if (id == R.id.rl_sign) {//修改签名

                Router.MainRouter.createEditTextStation().setContent(mTvSign.getText().toString()).setTitle(getString(R.string.edit_profile_sign)).startForResult(this, 20012);
        } else if (id == R.id.rl_skill_tags) {//技能标签

            // The selected tags come from personInfo, which showSkillTags keeps current, so
            // reopening shows the last picked set.
            Router.CityPickerRouter.createSkillTagsStation().setSex(personInfo.getSex()).setSelectedTags((ArrayList<String>) personInfo.getSkillLabel()).startForResult(this, 20015);
        }
    }

    private void cropImage(Uri imageUri) {
        CropOptions cropOptions = imageCropper.createCropOptions(imageUri);
        imageCropper.crop(cropOptions, new ImageCropper.CropCallback() {
            @Override
            public void onSuccess(@NonNull Uri croppedPath) {
                // Both the camera-and-crop path and the album path end in showCroppedPhoto, so
                // both fill imagePosition.
                showCroppedPhoto(croppedPath.getPath());

            }

            // A failed crop is shown and leaves the slot unchanged.
            @Override
            public void onError(@NonNull Throwable throwable) {
                Toast.makeText(EditProfileActivity.this, throwable.getLocalizedMessage() != null ? throwable.getLocalizedMessage() : throwable.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateNicknameAndBirthday(String newNickname, long newBirthday) {


        // An empty nickname or a zero birthday leaves that pending field as it was and shows the
        // stored value. For example, ("", 0) redraws the stored nickname and age.
        if (!TextUtils.isEmpty(newNickname)) {
            nickname = newNickname;

        } else {
            newNickname = personInfo.getNickname();

        }
        if (newBirthday != 0) {
            birthday = newBirthday;

        } else {
            newBirthday = personInfo.getBirthday();

        }

        String age = String.valueOf(AgeUtils.getAge(newBirthday));
        mTvNickname.setText(newNickname + "，" + age + "，");



    }



    private void updateSign(String sign) {
        // Empty results are ignored, so the pending signature and the text shown keep their
        // previous values.
        if (!TextUtils.isEmpty(sign)) {
            signature = sign;
            mTvSign.setText(sign);
        }
    }

    private void updateHaunt(String haunt) {
        if (!TextUtils.isEmpty(haunt)) {
            this.haunt = haunt;
            mTvHaunt.setText(haunt);
        }
    }

    private void refreshAvatarList() {
        avatarList = collectAvatarList();
        Logger.debug("mAvatarList: size {}", avatarList.size());
        Logger.debug("mAvatarList: {}",avatarList.toString());
    }

    /**
     * Walks the grid's URL map in order, skipping empty entries, and returns every image, local or
     * remote. Each remote slot gets state 1. If exactly one remote image is found, its slot is
     * switched to 0. For example, {http a, local b, ""} gives two entries, with slot 0 ending at
     * state 0.
     */
    public List<ImageInfo> collectAvatarList() {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        SparseArray<String> imageUrls = mDsvPhotos.getImageUrls();
        String image;
        ImageInfo imageInfo;
        int position = -1;
        int size = 0;
        for (int i = 0; i < imageUrls.size(); i++) {
            image = imageUrls.valueAt(i);
            if (!TextUtils.isEmpty(image)) {
                imageInfo = new ImageInfo();
                imageInfo.setUrl(image);
                imageInfoList.add(imageInfo);
                if (image.startsWith("http")) {
                    size++;
                    mDsvPhotos.setImageState(i, 1);
                    position = i;
                }
            }
        }
        if (size == 1 && position >= 0) {
            mDsvPhotos.setImageState(position, 0);
        }

        return imageInfoList;
    }

    private void showCroppedPhoto(String filePath) {
        Logger.debug("mImagePosition:{},mIsModify:{}", imagePosition, imageModified);
        // A null or empty path, such as a result without the extra, leaves the grid unchanged.
        if (!TextUtils.isEmpty(filePath)) {
            mDsvPhotos.setImage(imagePosition, filePath, imageModified);
            Logger.debug("currentImageSize:{}", mDsvPhotos.getImageUrls());
        }
    }

    @Override
    public void onPhotoClicked(String imageUrl, int position) {

        // Tapping a photo whose URL does not start with "http" retries its upload. Remote photos
        // are left alone.
        if (!imageUrl.startsWith("http")) {
            presenter.uploadImage(imageUrl, position);
        }
    }


    @Override
    public void openImageSourceRetry(String image, int position) {
        if (!image.startsWith("http")) {
            presenter.uploadImage(image, position);
        }
    }

    @Override
    public void onPhotoRemoved(String image, int position) {
        // The freed slot is reset to state 0 before avatarList is rebuilt from what remains.
        mDsvPhotos.setImageState(position, 0);
        refreshAvatarList();

    }

    @Override
    public void onPhotosChanged() {
        // Relayout is queued as in onResume, then avatarList is rebuilt so a reorder reaches the
        // next save.
        mDsvPhotos.post(() -> mDsvPhotos.requestLayout());
        refreshAvatarList();
    }

    @Override
    public void onUploadProgress(int position, int progress) {
        Logger.debug("index：{}，progress：{}", position, progress);
        mDsvPhotos.setProgress(position, progress);
    }

    @Override
    public void onPhotoUploaded(int position, ImageInfo imageInfo) {
        // Replacing the local path with the returned URL makes collectAvatarList count this slot
        // as remote.
        mDsvPhotos.setImage(position, imageInfo.getUrl(), true);
        refreshAvatarList();
        Logger.debug("currentImageSize:{}", mDsvPhotos.getImageUrls());
    }

    @Override
    public void onUploadError(int position) {
        Logger.debug("uploadError：{}", position);
        // The failed slot keeps its local path in avatarList, so removeLocalAvatar drops it on
        // save.
        mDsvPhotos.setImageState(position, 2);
        mDsvPhotos.markFailed(position);
        refreshAvatarList();
    }

    @Override
    public void onSaveResult(boolean result, PersonInfoEntity personInfoEntity) {
        // A failed save leaves the screen open with its pending fields intact.
        if (result) {
            AccountManager.mergeProfile(personInfoEntity);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLocationChanged(double longitude, double latitude, String province, String city) {
        Logger.debug("province city:{}", province + " " + city);
    }

    /**
     * Builds an entity with only the pending fields that are set, and finishes without a request
     * if none is set. A value picked equal to the stored one is still sent.
     */
    final void saveProfile() {
        boolean isChanged = false;
        PersonInfoEntity newPersonInfo = new PersonInfoEntity(true);
        if (!TextUtils.isEmpty(nickname)) {
            isChanged = true;
            newPersonInfo.setNickname(nickname);
        }
        if (avatarList != null) {
            isChanged = true;
            // Whenever avatarList is sent, the default avatar flag is cleared, even if the list is
            // empty.
            newPersonInfo.setDefaultAvatar(false);
            newPersonInfo.setAvatarList(avatarList);
        }
        if (birthday != 0) {
            isChanged = true;
            newPersonInfo.setBirthday(birthday);
        }
        if (!TextUtils.isEmpty(location) ) {
            isChanged = true;
            newPersonInfo.setLocation(location);
        }
        if (!TextUtils.isEmpty(signature)) {
            isChanged = true;
            newPersonInfo.setSignature(signature);
        }
        if (!TextUtils.isEmpty(haunt)) {
            isChanged = true;
            newPersonInfo.setHaunt(haunt);
        }
        if (skillLabels!=null) {
            isChanged = true;
            newPersonInfo.setSkillLabel(skillLabels);
        }

        if (isChanged) {
            presenter.updateProfile(newPersonInfo);
        } else {
            finish();
        }
    }

    @Override
    public void handleBack() {
        // Confirming this dialog finishes without saving, since isRemove is false.
        if (hasUnsavedChanges()) {
            showDiscardDialog(R.string.edit_profile_back_ask_title, R.string.edit_profile_back_ask_message, false);
        } else {
            super.handleBack();
        }
    }

    /**
     * When isRemove is true, OK saves the profile; when it is false, OK closes the screen without
     * saving.
     */
    final void showDiscardDialog(@StringRes int title, @StringRes int content, boolean isRemove) {
        // built per call so title, message and confirm action match this request
        confirmDialog = new MessageDialog(this);
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(content);
        confirmDialog.setNegativeButton(R.string.cancel, (baseDialog, view) -> baseDialog.dismiss());
        confirmDialog.setPositiveButton(R.string.ok, (baseDialog, view) -> {
            baseDialog.dismiss();
            if (isRemove) {
                saveProfile();
            } else {
                finish();
            }
        });
        // A MessageDialog that is an android Dialog is shown through VdsAgent.showDialog;
        // otherwise its own show() is called.
        if (!(confirmDialog instanceof Dialog)){
            confirmDialog.show();
        }else{
            VdsAgent.showDialog((Dialog) confirmDialog);
        }
    }
      /**
       * Removes every entry not starting with "http", through the iterator so that the loop does not
       * throw ConcurrentModificationException. Returns false for a null list or an all-remote one.
       */
      final boolean removeLocalAvatar() {
        if (avatarList != null) {
            boolean removed = false;
            for (Iterator<ImageInfo> iterator = avatarList.iterator(); iterator.hasNext(); ) {
                if (!iterator.next().getUrl().startsWith("http")) {
                    iterator.remove();
                    removed = true;
                }
            }

            return removed;
        }
        return false;
    }
    /**
     * Nickname, birthday and location count only when they differ from the stored profile. Any
     * non-empty signature or haunt, and any non-null avatarList or skillLabels, count regardless.
     * For example, picking the stored location again gives false for that term.
     */
    final boolean hasUnsavedChanges() {
        return (!TextUtils.isEmpty(nickname) && !nickname.equals(personInfo.getNickname()))
                || avatarList != null
                || (birthday != 0 && birthday != personInfo.getBirthday())
                || (!TextUtils.isEmpty(location) && !location.equals(personInfo.getLocation()))
                ||!TextUtils.isEmpty(signature) ||   !TextUtils.isEmpty(haunt) ||  (skillLabels!=null) ;
    }

    @Override
    public void onLoadCompleted() {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
