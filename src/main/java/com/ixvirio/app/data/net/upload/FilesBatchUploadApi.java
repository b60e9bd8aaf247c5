/*
 * Uploads a batch of compressed photos through the shared UploadManager and relays per-file
 * progress and results to a weakly held Rx subscriber, an optional save callback and an optional
 * extra listener. setParams stores the photo list and save callback only while no batch is running
 * (mIndex == -1), but it always replaces the subscriber, so a caller can reattach to an upload
 * already in progress. upload() first checks the batch id saved under the user preference tag. If
 * UploadManager still has that task, upload() registers this object's listeners on it; otherwise
 * it builds a QNMultiRequest from the photo paths, starts it and saves the new batch id. setParams
 * must run before upload, because upload iterates mList and every callback reads mSubscriber.
 */
package com.ixvirio.app.data.net.upload;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.api.http.UploadTokenApi;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.crypto.XCrypto;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadManager;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.impl.qiniu.QNMultiRequest;
import com.dorrotro.lib.uploader.listener.MultiProgressListener;
import com.dorrotro.lib.uploader.listener.SimpleMultiUploadListener;
import com.dorrotro.lib.uploader.process.MultiFilePreProcessor;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.data.entity.CompressPhoto;
import com.ixvirio.app.domain.ImageModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscriber;

@Singleton
public class FilesBatchUploadApi extends UploadTokenApi {
    /**
     * A WeakReference does not keep the subscriber reachable, so each callback checks get() for
     * null before forwarding.
     */
    private WeakReference<Subscriber<com.ixvirio.app.domain.ImageResult>> mSubscriber;
    private OnSaveUploadStatus mOnSaveUploadStatus;
    /**
     * -1 means no batch is running. It is set to 0 when a batch starts, follows the file index in
     * progress and success callbacks, and returns to -1 on completion or error. It is volatile so
     * writes made in callbacks are visible to getIndex callers on other threads.
     */
    private volatile int mIndex = -1;
    private String type;
    private SimpleMultiUploadListener multiUploadListener;

    @Inject
    public FilesBatchUploadApi() {
    }

    /**
     * When a batch is running, only the subscriber is swapped. When idle, items that are not
     * CompressPhoto are dropped, and a null list leaves the previous mList in place.
     */
    public void setParams(String type, List<Object> list, WeakReference<Subscriber<com.ixvirio.app.domain.ImageResult>> subscriber, OnSaveUploadStatus onSaveUploadStatus) {
        if (mIndex == -1) {
            this.type = type;
            if (list != null) {
                mList = new ArrayList<>();
                for (Object obj : list) {
                    if (obj instanceof CompressPhoto) {
                        mList.add((CompressPhoto) obj);
                    }

                }
            }
            this.mOnSaveUploadStatus = onSaveUploadStatus;
        }
        this.mSubscriber = subscriber;
    }

