/*
 * Keeps trends state for the whole process in static fields and wraps the repository calls that
 * refresh that state. A cached user-status entity backs the joined, published and has-friend
 * checks. Each status request stores the server reply through setCheckUserStatusEntity, which
 * posts a status event, and some requests then start the publish check. That check either closes
 * other activities and posts an upload-photo event, or handles specific error codes with a dialog
 * or a status refresh. Photo and real-emoji uploads fetch a token, preprocess each file (rotate or
 * resize) and pass the request to the upload manager; the config and a failed publish body are
 * kept as JSON in app shared preferences.
 */
package com.ixvirio.app.wucai.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.dorrotro.common.api.http.UploadTokenApi;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.constant.ErrorCodeConstant;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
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
import com.ixvirio.app.wucai.activity.WCMainActivity;
import com.ixvirio.app.wucai.event.RealEmojiEvent;
import com.ixvirio.app.wucai.event.TabHideEvent;
import com.ixvirio.app.wucai.event.TrendsUserStatusEvent;
import com.ixvirio.app.wucai.event.UploadPhotoEvent;
import com.ixvirio.app.wucai.repository.MixerRepository;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.mixer.ReportTypesInfoEntity;
import com.ixvirio.app.wucai.repository.entity.trends.EmojiListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsConfigEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexCheckUserStatusEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsPublishBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * All members are static, so the fields below work as one in-memory cache shared by every caller
 * for the life of the process. Only the config and the failed publish body are written to shared
 * preferences.
 */
public class TrendsHelper
{
    //记录tab时光信和网宿的展示状态
    public static boolean trendsFriIsTop = true;
    /**
     * Shared-preferences key for the config JSON. saveTrendsConfig writes it and getTrendsConfig
     * reads it.
     */
    public static final String SP_KEY_TRENDS_CONFIG = "sp_key_trends_config";
    /**
     * Null means no status has been stored yet, or it was cleared. The user* checks below all
     * return false in that case.
     */
    public static TrendsIndexCheckUserStatusEntity checkUserStatusEntity = null;
    public static boolean isPerformClick = false;

    /**
     * These fixed file names sit in the image cache directory and are resolved once, when the
     * class loads. Writing to one of them replaces whatever file was there before.
     */
    public static String TRENDS_PICTURE_EMOJI_PATH = AppTools.getImageCachePath() + File.separator + "trendsEmojiPicture.jpg";
    public static String TRENDS_PICTURE_BIG_PATH = AppTools.getImageCachePath() + File.separator + "trendsBigPicture.jpg";
    public static String TRENDS_PICTURE_SMALL_PATH = AppTools.getImageCachePath() + File.separator + "trendsSmallPicture.jpg";


    /**
     * The status callbacks below only read this flag. While it is true, they do not start a
     * publish check.
     */
    public static boolean isPublishing = false; //是否在发送过程中
    /**
     * Duplicates are allowed, and lookups scan the list linearly. topicPVIsUpload and
     * clearUploadPvUpload treat null as an empty list.
     */
    public static List<Long> uploadTopicPVIDList = new ArrayList<>(); //记录已上报pv的topicID
    public static EmojiListEntity emojiListEntity; //记录实录的数据
    public static ReportTypesInfoEntity reportTypesInfo; //记录举报类型

    /**
     * Fetches the config from the server. On success it stores the config as JSON and then posts a
     * tab event, so listeners can re-read it through getTrendsConfig. No error handling is added
     * beyond the default subscriber.
     */
    public static void saveTrendsConfig(TrendsRepository trendsRepository)
    {
        trendsRepository.trendsConfigGet(new DefaultSubscriber<TrendsConfigEntity>()
        {
            @Override
            public void onNext(TrendsConfigEntity trendsConfigEntity)
            {
                super.onNext(trendsConfigEntity);
                SPTools.getAppSP().put(SP_KEY_TRENDS_CONFIG, AppTools.getGson().toJson(trendsConfigEntity));

                //通知更新底部导航
                EventBus.postMain(TabHideEvent.class).controlTabStatus();
            }
        });
    }

