/*
 * Runs one APK download at a time as a foreground service and shows its progress in a single
 * notification. onStartCommand refuses a new request while downloadTag marks a running task.
 * Otherwise it fills the shared contentTitle/contentText fields, goes foreground and passes the
 * url to downFileWithOkHttp. The OkHttp callback streams the body to a file named from the MD5 of
 * the url, redraws the notification whenever the whole-percent progress rises, and on completion
 * passes the file to VersionUtils for the install check. Failure, bad status, exception and
 * success each cancel the notification, clear downloadTag and stop the service.
 */
package com.ixvirio.app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.dorrotro.common.base.BaseService;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.UrlTools;
import com.dorrotro.lib.downloader.DownloadRequest;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.downloader.listener.DownloadListener;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends BaseService {

  /**
   * Used both as the notification id and as the PendingIntent request code, so every progress
   * update replaces the same notification.
   */
  private static final int NOTIFY_ID = 10001;

  public static final int REQUEST_CODE_APP_INSTALL = 123;

  /**
   * 百分比进度
   */
  private int lastProgress = 0;
  /**
   * 下载任务tag
   */
  private String downloadTag = null;
  /**
   * okHttp下载任务tag
   */
  private static final String HTTP_DOWNLOAD_TAG = "okhttp_download";

  private Context mContext;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      // 获取app_name，用于记录下载的app名字
      String appName = intent.getStringExtra("app_name");
      // The service counts as busy when downloadTag is set and is either the OkHttp marker or a
      // task DownloaderManager still reports; a second start during a download only shows a toast
      // and leaves the running download untouched.
      if (!StringUtils.isEmpty(downloadTag) && (HTTP_DOWNLOAD_TAG.equals(downloadTag) || DownloaderManager.getInstance().hasTask(downloadTag))) {// 正在下载中...
        LogUtil.d("downloading ...");
        Toast.makeText(this, getString(R.string.service_downloading_error, appName), Toast.LENGTH_SHORT).show();
      } else {
        // 配置通知栏内容
        if (StringUtils.isEmpty(appName)) {
          // With no app_name the notification reads as an update of this app; otherwise it names
          // the app being downloaded.
          contentTitle = getString(R.string.app_name);
          contentText = getString(R.string.app_name) + getString(R.string.service_update);
        } else {
          contentTitle = getString(R.string.download);
          contentText = getString(R.string.service_downloading, appName);
        }
        // 打开更新进度通知栏
        NotificationCompat.Builder builder = createBuilder(1);
        // Posted and promoted to foreground at progress 1 before the request starts;
        // downFileWithOkHttp then immediately redraws it at 0.
        NotificationTools.notify(NOTIFY_ID, builder);
        startForeground(NOTIFY_ID, builder.build());
        downFileWithOkHttp(intent.getStringExtra("url"));
      }
    }
    // Reached on both branches, including for a null intent, so the start mode comes from
    // BaseService.
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    // Passing true also removes the foreground notification.
    stopForeground(true);// 取消前台服务通知
    super.onDestroy();
  }

  /**
   * Builds a fresh notification on each call from the current contentTitle and contentText, so
   * those must be set first in onStartCommand; the content intent wraps an empty Intent and
   * progress runs on a 0 to 100 scale.
   */
  private NotificationCompat.Builder createBuilder(int progress) {
    LogUtil.d("createBuilder --- progress:" + progress);
    Intent notificationIntent = new Intent();
    PendingIntent contentIntent;
    // Android 12 and later require an explicit mutability flag on a PendingIntent, hence
    // FLAG_IMMUTABLE there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      contentIntent = PendingIntent.getActivity(this, NOTIFY_ID, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
    }else{
      contentIntent = PendingIntent.getActivity(this, NOTIFY_ID, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
    }
    Bitmap largeIcon = BitmapFactory.decodeResource(Utils.getApp().getResources(), android.R.drawable.stat_sys_download);// 下载标志
    return NotificationTools.createDefaultNotificationBuilder(NOTIFY_ID)
        .setContentIntent(contentIntent)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setWhen(System.currentTimeMillis())
        .setProgress(100, progress, false)// 参数一：进度的最大值
        .setDefaults(Notification.DEFAULT_LIGHTS)
        .setLargeIcon(largeIcon)
        .setSmallIcon(android.R.drawable.stat_sys_download);
  }

  /**
   * Read by createBuilder; written in onStartCommand before the first notification is built.
   */
  private String contentTitle;
  private String contentText;

  /**
   * Starts the request asynchronously and returns at once; later state changes happen on OkHttp's
   * callback thread.
   */
  private void downFileWithOkHttp(String url) {
    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder()
        .url(url)
        .build();
    NotificationTools.realNotify(NOTIFY_ID, createBuilder(0).build());
    // Set before enqueue so that a start command arriving while the request is in flight is
    // rejected as busy.
    downloadTag = HTTP_DOWNLOAD_TAG;
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException error) {
        NotificationTools.cancel(NOTIFY_ID);
        downloadTag = null;
        stopSelf();
      }
      @Override
      public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // Download/ + md5(url).apk
        try {
          // Files go in a Download folder under the current activity's app-specific external files
          // dir, named md5(url).apk, so the same url always maps to the same file, which is
          // deleted and rewritten each time; any exception here or below lands in the catch block
          // that ends the download.
          String downloadPath = AppUtils.currentActivity().getExternalFilesDir(null) + "/" + Environment.DIRECTORY_DOWNLOADS;
          String apkPath = downloadPath + "/" + Md5Utils.encrypt(url) + ".apk";
          LogUtil.d("checkInstallApk path {}", apkPath);
          File file = new File(apkPath);
          File fileParent = new File(file.getParent());
          if (!fileParent.exists()) {// 判断父文件夹是否存在
            fileParent.mkdirs();// 创建父文件夹
          }
          // A status outside 200 to 299 ends the download like a network failure, with no file
          // written.
          if (!response.isSuccessful()) {
            response.close();
            NotificationTools.cancel(NOTIFY_ID);
            downloadTag = null;
            stopSelf();
            return;
          }
          is = response.body().byteStream();
          // contentLength is -1 when the server sends no length; progress then stays 0 and
          // completion is handled after the loop instead of inside it.
          long contentLength = response.body().contentLength();
          if (file.exists()) file.delete();
          fos = new FileOutputStream(file);
          long total = 0;
          int progress;
          while ((len = is.read(buf)) != -1) {
            fos.write(buf, 0, len);
            total += len;
            // 进度：当前数量 除以 总数量
            progress = contentLength > 0 ? (int) ((float) total * 1.0f / (float) contentLength * 100.0f) : 0;
            // Example: 512 of 2048 bytes gives 512 / 2048 * 100 = 25; the notification is redrawn
            // only when this rises above lastProgress, the highest percent already shown, so there
            // are at most about 100 redraws.
            if (lastProgress < progress) {
              lastProgress = progress;
              LogUtil.d("okHttp progress:" + progress);
              NotificationTools.realNotify(NOTIFY_ID, createBuilder(progress).build());
              // 判断是否下载完成
              if (progress == 100) {
                // Reaching exactly 100 hands the file to VersionUtils for the install check and
                // stops the service, while the loop keeps reading until read returns -1.
                NotificationTools.cancel(NOTIFY_ID);
                VersionUtils.sFile = file;
                // 检验apk
                VersionUtils.checkInstallApk();
                downloadTag = null;
                stopSelf();
              }
            }
          }
          // 缓存写入文件
          fos.flush();
          // Only for an unknown length: the loop never reports 100, so completion is signalled
          // once the stream ends.
          if (contentLength <= 0) {
            NotificationTools.cancel(NOTIFY_ID);
            VersionUtils.sFile = file;
            // 检验apk
            VersionUtils.checkInstallApk();
            downloadTag = null;
            stopSelf();
          }
        } catch (Exception e) {
          // An error while reading or writing, including an I/O failure mid-stream, cancels the
          // notification and stops the service; a partial file can remain at apkPath.
          e.printStackTrace();
          NotificationTools.cancel(NOTIFY_ID);
          downloadTag = null;
          stopSelf();
        } finally {
          // Each stream is closed in its own try, so a failure closing one still lets the other
          // close.
          try {
            if (is != null) {
              is.close();
            }
          } catch (IOException e) {
          }
          try {
            if (fos != null) {
              fos.close();
            }
          } catch (IOException e) {
          }
        }
      }
    });
  }

  /**
   * Alternative path through DownloaderManager that writes to AppTools.getDownloadPath() under the
   * url's last path segment and ends with the same cancel, install-check and stop sequence as the
   * OkHttp path.
   */
  private void downFile(String url) {
    DownloadRequest request = new DownloadRequest();
    request.setUrl(url);
    request.setOutputPath(AppTools.getDownloadPath());
    request.setOutputName(UrlTools.getLastPath(url));
    DownloadListener downloadListener = new DownloadListener() {
      @Override
      public void onStart(String url) {
        LogUtil.d("onStart:{}", url);
        // Starts at 1 so the first notification shows some progress and a later report of 1 does
        // not redraw it.
        lastProgress = 1;
        NotificationTools.realNotify(NOTIFY_ID, createBuilder(lastProgress).build());
      }

      @Override
      public void onSuccess(String url, File apkFile) {
        LogUtil.d("createBuilder --- progress:success");
        LogUtil.d("onSuccess:{} {}", url, apkFile);
        NotificationTools.cancel(NOTIFY_ID);
        VersionUtils.sFile = apkFile;
        VersionUtils.checkInstallApk();
        downloadTag = null;
        stopSelf();
      }

      @Override
      public void onError(String url, Exception e) {
        LogUtil.d("onError:{} {}", url, e.getMessage());
        NotificationTools.cancel(NOTIFY_ID);
        downloadTag = null;
        stopSelf();
      }

      @Override
      public void onCancel(String url) {
        NotificationTools.cancel(NOTIFY_ID);
        downloadTag = null;
        stopSelf();
      }
    };

    // The returned tag is what onStartCommand later checks with hasTask to detect a running
    // download.
    downloadTag = DownloaderManager.getInstance().download(request, downloadListener, (currentUrl, current, total, progress) -> {
      LogUtil.d("url:{} current:{} total:{} progress:{} lastProgress:{}", currentUrl, current, total, progress, lastProgress);
      if (lastProgress < progress) {
        lastProgress = progress;
        NotificationTools.realNotify(NOTIFY_ID, createBuilder(progress).build());
      }
    });
  }
}