    private QNMultiRequest.TokenInterceptor tokenInterceptor = new QNMultiRequest.TokenInterceptor() {

        // Reads the encrypted cached image token only when logged in and decrypts it. If that
        // yields nothing, it fetches an "img" token synchronously. A failed fetch is logged, and
        // the empty string is returned.
        @Override
        public String getToken() {

            String data = null;
            if (AccountManager.isLogin()) {
                data = AppTools.getAppCache().getString("user_upload_tokenimg", "");
            }

            String token = "";
            if (!StringUtils.isEmpty(data)) {
                token = XCrypto.decrypt(data);
            }

            if (StringUtils.isEmpty(token)) {
                try {
                    token = syncGetUploadUserToken("img");
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
            return token;
        }
    };


    private List<CompressPhoto> mList;

    public List<CompressPhoto> getList() {
        // Returns a new empty list when nothing was set; that list is not stored in mList.
        return mList == null ? new ArrayList<>() : mList;
    }

    public void setUploadListener(SimpleMultiUploadListener listener) {
        multiUploadListener = listener;
    }

    /**
     * Each callback forwards in this order: the save callback (success only), then the subscriber,
     * then the extra listener set by setUploadListener.
     */
    private final SimpleMultiUploadListener uploadListener = new SimpleMultiUploadListener() {

        @Override
        public void onStart() {
            super.onStart();
            Subscriber<com.ixvirio.app.domain.ImageResult> subscriber = mSubscriber.get();
            if (subscriber != null) subscriber.onStart();

            if (multiUploadListener != null) multiUploadListener.onStart();
        }

        @Override
        public void onSuccess(String filepath, UploadResponse uploadResponse, int index) {
            super.onSuccess(filepath, uploadResponse, index);
            LogUtil.d("mIndex:{}", mIndex);
            // Assigned after the log, so the logged value is the previous index.
            mIndex = index;
            ImageResult result = uploadResponse.parseImageResult();
            ImageModel imageModel = new ImageModel();
            imageModel.setHeight(result.getHeight());
            imageModel.setWidth(result.getWidth());
            imageModel.setKey(result.getKey());
            // base_url is the URL with the key removed; a URL "hostpath/key1" with key "key1"
            // gives "hostpath/". replace removes every occurrence of the key.
            imageModel.setBase_url(result.getUrl().replace(result.getKey(), ""));
            com.ixvirio.app.domain.ImageResult imageResult = new com.ixvirio.app.domain.ImageResult();
            imageResult.setImageModel(imageModel);
            // Success reports progress 100 with an ImageModel, whereas progress events carry only
            // progress and path.
            imageResult.setProgress(100);
            imageResult.setImagePath(filepath);
            if (mOnSaveUploadStatus != null) mOnSaveUploadStatus.onSave(imageResult);
            Subscriber<com.ixvirio.app.domain.ImageResult> subscriber = mSubscriber.get();
            if (subscriber != null) subscriber.onNext(imageResult);
            if (multiUploadListener != null)
                multiUploadListener.onSuccess(filepath, uploadResponse, index);
        }

        @Override
        public void onCompleted(List<String> list, List<UploadResponse> responses) {
            super.onCompleted(list, responses);
            // Resetting to -1 lets the next setParams replace the list and callback.
            mIndex = -1;
            Subscriber<com.ixvirio.app.domain.ImageResult> subscriber = mSubscriber.get();
            if (subscriber != null) subscriber.onCompleted();
            if (multiUploadListener != null) multiUploadListener.onCompleted(list, responses);
        }

        @Override
        public void onError(String filepath, UploadException error, int index) {
            super.onError(filepath, error, index);
            LogUtil.w("upload photo error remove token cache");
            // Clearing the cached token makes the next getToken fetch a fresh one. Removing the
            // batch tag makes the next upload start a new batch instead of reattaching.
            AppTools.getAppCache().remove("user_upload_tokenimg");
            LogUtil.d("remove SP_USER_KEY_UPLOADING_TAG");
            SPTools.getUserSP().remove("photo_album_upload_tag");
            mIndex = -1;
            Subscriber<com.ixvirio.app.domain.ImageResult> subscriber = mSubscriber.get();
            if (subscriber != null) subscriber.onError(error);
            if (multiUploadListener != null)
                multiUploadListener.onError(filepath, error, index);
        }
    };

    public int getIndex() {
        return mIndex;
    }


    public interface OnSaveUploadStatus {
        void onSave(com.ixvirio.app.domain.ImageResult status);
    }


    private final MultiProgressListener progressListener = new MultiProgressListener() {
        @Override
        public void onFileProgress(String file, long current, long total, int progress, int index) {
            LogUtil.d("onFileProgress progress:{} index:{} path:{} ", progress, index, file);
            mIndex = index;
            // Progress results carry no ImageModel; they carry only the percentage and the file
            // path.
            com.ixvirio.app.domain.ImageResult imageResult = new com.ixvirio.app.domain.ImageResult();
            imageResult.setProgress(progress);
            imageResult.setImagePath(file);
            if (mOnSaveUploadStatus != null) mOnSaveUploadStatus.onSave(imageResult);
            Subscriber<com.ixvirio.app.domain.ImageResult> subscriber = mSubscriber.get();
            if (subscriber != null) subscriber.onNext(imageResult);
        }

        @Override
        public void onProgress(int progress) {
            LogUtil.d("onFileProgress progress:{}", progress);
        }
    };


    public void upload() {
        final String preTag = SPTools.getUserSP().getString("photo_album_upload_tag", "");
        // Reattaches only if the saved batch id is non-empty and UploadManager still has that
        // task; otherwise a new batch is built.
        if (!StringUtils.isEmpty(preTag) && UploadManager.getInstance().hasTask(preTag)) {
            UploadManager.getInstance().registeListener(preTag, uploadListener, progressListener);
        } else {
            QNMultiRequest request = new QNMultiRequest();
            request.setThreshold(Integer.MAX_VALUE);
            List<String> paths = new ArrayList<>();
            for (CompressPhoto compressPhoto : mList) {
                paths.add(compressPhoto.getPath());
            }
            request.setFiles(paths);
            request.setToken(tokenInterceptor);
            request.setFilePreProcessor(new MultiFilePreProcessor() {
                @Override
                public File process(File file, int index) {
                    // If the compressed file at this index is missing, the photo is not the
                    // original, and its original still exists, the original is re-resized into the
                    // expected path. The file is returned either way, and the bounds check guards
                    // index against mList.
                    if (!FileUtils.isFileExists(file) && mList != null && index < mList.size()) {
                        LogUtil.w("缓存不存在 {} {}", index, file.getAbsoluteFile());
                        CompressPhoto compressPhoto = mList.get(index);
                        if (!compressPhoto.isOrigin() && FileUtils.isFileExists(compressPhoto.getOriginPath())) {
                            LogUtil.w("缓存不存在 {} 重新压缩 {}", index, compressPhoto.getOriginPath());
                            ImageTools.resizeImageExByConfig(compressPhoto.getOriginPath(), file.getAbsolutePath());
                        }
                    }
                    return file;
                }

                @Override
                public List<String> process(List<String> filePaths) {
                    return filePaths;
                }
            });
            // The upload server address is looked up from the HTTP executor under the "qiniuURL"
            // key.
            request.setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("qiniuURL"));
            // Set before uploadAsync so a setParams call during the upload cannot replace the list
            // or callback.
            mIndex = 0;
            String batchId = UploadManager.getInstance().uploadAsync(request, uploadListener, progressListener);
            // Storing the batch id lets a later upload() call reattach to this batch rather than
            // start another one.
            SPTools.getUserSP().put("photo_album_upload_tag", batchId, true);
        }
    }
}