    public static TrendsConfigEntity getTrendsConfig()
    {
        // An empty string is the default when nothing has been saved yet.
        String trendsConfigStr = SPTools.getAppSP().getString(SP_KEY_TRENDS_CONFIG, "");
        if (!TextUtils.isEmpty(trendsConfigStr))
        {
            // Each call parses the stored JSON again, so callers get a new object and never share
            // one instance.
            return AppTools.getGson().fromJson(trendsConfigStr, TrendsConfigEntity.class);
        }
        else
        {
            return null;
        }
    }

    /**
     * 获取随机的文字
     */
    public static String getRandomTips(List<String> listTips)
    {
        // A new Random is made per call, and the index falls in 0..size-1; for example, a size of
        // 3 gives 0, 1 or 2. An empty list makes nextInt(0) throw IllegalArgumentException.
        return listTips.get(new Random().nextInt(listTips.size()));
    }

    /**
     * 判断用户是否加入家庭
     */
    public static boolean userIsJoinFamily()
    {
        // With no cached status, the user counts as not having joined a family.
        if (checkUserStatusEntity == null) return false;
        return checkUserStatusEntity.isIs_join();
    }

    /**
     * 判断用户是否发布过
     *
     * @return true 表示发布过  false 表示没有发布过
     */
    public static boolean userIsPublish()
    {
        if (checkUserStatusEntity == null) return false;
        return checkUserStatusEntity.isIs_publish();
    }


    /**
     * 存储用户状态
     */
    public static void setCheckUserStatusEntity(TrendsIndexCheckUserStatusEntity checkUserStatusEntity)
    {
        // The event is posted after every assignment, even when the value is unchanged, so
        // listeners must tolerate repeats.
        TrendsHelper.checkUserStatusEntity = checkUserStatusEntity;
        //每次更新的时候就去发射通知最新的用户状态
        EventBus.postMain(TrendsUserStatusEvent.class).updateTrendsUserStatus();
    }

    /**
     * 清除用户发布状态信息
     */
    public static void clearCheckUserStatusEntity()
    {
        // Unlike the setter, this posts no event, so listeners keep their last state until the
        // next set.
        checkUserStatusEntity = null;
    }

    /**
     * 在本地没有发布标识的时候先设置发布标识，再刷新用户状态
     */
    public static void checkUserStatusEntityNilOnHasDaily(TrendsRepository trendsRepository)
    {
        // Already marked as published: no local change and no request.
        if (userIsPublish())
        {
            return;
        }
        else
        {
            // A fresh entity replaces the cached one, so fields other than is_publish (join flag,
            // friend count) go back to defaults until the server reply overwrites them.
            TrendsIndexCheckUserStatusEntity entity = new TrendsIndexCheckUserStatusEntity();
            entity.setIs_publish(true);
            TrendsHelper.setCheckUserStatusEntity(entity);
            // The reply stores the real status. It may also start publishCheck(true) if it is
            // publish time and no publish is running.
            trendsCheckUserStatus(trendsRepository);
        }
    }

    /**
     * 在本地没有加入家庭标识的时候先设置该标识，再刷新用户状态
     */
    public static void checkUserStatusEntityNilOnHasDailyByFamily(TrendsRepository trendsRepository)
    {
        if (userIsJoinFamily())
        {
            return;
        }
        else
        {
            // As above, only is_join is set; the other cached fields go back to defaults until the
            // refresh returns.
            TrendsIndexCheckUserStatusEntity entity = new TrendsIndexCheckUserStatusEntity();
            entity.setIs_join(true);
            TrendsHelper.setCheckUserStatusEntity(entity);
            trendsCheckUserStatus(trendsRepository);
        }
    }


