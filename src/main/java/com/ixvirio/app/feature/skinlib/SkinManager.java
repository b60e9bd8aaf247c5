package com.ixvirio.app.feature.skinlib;

import android.content.res.Resources;

import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.feature.skinlib.listener.SkinObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current skin and the screens that follow it. A skin is a resource package stored at
 * the path saved under "skin_path"; with none saved, or the file gone, the app's own resources
 * are the (default) skin.
 */
public class SkinManager {
    private static final String KEY_SKIN_PATH = "skin_path";

    private static final SkinManager INSTANCE = new SkinManager();

    private final List<SkinObserver> mObservers = new ArrayList<>();
    private String mSkinPath;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the saved skin. A saved path whose file is missing falls back to the default skin and
     * is forgotten.
     */
    public void load() {
        String path = SPTools.getAppSP().getString(KEY_SKIN_PATH);
        if (path != null && path.isEmpty()) {
            path = null;
        }
        if (path != null && !new File(path).exists()) {
            LogUtil.d("skin file {} missing, using the default skin", path);
            SPTools.getAppSP().remove(KEY_SKIN_PATH);
            path = null;
        }
        boolean changed = (path == null) != (mSkinPath == null) || (path != null && !path.equals(mSkinPath));
        mSkinPath = path;
        if (changed) {
            notifySkinUpdate();
        }
    }

    public boolean isDefaultSkin() {
        return mSkinPath == null;
    }

    /**
     * The resources colours and drawables are read from. Skin packages are not loaded yet, so
     * these are the app's own resources.
     */
    public int getColor(int resId) {
        return getSkinCompatResources().getColor(resId, null);
    }

    public Resources getSkinCompatResources() {
        return Utils.getApp().getResources();
    }

    public void attach(SkinObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void detach(SkinObserver observer) {
        mObservers.remove(observer);
    }

    private void notifySkinUpdate() {
        for (SkinObserver observer : new ArrayList<>(mObservers)) {
            observer.onSkinUpdate();
        }
    }
}
