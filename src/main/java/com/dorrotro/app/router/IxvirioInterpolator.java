/*
 * Sits in the router's start path and handles two station types before they are launched. A native
 * game station is filled in place with the channel, the adjusted clock offset, the current
 * account's token, secret and uid, the app version, the server address registered as "gameURL",
 * the application id and a launcher intent category. A mini program station is instead opened
 * through the WeChat SDK, and the outcome is reported as an analytics event.
 */
package com.dorrotro.app.router;

import android.content.Intent;

import com.dorrotro.app.R;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.game.NativeGameStation;
import com.dorrotro.common.router.third.MiniProgramStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.router.StationInterpolator;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.MetaDataUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 拦截器
 */
public class IxvirioInterpolator implements StationInterpolator<BaseStation> {
    @Override
    public boolean start(Object context, BaseStation station, int code) {
        if (station instanceof NativeGameStation) {
            //游戏跳转操作
            ((NativeGameStation) station).setChannel(AppTools.getFlavor())
                    .setAdjustTs(TimeTools.getAdjustSeconds())
                    .setToken(AccountManager.getAccount().getAccessToken())
                    .setSecret(AccountManager.getAccount().getSigSecret())
                    .setVersion(AppUtils.getAppVersionName())
                    .setUid(AccountManager.getAccount().getUid())
                    .setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("gameURL"))
                    .setFrom(AppTools.getApplicationId())
                    .setIntentAction(Intent.CATEGORY_LAUNCHER);
        } else if (station instanceof MiniProgramStation) {
            //小程序跳转
            return startMiniProgram(station);
        }
        // Reached for native game stations after they are populated and for every other station
        // type, so all of them return false.
        return false;
    }

    private boolean startMiniProgram(BaseStation station) {

        MiniProgramStation miniProgramStation = (MiniProgramStation) station;
        // The WeChat app id comes from the app metadata key WECHAT_APPID, and a new API handle is
        // created with it on each call.
        String appid = MetaDataUtils.getMetaDataInApp("WECHAT_APPID");
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), appid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramStation.getUserName();// 填小程序原始id
        req.path = miniProgramStation.getPath(); //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = miniProgramStation.getType();// 可选打开 开发版，体验版和正式版
        // The boolean from sendReq is the outcome that is logged, sent to analytics along with the
        // station's user name, path and type, and then returned.
        boolean result = api.sendReq(req);
        LogUtil.d("startMiniProgram result :{}", result);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_name", miniProgramStation.getUserName());
        params.put("path", miniProgramStation.getPath());
        params.put("type", String.valueOf(miniProgramStation.getType()));
        params.put("result", String.valueOf(result));
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.wechat.miniprogram", params);
        // On failure with an empty url, a toast is shown and true is returned; with a url set,
        // false is returned. For example, a false result with an empty url gives true, and a false
        // result with a non-empty url gives false.
        if (!result) {
            if (StringUtils.isEmpty(miniProgramStation.getUrl())) {
                //没有url 有可能失败。就随便给个提示
                //有 把权利交给拦截器
                TipsToastTools.showToast(R.string.open_no_weixin);
                result = true;
            }
        }
        return result;
    }
}