    /**
     * 在本地没有好友时，更新是否有好友字段
     */
    public static void checkUserStatusEntityNilOnHasDailyByFriend(TrendsRepository trendsRepository)
    {
        // Returns false both when no status is cached and when the friend count is zero or less.
        if (userIsHaveFriend())
        {
            return;
        }
        else
        {
            // Unlike the two methods above, no server refresh follows. The friend count of 1 is
            // set on the cached entity, if any, and stays until another status request replaces it.
            TrendsIndexCheckUserStatusEntity entity = checkUserStatusEntity != null ? checkUserStatusEntity : new TrendsIndexCheckUserStatusEntity();
            entity.setFriend_cnt(1);
            TrendsHelper.setCheckUserStatusEntity(entity);
        }
    }


    /**
     * 请求用户状态，到了发布时间则校验发布
     */
    public static void trendsCheckUserStatus(TrendsRepository trendsRepository)
    {
        // Callers may pass null; a default repository chain is then built here. The other status
        // methods below have no such fallback.
        if (trendsRepository == null)
        {
            trendsRepository = new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi()));
        }
        trendsRepository.trendsCheckUserStatus(new DefaultSubscriber<TrendsIndexCheckUserStatusEntity>()
        {
            @Override
            public void onNext(TrendsIndexCheckUserStatusEntity trendsIndexCheckUserStatusEntity)
            {
                super.onNext(trendsIndexCheckUserStatusEntity);
                // left_count is copied into WCHelper.secretCount before the status is stored and
                // the event is posted.
                WCHelper.secretCount = trendsIndexCheckUserStatusEntity.getLeft_count();
                setCheckUserStatusEntity(trendsIndexCheckUserStatusEntity);
                // The server-side publish check starts only when the server reports it is publish
                // time and no publish is in progress.
                if (trendsIndexCheckUserStatusEntity.isPublicTime() && !isPublishing)
                {
                    publishCheck(true);
                }
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
            }
        });
    }

    /**
     * 请求用户状态，未发布时校验发布
     */
    public static void trendsCheckUserStatusByPush(TrendsRepository trendsRepository)
    {
        trendsRepository.trendsCheckUserStatus(new DefaultSubscriber<TrendsIndexCheckUserStatusEntity>()
        {
            @Override
            public void onNext(TrendsIndexCheckUserStatusEntity checkUserStatusEntity)
            {
                super.onNext(checkUserStatusEntity);
                WCHelper.secretCount = checkUserStatusEntity.getLeft_count();
                setCheckUserStatusEntity(checkUserStatusEntity);
                // Unlike trendsCheckUserStatus, this starts a check whenever the user has not
                // published, whatever the time. The publish-time flag is passed on as the
                // argument.
                if (!checkUserStatusEntity.isIs_publish() && !isPublishing)
                {
                    publishCheck(checkUserStatusEntity.isPublicTime());
                }
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
            }
        });
    }


    /**
     * 发布校验出错后重新获取用户状态
     */
    public static void trendsCheckUserStatusByPublishErr(TrendsRepository trendsRepository)
    {
        // Only stores the status and starts no publish check. For this reason it is the variant
        // called from publishCheck's error path.
        trendsRepository.trendsCheckUserStatus(new DefaultSubscriber<TrendsIndexCheckUserStatusEntity>()
        {
            @Override
            public void onNext(TrendsIndexCheckUserStatusEntity checkUserStatusEntity)
            {
                super.onNext(checkUserStatusEntity);
                WCHelper.secretCount = checkUserStatusEntity.getLeft_count();
                setCheckUserStatusEntity(checkUserStatusEntity);
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
            }
        });
    }


    /**
     * 判断用户有没有好友
     */
    public static boolean userIsHaveFriend()
    {
        if (checkUserStatusEntity == null) return false;
        // Any count above zero counts as having friends.
        if (checkUserStatusEntity.getFriend_cnt() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 存储上传过pv的topicId
     */
    public static void uploadTopicPv(long setTopicId)
    {
        // The field is public and not final, so it is re-created if something set it to null.
        if (uploadTopicPVIDList == null) uploadTopicPVIDList = new ArrayList<>();
        uploadTopicPVIDList.add(setTopicId);
    }

    /**
     * 判断是否已经上传过pv
     *
     * @return true 为上传过，false 为未上传
     */
    public static boolean topicPVIsUpload(long topicId)
    {
        if (uploadTopicPVIDList == null) return false;
        // The long is boxed to Long, and Long.equals compares values, so the match is by value and
        // not by reference.
        return uploadTopicPVIDList.contains(topicId);
    }

    /**
     * 清空已上传的内容
     */
    public static void clearUploadPvUpload()
    {
        if (uploadTopicPVIDList == null) return;
        uploadTopicPVIDList.clear();
    }


    /**
     * 获取已存储的实录信息
     */
    public static EmojiListEntity getEmojiListEntity()
    {
        return emojiListEntity;
    }

    /**
     * 存储表情信息
     */
    public static void setEmojiListEntity(EmojiListEntity entity)
    {
        TrendsHelper.emojiListEntity = entity;
    }


    /**
     * 根据emoji_id 获取到应该展示的Emoji icon
     */
    public static String getEmojiIconByEmojiId(int emojiId)
    {
        // Returns null when no emoji data is cached, when its list is null, or when no entry has a
        // matching id.
        if (emojiListEntity == null) return null;
        if (emojiListEntity.getList() == null) return null;
        String emojiIcon = null;
        for (int i = 0; i < emojiListEntity.getList().size(); i++)
        {
            // The URL of the first matching entry wins; later duplicates of the same id are
            // ignored.
            if (emojiListEntity.getList().get(i).getEmoji_id() == emojiId)
            {
                return emojiListEntity.getList().get(i).getUrl();
            }
        }
        return emojiIcon;
    }

    /**
     * 获取举报类型
     */
    public static ReportTypesInfoEntity getReportTypesInfo()
    {
        return reportTypesInfo;
    }

    /**
     * 设置举报类型
     */
    public static void setReportTypesInfo(ReportTypesInfoEntity reportTypesInfo)
    {
        TrendsHelper.reportTypesInfo = reportTypesInfo;
    }

    /**
     * 更新举报类型
     */
    public static void updateReportTypesInfo(MixerRepository mixerRepository)
    {
        // On success the cached report types are replaced. On error the previous cached value
        // stays.
        mixerRepository.getReportTypesInfo(new DefaultSubscriber<ReportTypesInfoEntity>()
        {
            @Override
            public void onNext(ReportTypesInfoEntity reportTypesInfoEntity)
            {
                super.onNext(reportTypesInfoEntity);
                setReportTypesInfo(reportTypesInfoEntity);
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
            }
        });
    }


    /**
     * 上传实录到七牛
     */
    public static void uploadFileRealEmoji(String path, boolean scal, SimpleMultiUploadListener uploadListener)
    {
        // The first token request, scoped "real_emoji", only gates the upload. The request gets a
        // supplier at setToken, which fetches a token synchronously whenever the uploader asks for
        // one.
        UploadTokenApi uploadTokenApi = new UploadTokenApi();
        uploadTokenApi.getUploadUserToken("real_emoji").subscribe(new DefaultSubscriber<String>()
        {
            @Override
            public void onNext(String token)
            {
                super.onNext(token);
                QNMultiRequest request = new QNMultiRequest();
                request.setThreshold(Integer.MAX_VALUE);
                // The request carries exactly one file, the given path.
                request.setFiles(Collections.singletonList(path));
                request.setFilePreProcessor(new MultiFilePreProcessor()
                {
                    @Override
                    public File process(File file, int i)
                    {
                        // The output name comes from the current time, and it is only used if
                        // preprocessing writes a file there.
                        String outputPath = AppTools.getFileCachePath() + File.separator + TimeTools.getNowImageName();
                        // When scal is false, the image is only rotated if its EXIF rotation is
                        // above zero. If rotation fails, the original path is uploaded; with no
                        // rotation, it is uploaded unchanged.
                        if (!scal)
                        {
                            if (ImageUtils.getRotateDegree(file.getAbsolutePath()) > 0)
                            {
                                if (!ImageTools.rotateOriginImage(file.getAbsolutePath(), outputPath))
                                    outputPath = file.getPath();
                                else
                                {
                                    AppTools.getAppCache().cacheToDisc(file.getAbsolutePath(), outputPath);
                                }
                            }
                            else
                            {
                                outputPath = file.getAbsolutePath();
                            }
                        }
                        else
                        {
                            // When scal is true, the image is resized into outputPath; the
                            // existence check below decides whether that result is used.
                            ImageTools.resizeImageExByConfig(file.getAbsolutePath(), outputPath);
                        }
                        LogUtil.d("outputPath: {}", outputPath);
                        // If preprocessing did not produce a file, the original file is uploaded
                        // instead.
                        return FileUtils.isFileExists(outputPath) ? new File(outputPath) : file;
                    }

                    @Override
                    public List<String> process(List<String> list)
                    {
                        // The list-level hook passes the paths through unchanged.
                        return list;
                    }
                });
                request.setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("qiniuURL"));
                request.setToken(() -> {
                    UploadTokenApi uploadTokenApi1 = new UploadTokenApi();
                    String token1 = null;
                    try
                    {
                        token1 = uploadTokenApi1.syncGetUploadUserToken("real_emoji");
                    }
                    catch (Exception e)
                    {
                        // The listener hears about the token failure directly. The exception is
                        // then rethrown so the uploader also sees the request fail.
                        uploadListener.onError(path,new UploadException(e.getMessage()),0);
                        throw e;
                    }
                    return token1;
                });
                UploadManager.getInstance().uploadAsync(request, uploadListener, null);
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                // The exception passed to the listener here is null, so listener code must handle
                // a null exception for this path.
                uploadListener.onError(path,null,0);
            }
        });
    }


    /**
     * Same flow as uploadFileRealEmoji for a list of paths under the "trends" token scope. Errors
     * are reported against the first path, so an empty list would throw IndexOutOfBoundsException
     * on those error paths.
     */
    public static void uploadTrendsPhoto(List<String> listPaths, boolean scal, SimpleMultiUploadListener uploadListener)
    {
        UploadTokenApi uploadTokenApi = new UploadTokenApi();
        uploadTokenApi.getUploadUserToken("trends").subscribe(new DefaultSubscriber<String>()
        {
            @Override
            public void onNext(String token)
            {
                super.onNext(token);
                QNMultiRequest request = new QNMultiRequest();
                request.setThreshold(Integer.MAX_VALUE);
                request.setFiles(listPaths);
                request.setFilePreProcessor(new MultiFilePreProcessor()
                {
                    @Override
                    public File process(File file, int i)
                    {
                        String outputPath = AppTools.getFileCachePath() + File.separator + TimeTools.getNowImageName();
                        if (!scal)
                        {
                            if (ImageUtils.getRotateDegree(file.getAbsolutePath()) > 0)
                            {
                                if (!ImageTools.rotateOriginImage(file.getAbsolutePath(), outputPath))
                                    outputPath = file.getPath();
                                else
                                {
                                    AppTools.getAppCache().cacheToDisc(file.getAbsolutePath(), outputPath);
                                }
                            }
                            else
                            {
                                outputPath = file.getAbsolutePath();
                            }
                        }
                        else
                        {
                            ImageTools.resizeImageExByConfig(file.getAbsolutePath(), outputPath);
                        }
                        LogUtil.d("outputPath:{}", outputPath);
                        return FileUtils.isFileExists(outputPath) ? new File(outputPath) : file;
                    }

                    @Override
                    public List<String> process(List<String> list)
                    {
                        return list;
                    }
                });
                request.setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("qiniuURL"));
                request.setToken(() -> {

                    String token1 = null;
                    try
                    {
                        // Reuses the outer UploadTokenApi instance for the synchronous token
                        // fetch.
                        token1 = uploadTokenApi.syncGetUploadUserToken("trends");
                    }
                    catch (Exception e)
                    {
                        uploadListener.onError(listPaths.get(0), new UploadException(e.getMessage()), 0);
                        throw e;
                    }
                    return token1;
                });
                UploadManager.getInstance().uploadAsync(request, uploadListener, null);
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                uploadListener.onError(listPaths.get(0), new UploadException(e.getMessage()), 0);
            }
        });
    }

    /**
     * Sends the chosen emoji index and photo URLs. Success triggers a reload of the emoji list,
     * which posts RealEmojiEvent. Failure hands the URLs back through the listener and then runs
     * the forbid check, and the listener has no success callback.
     */
    public static void uploadRealEmojiToServer(TrendsRepository trendsRepository, int userChooseEmojiIndex, String recalPhotoUrls, UploadRealEmojiToServerListener listener)
    {
        trendsRepository.trendsEmojiUpload(new DefaultSubscriber<Void>()
        {
            @Override
            public void onNext(Void aVoid)
            {
                super.onNext(aVoid);
                updateUserRealEmojiData(trendsRepository);
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);

                /**
                 * 异常上传处理
                 */
                listener.uploadErr(recalPhotoUrls);

                // Runs after the listener, with the raw throwable.
                ProfileHelper.checkUserIsForbid(e);


            }
        }, userChooseEmojiIndex, recalPhotoUrls);
    }

    /**
     * Only the failure case is reported. Success is visible only through the RealEmojiEvent from
     * updateUserRealEmojiData.
     */
    public interface UploadRealEmojiToServerListener
    {
        void uploadErr(String recalPhotoUrls);
    }


    /**
     * 更新实录emoji的数据信息
     */
    public static void updateUserRealEmojiData(TrendsRepository trendsRepository)
    {
        trendsRepository.trendsEmojiGetList(new DefaultSubscriber<EmojiListEntity>()
        {
            @Override
            public void onNext(EmojiListEntity emojiListEntity)
            {
                super.onNext(emojiListEntity);
                // The whole cached list is replaced before the event is posted, so handlers read
                // the new data through getEmojiListEntity.
                TrendsHelper.setEmojiListEntity(emojiListEntity);
                //通知实录数据已更新
                EventBus.postMain(RealEmojiEvent.class).emojiPhotoUpdate();
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
            }
        });
    }


    /**
     * @Description 校验发布
     */
    public static void publishCheck()
    {
        // The loading dialog opened here is dismissed on every path: when the user has already
        // published, on error, or inside publishCheck(boolean)'s callbacks.
        LoadingDialogUtils.showDialog("请稍候...");
        TrendsRepository trendsRepository = new TrendsRepository(new TrendsRemoteDataSource((new TrendsApi())));
        trendsRepository.trendsCheckUserStatus(new DefaultSubscriber<TrendsIndexCheckUserStatusEntity>()
        {
            @Override
            public void onNext(TrendsIndexCheckUserStatusEntity trendsIndexCheckUserStatusEntity)
            {
                super.onNext(trendsIndexCheckUserStatusEntity);

                // This path updates secretCount but does not call setCheckUserStatusEntity. The
                // cached status and the status event are therefore left unchanged here.
                WCHelper.secretCount = trendsIndexCheckUserStatusEntity.getLeft_count();
                //1.调用后台接口 用于校验
                if (!trendsIndexCheckUserStatusEntity.isIs_publish())
                {
                    publishCheck(trendsIndexCheckUserStatusEntity.isPublicTime());
                }
                else
                {
                    LoadingDialogUtils.dismiss();
                }

            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                LoadingDialogUtils.dismiss();
            }
        });

    }

    /**
     * Asks the server whether a publish is allowed and ignores the returned string. It builds its
     * own repository, so it can be called from any of the status callbacks above.
     */
    public static void publishCheck(boolean ready)
    {
        TrendsRepository trendsRepository = new TrendsRepository(new TrendsRemoteDataSource((new TrendsApi())));
        trendsRepository.trendsPublishCheck(new DefaultSubscriber<String>()
        {
            @Override
            public void onNext(String s)
            {
                super.onNext(s);
                //1.1 销毁loading
                LoadingDialogUtils.dismiss();
                //2.1 校验通过直接结束其他页面，通知mainActivity上传照片
                AppUtils.finishOtherActivities(WCMainActivity.class);
                // Every other activity is closed first, which leaves WCMainActivity to receive
                // this upload event.
                EventBus.postMain(UploadPhotoEvent.class).doUploadPhoto();
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                //1.1 通过错误码转换提示语句
                LoadingDialogUtils.dismiss();
                // There are three outcomes. The count-limit code shows a dialog. The publish-exit
                // code re-fetches the status through trendsCheckUserStatusByPublishErr, which does
                // not start another check. Any other code goes to ProfileHelper.checkUserIsForbid.
                RequestError requestError = HttpErrUtil.parseRequestErr(e);

                if (requestError.getCode() == ErrorCodeConstant.ERROR_CODE_PUBLISH_COUNT_MORE)
                {
                    String contentRemote = requestError.getContent();
                    // The dialog is attached to whatever activity is current, and both buttons
                    // only dismiss it.
                    ConfirmDialog confirmDialog = new ConfirmDialog(AppUtils.currentActivity());
                    confirmDialog.setConfirmText("朕知道了");
                    confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener()
                    {
                        @Override
                        public void onCancel(Dialog dialog)
                        {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog)
                        {
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.setTitle("你今天不能再发照片了");
                    String content = contentRemote;
                    // Server text is preferred. The built-in message is used when the server
                    // content is null or empty.
                    if (TextUtils.isEmpty(contentRemote))
                    {
                        content = "你已经删除了2次今天上传的照片，需等到明天才能再次上传。";
                    }
                    confirmDialog.setMessage(content);

                    // The dialog is shown only after the title, message and listener are set.
                    confirmDialog.show();
                }
                else if(requestError.getCode() == ErrorCodeConstant.ERROR_CODE_PUBLISH_EXIT)
                {
                    //重新获取用户状态
                    TrendsHelper.trendsCheckUserStatusByPublishErr(new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi())));
                }
                else
                {
                    //其他错误码
                    ProfileHelper.checkUserIsForbid(requestError);
                }


            }
        });

    }


    /**
     * 存储发布失败的Body体
     */
    public static void saveFailPublish(TrendsPublishBody body)
    {
        if(body == null){
            SPTools.getAppSP().put("failPublish", "");
        }
        // The body is written as JSON under "failPublish", the same key getFailPublish reads.
        SPTools.getAppSP().put("failPublish", AppTools.getGson().toJson(body));
    }

    /**
     * 获取发布失败的Body体
     */
    public static TrendsPublishBody getFailPublish()
    {
        String trendsConfigStr = SPTools.getAppSP().getString("failPublish", "");
        // An empty or missing value means there is no failed publish.
        if (TextUtils.isEmpty(trendsConfigStr))
        {
            return null;
        }
        else
        {

            // Each call parses a new TrendsPublishBody from the stored JSON.
            return AppTools.getGson().fromJson(trendsConfigStr, TrendsPublishBody.class);
        }
    }

    /**
     *  是否存在发布失败信息
     */
    public static boolean isPublishFail(){
        // Parses the stored body on every call, so repeated checks cost a JSON parse each time.
        return getFailPublish() != null;
    }
}
