/*
 * Dagger module that supplies app-wide objects: the application (as both Context and
 * BaseApplication), the location system service, two listeners passed in from outside, a shared
 * Gson, and the bindings of UIThread and JobExecutor to the domain executor interfaces. Values are
 * collected by the nested Builder, copied into final fields by the constructor, and returned
 * unchanged by the provider methods. Under a @Singleton component, Dagger calls each provider at
 * most once and reuses the result. Builder setters may be called in any order, and nothing is
 * validated when the module is built.
 */
package com.ixvirio.app.common.internal.di.modules;

import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.common.UIThread;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.application.proxy.listener.ApplicationActionProxyListener;
import com.ixvirio.app.data.executor.JobExecutor;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.net.http.HttpErrorProcessProxyListener;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * @描述: "Application"的Module，注入全局依赖。
 */
@Module
public class ApplicationModule {
    private final BaseApplication mApplication;
    private final ApplicationActionProxyListener mApplicationActionProxyListener;
    private final HttpErrorProcessProxyListener mHttpErrorProcessProxyListener;

    public ApplicationModule(@NonNull Builder builder) {
        mApplication = builder.application;
        mApplicationActionProxyListener = builder.applicationActionProxyListener;
        mHttpErrorProcessProxyListener = builder.httpErrorProcessProxyListener;
    }

    /**
     * BaseApplication的Context
     *
     * @return
     */
    @Provides
    @Singleton
    Context provideContext() {
        // Injected Context is the application object itself, not an Activity, so it lives for the
        // whole process.
        return mApplication;
    }

    /**
     * BaseApplication
     *
     * @return
     */
    @Provides
    @Singleton
    BaseApplication provideApplication() {
        return mApplication;
    }

    /**
     * LocationManager
     *
     * @return
     */
    @Provides
    @Singleton
    LocationManager provideLocationManager() {
        // The cast is needed because getSystemService returns Object; with @Singleton the lookup
        // happens once.
        return (LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * ApplicationActionProxyListener
     *
     * @return
     */
    @Provides
    @Singleton
    ApplicationActionProxyListener provideApplicationActionProxyListener() {
        return mApplicationActionProxyListener;
    }

    /**
     * HttpErrorProcessProxyListener
     *
     * @return
     */
    @Provides
    @Singleton
    HttpErrorProcessProxyListener provideHttpErrorProcessProxyListener() {
        return mHttpErrorProcessProxyListener;
    }

    /**
     * 用于数据对象之间的转换
     *
     * @return
     */
    @Provides
    @Singleton
    Gson provideGson() {
        // Shares the Gson from AppTools, so injected code gets whatever configuration that
        // instance carries.
        return AppTools.getGson();
    }

    /**
     * 线程切换的处理。
     *
     * @param uiThread
     * @return
     */
    @Provides
    @Singleton
    PostExecutionThread providePostExecutionThread(UIThread uiThread) {
        // Dagger builds the UIThread argument itself; this method only exposes it under the domain
        // PostExecutionThread type.
        return uiThread;
    }

    /**
     * 线程池的操作。
     *
     * @param jobExecutor
     * @return
     */
    @Provides
    @Singleton
    ThreadExecutor provideThreadExecutor(JobExecutor jobExecutor) {
        // Same pattern as above: the JobExecutor built by Dagger is handed out as the domain
        // ThreadExecutor.
        return jobExecutor;
    }

    /**
     * Fluent builder; each setter returns this so calls can be chained before build().
     */
    public static class Builder {
        private BaseApplication application;
        private ApplicationActionProxyListener applicationActionProxyListener;
        private HttpErrorProcessProxyListener httpErrorProcessProxyListener;

        public Builder() {
        }

        public Builder application(@NonNull BaseApplication application) {
            this.application = application;
            return this;
        }

        public Builder applicationActionProxyListener(ApplicationActionProxyListener applicationActionProxyListener) {
            this.applicationActionProxyListener = applicationActionProxyListener;
            return this;
        }

        public Builder httpErrorProcessProxyListener(HttpErrorProcessProxyListener httpErrorProcessProxyListener) {
            this.httpErrorProcessProxyListener = httpErrorProcessProxyListener;
            return this;
        }

        /**
         * Performs no checks, so missing values surface only when a provider is first used.
         */
        public ApplicationModule build() {
            return new ApplicationModule(this);
        }
    }
}
