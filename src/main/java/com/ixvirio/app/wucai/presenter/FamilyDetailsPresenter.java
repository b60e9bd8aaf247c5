/*
 * Presenter behind a family details screen. It loads details, members and shared friends, sends
 * join, leave, dismiss and member-management requests, and uploads a new family avatar. Most
 * methods wrap one repository call in a DefaultSubscriber and report to the FamilyDetailsView
 * given to setView. Leaving is different: success is posted as an EventBus LogicDataUpdateEvent
 * instead of going to the view. uploadFamilyAvatar gets a token and sends the file to the storage
 * server, reporting to the caller's listener. uploadFamilyAvatarToServer then stores a value as
 * the family's avatar field.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.api.http.UploadTokenApi;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadManager;
import com.dorrotro.lib.uploader.impl.qiniu.QNMultiRequest;
import com.dorrotro.lib.uploader.listener.SimpleMultiUploadListener;
import com.dorrotro.lib.uploader.process.MultiFilePreProcessor;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.ImageUtils;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.family.FamilyDetailsEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilyMemberListEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.FamilyDetailsView;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDetailsPresenter {
    private FamilyDetailsView mView;
    private FamilyRepository familyRepository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));

    public void setView(FamilyDetailsView mView) {
        this.mView = mView;
    }

    public void getFamilyDetails(int familyId, boolean isChange) {
        familyRepository.getFamilyDetails(familyId, new DefaultSubscriber<FamilyDetailsEntity>() {
            @Override
            public void onNext(FamilyDetailsEntity entity) {
                super.onNext(entity);
                // isChange is passed through unchanged, and this presenter passes false as the
                // third argument.
                mView.showFamilyDetails(entity, isChange, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                RequestError requestError = WCHelper.parseRequestErr(e);
                mView.getFamilyDetailsError(requestError);
            }
        });
    }

    /**
     * Errors from this request get only the base subscriber handling, and the view is not told.
     */
    public void getFamilyCommonFriList(int familyId) {
        familyRepository.getFriendList(familyId, new DefaultSubscriber<FamilyMemberListEntity>() {
            @Override
            public void onNext(FamilyMemberListEntity entity) {
                super.onNext(entity);
                mView.showCommonFriList(entity, false);
            }
        });
    }

    /**
     * lastTs goes to the repository unchanged. On failure the view learns only that the member
     * list failed to load.
     */
    public void getFamilyMemberList(int familyId, long lastTs) {
        familyRepository.getMemberList(familyId, lastTs, new DefaultSubscriber<FamilyMemberListEntity>() {
            @Override
            public void onNext(FamilyMemberListEntity entity) {
                super.onNext(entity);
                mView.showFamilyMemberList(entity, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showFamilyMemberFail();
            }
        });
    }

    public void applyJoin(int familyId, int action) {
        familyRepository.applyJoin(familyId, action, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // The same action code is passed back on success and on failure so the view can
                // tell which request finished.
                mView.applySuc(action);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                RequestError requestError = WCHelper.parseRequestErr(e);
                mView.applyFail(action, requestError);
            }
        });
    }

    public void leaveFamily(int familyId) {
        familyRepository.familyLeave(familyId, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // On success, the presenter posts a LogicDataUpdateEvent on the main thread with
                // the fixed code 6 and an empty string instead of calling the view.
                EventBus.postMain(LogicDataUpdateEvent.class).logicDataUpdate(new LogicDataUpdateEntity(6L, ""));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // When ProfileHelper.checkUserIsForbid accepts the error, nothing more is done
                // here. Otherwise WCHelper shows a common error against the current activity.
                if (ProfileHelper.checkUserIsForbid(e)) {
                    return;
                }
                WCHelper.commonRequestErr(AppUtils.currentActivity(), true, 0, e);
            }
        });
    }

    public void dismissFamily(int familyId) {
        familyRepository.familyDismiss(familyId, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // One view callback covers both outcomes: null means success and a throwable means
                // failure.
                mView.familyDismiss(null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.familyDismiss(e);
            }
        });
    }

    public void managerMember(int familyId, int targetUid, int action) {
        familyRepository.manageMember(familyId, targetUid, action, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Uses the same null-means-success convention as familyDismiss, with the target
                // uid and action passed back.
                mView.managerMember(targetUid, action, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.managerMember(targetUid, action, e);
            }
        });
    }

    /**
     * Only success is handled, so a failed request never reaches updateAvatar.
     */
    public void checkUpdateAvatar(int familyId) {
        familyRepository.checkUpdateAvatar(familyId, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                try {
                    // The response is parsed as JSON. A missing is_update reads as false and a
                    // missing tips reads as an empty string, as optBoolean and optString define.
                    JSONObject object = new JSONObject(s);
                    boolean optBoolean = object.optBoolean("is_update");
                    String tips = object.optString("tips");
                    mView.updateAvatar(optBoolean, tips);
                } catch (JSONException e) {
                    // Malformed JSON is rethrown unchecked from onNext instead of being passed to
                    // the view.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public void uploadFamilyAvatar(String filePath, boolean isCompress, SimpleMultiUploadListener listener) {
        UploadTokenApi uploadTokenApi = new UploadTokenApi();
        // The upload starts only after a token request for the key family_avatar succeeds. If that
        // request fails, the listener gets onError with a null exception and index 0.
        uploadTokenApi.getUploadUserToken("family_avatar").subscribe(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                QNMultiRequest qnMultiRequest = new QNMultiRequest();
                qnMultiRequest.setThreshold(Integer.MAX_VALUE);
                qnMultiRequest.setFiles(Collections.singletonList(filePath));
                qnMultiRequest.setFilePreProcessor(new MultiFilePreProcessor() {
                    @Override
                    public File process(File file, int i) {
                        // Each run picks a fresh cache path named from the current time. The
                        // branch taken below decides whether that path is written or replaced by
                        // the source path.
                        String outputPath = AppTools.getFileCachePath() + File.separator + TimeTools.getNowImageName();
                        // Without compression, the image is rewritten only when getRotateDegree
                        // reports a positive angle. The rotated copy goes to outputPath and is
                        // cached under the original path. If rotation fails, or no rotation is
                        // needed, the source path is used instead.
                        if (!isCompress) {
                            if (ImageUtils.getRotateDegree(file.getAbsolutePath()) > 0) {
                                boolean resultRotate = ImageTools.rotateOriginImage(file.getAbsolutePath(), outputPath);
                                if (!resultRotate) {
                                    outputPath = file.getPath();
                                } else {
                                    AppTools.getAppCache().cacheToDisc(
                                            file.getAbsolutePath(),
                                            outputPath
                                    );
                                }
                            } else {
                                outputPath = file.getAbsolutePath();
                            }
                        } else {
                            // With compression on, the image is resized into outputPath according
                            // to the stored config.
                            ImageTools.resizeImageExByConfig(file.getAbsolutePath(), outputPath);
                        }
                        LogUtil.d(
                                "outputPath: {}",
                                outputPath
                        );
                        // If nothing exists at outputPath, for example when a resize wrote no
                        // file, the original file is returned instead.
                        if (FileUtils.isFileExists(outputPath)) {
                            return new File(outputPath);
                        }
                        return file;
                    }

                    @Override
                    public List<String> process(List<String> list) {
                        // The path list is returned unchanged.
                        return list;
                    }
                });
                qnMultiRequest.setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("qiniuURL"));
                // The token supplier fetches a token synchronously each time the uploader asks for
                // one. On failure it reports an UploadException with index 0 to the listener and
                // then rethrows the original exception.
                qnMultiRequest.setToken(
                        () -> {
                            UploadTokenApi api = new UploadTokenApi();
                            try {
                                return api.syncGetUploadUserToken("family_avatar");
                            } catch (Exception e) {
                                listener.onError(filePath, new UploadException(e.getMessage()), 0);
                                throw e;
                            }
                        }
                );
                // The upload runs asynchronously, and its results go to the caller's listener.
                UploadManager.getInstance().uploadAsync(qnMultiRequest, listener, null);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.onError(filePath, null, 0);
            }
        });

    }

    public void uploadFamilyAvatarToServer(int familyId, String value) {
        // Writes the given value into the family's avatar field. On success the view receives that
        // same value.
        familyRepository.updateFamilyInfo(familyId, "avatar", value, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                mView.updateAvatarToServerSuc(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.updateAvatarToServerError();
            }
        });
    }
}
