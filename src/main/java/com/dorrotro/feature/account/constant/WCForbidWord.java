/*
 * Keeps a forbidden-word list on disk and checks text against it. downloadFilterWords sends the
 * stored list version to the server, downloads the returned file into the download directory and
 * saves the new version only after the download succeeds. getForbidWordList reads forbid_word.txt
 * from that directory line by line. checkWordFilter reloads that list on each call and reports
 * whether the text contains any entry.
 */
package com.dorrotro.feature.account.constant;

import android.text.TextUtils;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.UrlTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.lib.downloader.DownloadRequest;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.downloader.listener.DownloadListener;
import com.dorrotro.lib.log.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WCForbidWord {
    /**
     * 检查敏感词
     *
     * @param str 检测的词
     * @return 是否包含敏感词
     */
    public static boolean checkWordFilter(String str) {
        // The file is read again on every check, so a newly downloaded list takes effect at once;
        // with no file the list is empty and the result is false.
        List<String> forbidWordList = getForbidWordList();
        for (String item : forbidWordList) {
            // Plain substring match, so the entry "ab" flags "xaby"; str must not be null once the
            // list has entries.
            if (str.contains(item)) {
                LogUtil.d("WordFilter:{}", item);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取词库
     *
     * @return new List<String>
     */
    public static List<String> getForbidWordList() {
        List<String> lineWordList = new ArrayList<>();
        File file = new File(AppTools.getDownloadPath(), "forbid_word.txt");
        // A missing file is not an error; the empty list is returned.
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(reader);
                String str;
                while ((str = bufferedReader.readLine()) != null) {
                    // Empty lines are skipped, but lines are not trimmed, so an entry with
                    // trailing spaces only matches text that holds those spaces.
                    if (TextUtils.isEmpty(str)) {
                        continue;
                    }
                    lineWordList.add(str);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Read errors are only printed and the words read before the failure stay in the
                // list; closing the underlying stream releases the file.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return lineWordList;
    }

    /**
     * 获取敏感字
     */
    public static void downloadFilterWords() {
        AccountRepository repository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
        // The stored version, 0 before any download, tells the server which list the app already
        // has.
        repository.getFilterWords(SPTools.getAppSP().getInt("sp_forbid_word_version", 0), new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    String textUrl = jsonObject.optString("text_url");
                    // An empty text_url means there is nothing to download, and the stored version
                    // is left as it is.
                    if (TextUtils.isEmpty(textUrl)) {
                        return;
                    }
                    // Final so the listener can capture it; it becomes the stored version only in
                    // onSuccess.
                    final int codeNum = jsonObject.optInt("code");

                    DownloadRequest request = new DownloadRequest();
                    request.setUrl(textUrl);
                    request.setOutputPath(AppTools.getDownloadPath());
                    // getForbidWordList reads only forbid_word.txt in this directory, so the file
                    // name taken from the URL decides whether the list is used.
                    request.setOutputName(UrlTools.getLastPath(textUrl));
                    DownloaderManager.getInstance().download(request, new DownloadListener() {
                        @Override
                        public void onStart(String url) {
                            LogUtil.d("FilterWords onStart");
                        }

                        @Override
                        public void onSuccess(String url, File file) {
                            LogUtil.d("FilterWords onSuccess:{}", file.getAbsolutePath());
                            // Because the version is saved only here, a failed or cancelled
                            // download is requested again next time with the old version; for
                            // example, stored 0 and code 5 store 5 only after success.
                            SPTools.getAppSP().put("sp_forbid_word_version", codeNum);
                        }

                        @Override
                        public void onError(String url, Exception e) {
                            LogUtil.d("FilterWords onError");
                        }

                        @Override
                        public void onCancel(String url) {

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
