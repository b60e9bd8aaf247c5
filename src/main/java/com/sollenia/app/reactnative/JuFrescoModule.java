/*
 * Stands in for React Native's Fresco module under the same module name, so the image pipeline is
 * set up with this app's cache settings. initialize registers for host lifecycle callbacks. If
 * Fresco is not yet initialized, it starts Fresco with the given config, or with one from
 * getDefaultConfigBuilder. When the host is destroyed and clearing is enabled, clearSensitiveData
 * empties the pipeline's memory caches.
 */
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
   * Whether onHostDestroy clears the memory caches; the one-argument constructor sets it to true.
   */
  private final boolean mClearOnDestroy;
  
  /**
   * Config passed in or built in initialize; the reference is dropped once Fresco has been started
   * with it.
   */
  @Nullable
  private com.facebook.imagepipeline.core.ImagePipelineConfig mConfig;

  /**
   * Clears on destroy and passes no config, so initialize builds the default one.
   */
  public JuFrescoModule(ReactApplicationContext reactContext) {
    this(reactContext, true, (com.facebook.imagepipeline.core.ImagePipelineConfig) null);
  }

  public JuFrescoModule(ReactApplicationContext reactContext, boolean clearOnDestroy) {
    this(reactContext, clearOnDestroy, (com.facebook.imagepipeline.core.ImagePipelineConfig) null);
  }

  public JuFrescoModule(ReactApplicationContext reactContext, boolean clearOnDestroy,
      @Nullable com.facebook.imagepipeline.core.ImagePipelineConfig config) {
    super(reactContext);
    this.mClearOnDestroy = clearOnDestroy;
    this.mConfig = config;
  }

  @Override
  public void initialize() {
    this.getReactApplicationContext().addLifecycleEventListener(this);
    // Fresco's state is static, so only the first initialize that finds it uninitialized
    // configures it; any later call leaves the running config alone.
    if(!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
      if(!hasBeenInitialized()) {
        if(this.mConfig == null) {
          //改写缓存配置
          this.mConfig = getDefaultConfigBuilder(this.getReactApplicationContext()).build();
        }

        com.facebook.drawee.backends.pipeline.Fresco.initialize(this.getReactApplicationContext().getApplicationContext(), this.mConfig);
      } else if(this.mConfig != null) {
        com.facebook.common.logging.FLog.w("ReactNative", "Fresco has already been initialized with a different config. The new Fresco configuration will be ignored!");
      }

      this.mConfig = null;
    }

  }

  /**
   * 获取 Fresco 默认配置构建器（重新配置磁盘缓存和图片格式）
   * */
  public static com.facebook.imagepipeline.core.ImagePipelineConfig.Builder getDefaultConfigBuilder(final ReactContext context) {

    // 磁盘缓存 200MB，低空间时 20MB
    final com.facebook.cache.disk.DiskCacheConfig mainDiskCacheConfig = com.facebook.cache.disk.DiskCacheConfig.newBuilder(context)
        .setMaxCacheSize(209715200L)
        .setMaxCacheSizeOnLowDiskSpace(20971520L)
        .build();

    // Starts from Fresco's stock builder (React Native 0.20.1 has no builder of its own), so its other
    // settings stay; only the three calls below override them.
    com.facebook.imagepipeline.core.ImagePipelineConfig.Builder builder = com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(context.getApplicationContext());
    // Downsampling lets decodes shrink toward the target size, and RGB_565 stores two bytes per
    // pixel instead of the four of ARGB_8888, halving bitmap memory but dropping alpha.
    return builder
        .setDownsampleEnabled(true)
        .setBitmapsConfig(Bitmap.Config.RGB_565)
        .setMainDiskCacheConfig(mainDiskCacheConfig);
    
  }

  public static boolean hasBeenInitialized() {
    return com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized();
  }

  public void onHostResume() {
  }

  public void onHostPause() {
  }

  public void onHostDestroy() {
    // Skips clearing when Fresco was never initialized, because the pipeline getters used below
    // need it.
    if(com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized() && this.mClearOnDestroy) {
      this.clearSensitiveData();
    }

  }

  public String getName() {
    return "FrescoModule";
  }

  /**
   * Clears the pipeline's memory caches, then removes every entry from the bitmap counting, bitmap
   * and encoded memory caches with an always-true predicate; disk caches are not touched here.
   */
  public void clearSensitiveData() {
    com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
    com.facebook.imagepipeline.core.ImagePipelineFactory imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory();
    imagePipeline.getBitmapCountingMemoryCache().clear();
    imagePipeline.getBitmapCountingMemoryCache().removeAll(com.facebook.common.internal.AndroidPredicates.True());
    imagePipeline.getBitmapMemoryCache().removeAll(com.facebook.common.internal.AndroidPredicates.True());
    imagePipeline.getEncodedMemoryCache().removeAll(com.facebook.common.internal.AndroidPredicates.True());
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
