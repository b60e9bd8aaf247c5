package com.sollenia.app.reactnative;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.common.ModuleDataCleaner;
import com.facebook.react.modules.fresco.FrescoModule;

/**
 * 原生改造的 FrescoModule，使用自定义的缓存配置
 */
@ReactModule(name = "FrescoModule")
public class JuFrescoModule extends ReactContextBaseJavaModule
    implements LifecycleEventListener, ModuleDataCleaner.Cleanable {
  /**
   * Set by the constructors only; the one-argument constructor passes true, so clearing on host
   * destroy is the default.
   */
  private final boolean mClearOnDestroy;
  
  @Nullable
  private com.facebook.imagepipeline.d.h mConfig;

  public JuFrescoModule(ReactApplicationContext reactContext) {
    this(reactContext, true, (com.facebook.imagepipeline.d.h) null);
  }

  public JuFrescoModule(ReactApplicationContext reactContext, boolean clearOnDestroy) {
    this(reactContext, clearOnDestroy, (com.facebook.imagepipeline.d.h) null);
  }

  public JuFrescoModule(ReactApplicationContext reactContext, boolean clearOnDestroy,
      @Nullable com.facebook.imagepipeline.d.h config) {
    super(reactContext);
    this.mClearOnDestroy = clearOnDestroy;
    this.mConfig = config;
  }

  @Override
  public void initialize() {
    // Registered here so onHostDestroy is called and can clear the image caches.
    this.getReactApplicationContext().addLifecycleEventListener(this);
    // Same call as hasBeenInitialized(), so the body runs only when that check is false.
    if(!com.facebook.drawee.backends.pipeline.b_2.d()) {
      if(!hasBeenInitialized()) {
        if(this.mConfig == null) {
          //改写缓存配置
          this.mConfig = getDefaultConfigBuilder(this.getReactApplicationContext()).b();
        }

        com.facebook.drawee.backends.pipeline.b_2.a(this.getReactApplicationContext().getApplicationContext(), this.mConfig);
      } else if(this.mConfig != null) {
        com.facebook.common.d.a_2.c("ReactNative", "Fresco has already been initialized with a different config. The new Fresco configuration will be ignored!");
      }

      // Dropped after use; a later initialize() builds a fresh config from
      // getDefaultConfigBuilder.
      this.mConfig = null;
    }

  }

  /**
   * 获取 Fresco 默认配置构建器（重新配置磁盘缓存和图片格式）
   * */
  public static com.facebook.imagepipeline.d.h.a_2 getDefaultConfigBuilder(final ReactContext context) {

    // 磁盘缓存 200MB，低空间时 20MB
    final com.facebook.cache.disk.b_2 mainDiskCacheConfig = com.facebook.cache.disk.b_2.a(context)
        .a(209715200L)
        .b(20971520L)
        .a();

    // Starts from React Native's stock builder, so its other settings stay; only the three calls
    // below override them.
    com.facebook.imagepipeline.d.h.a_2 builder = FrescoModule.getDefaultConfigBuilder(context);
    return builder
        .a(true)
        .a(Bitmap.Config.RGB_565)
        .a(mainDiskCacheConfig);
    
  }

  public static boolean hasBeenInitialized() {
    return com.facebook.drawee.backends.pipeline.b_2.d();
  }

  public void onHostResume() {
  }

  public void onHostPause() {
  }

  public void onHostDestroy() {
    // Clears only when the same check as hasBeenInitialized() passes and clearOnDestroy was not
    // turned off.
    if(com.facebook.drawee.backends.pipeline.b_2.d() && this.mClearOnDestroy) {
      this.clearSensitiveData();
    }

  }

  public String getName() {
    // Must match the @ReactModule name above; keep the two strings equal.
    return "FrescoModule";
  }

  public void clearSensitiveData() {
    com.facebook.drawee.backends.pipeline.b_2.c().c();
    com.facebook.imagepipeline.d.j imagePipeline = com.facebook.drawee.backends.pipeline.b_2.b();
    imagePipeline.b().a();
    imagePipeline.b().a(com.facebook.common.internal.a_2.a());
    imagePipeline.c().a(com.facebook.common.internal.a_2.a());
    imagePipeline.e().a(com.facebook.common.internal.a_2.a());
  }
  
  
  private static final int MAX_HEAP_SIZE = 0x7fffffff;
  private static int getMaxCacheSize(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    int limit = MAX_HEAP_SIZE;
    if (am != null) {
      limit = Math.min(1048576 * am.getMemoryClass(), MAX_HEAP_SIZE);
    }
    if (limit < 1048576 * 32) {
      return 4194304;
    } else if (limit < 1048576 * 64) {
      return 6291456;
    } else {
      return limit/4;
    }
  }  


}
