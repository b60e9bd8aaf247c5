/*
 * Implements HomeComponent and, through it, VoiceMatchComponent. Each inject method builds a
 * screen's dependencies with new and hands them to that screen's MembersInjector, so nothing is
 * cached and the component holds no fields. The Builder must be given an ApplicationComponent
 * before build, through any of three setter names; the ActivityModule is optional. Three screens
 * get nothing injected, and the two voice-call screens first receive the main-thread Handler that
 * AbsVoiceCallActivity declares, then their own presenter.
 */
package com.ixvirio.app.singleton.home.internal.di.components;

import android.os.Handler;
import android.os.Looper;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.interactor.PersonInfoUseCase;
import com.ixvirio.app.singleton.home.presenter.EditProfilePresenter;
import com.ixvirio.app.singleton.home.presenter.PersonInfoPresenter;
import com.ixvirio.app.singleton.home.view.activity.EditProfileActivity;
import com.ixvirio.app.singleton.home.view.activity.EditProfileActivity_MembersInjector;
import com.ixvirio.app.singleton.home.view.activity.PersonInfoActivity2;
import com.ixvirio.app.singleton.home.view.activity.PersonInfoActivity2_MembersInjector;
import com.ixvirio.app.singleton.home.view.activity.RegisterUserAnalyzeActivity;
import com.ixvirio.app.singleton.home.view.activity.SelectLabelActivity;
import com.ixvirio.app.singleton.home.view.activity.SelectTradeActivity;
import com.ixvirio.app.singleton.home.view.activity.SelectTradeActivity_MembersInjector;
import com.ixvirio.app.singleton.home.view.activity.SettingActivity;
import com.ixvirio.app.singleton.home.voicecalls.HometownActivity;
import com.ixvirio.app.singleton.home.voicecalls.HometownActivity_MembersInjector;
import com.ixvirio.app.singleton.home.voicecalls.AbsVoiceCallActivity_MembersInjector;
import com.ixvirio.app.singleton.home.voicecalls.RecentVoiceCallsRecordActivity;
import com.ixvirio.app.singleton.home.voicecalls.RecentVoiceCallsRecordActivity_MembersInjector;
import com.ixvirio.app.singleton.home.voicecalls.VoiceCallActivity;
import com.ixvirio.app.singleton.home.voicecalls.VoiceCallActivity_MembersInjector;
import com.ixvirio.app.singleton.home.voicecalls.VoiceCallMatchActivity;
import com.ixvirio.app.singleton.home.voicecalls.VoiceCallMatchActivity_MembersInjector;
import com.ixvirio.app.singleton.home.voicecalls.presenter.CallPresenter;
import com.ixvirio.app.singleton.home.voicecalls.presenter.RecentVoiceCallsPresenterImpl;
import com.ixvirio.app.singleton.home.voicecalls.presenter.VoiceMatchCallPresenter;

import dagger.internal.Preconditions;

/**
 * Dagger component of the old home screens, written in the generated form.
 */
public final class DaggerHomeComponent implements HomeComponent {

    /**
     * The builder's values are not kept; every dependency is one this class can construct itself.
     */
    private DaggerHomeComponent(Builder builder) {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(SelectTradeActivity activity) {
        SelectTradeActivity_MembersInjector.injectPreferences(activity, new ConfigRepository());
    }

    /**
     * Empty because the screen has no members injected here; the method still has to exist to
     * satisfy HomeComponent.
     */
    @Override
    public void inject(SelectLabelActivity activity) {
    }

    @Override
    public void inject(RegisterUserAnalyzeActivity activity) {
    }

    @Override
    public void inject(HometownActivity activity) {
        HometownActivity_MembersInjector.injectDataRepository(activity, new ConfigRepository());
    }

    @Override
    public void inject(SettingActivity activity) {
    }

    @Override
    public void inject(PersonInfoActivity2 activity) {
        // The presenter gets its own PersonInfoUseCase, created just for this call.
        PersonInfoActivity2_MembersInjector.injectPresenter(activity, new PersonInfoPresenter(new PersonInfoUseCase()));
        PersonInfoActivity2_MembersInjector.injectUserRepository(activity, new ConfigRepository());
    }

    @Override
    public void inject(EditProfileActivity activity) {
        // A single use case is shared, so the activity's target and its presenter refer to the
        // same instance, unlike PersonInfoActivity2, where only the presenter holds one.
        PersonInfoUseCase personInfoUseCase = new PersonInfoUseCase();
        EditProfileActivity_MembersInjector.injectTarget(activity, personInfoUseCase);
        EditProfileActivity_MembersInjector.injectPresenter(activity, new EditProfilePresenter(personInfoUseCase));
    }

    @Override
    public void inject(RecentVoiceCallsRecordActivity activity) {
        RecentVoiceCallsRecordActivity_MembersInjector.injectPresenter(activity, new RecentVoiceCallsPresenterImpl());
    }

    @Override
    public void inject(VoiceCallActivity activity) {
        // The Handler is bound to the main looper, so anything posted through it runs on the UI
        // thread whatever thread performs the injection.
        AbsVoiceCallActivity_MembersInjector.injectHandler(activity, new Handler(Looper.getMainLooper()));
        VoiceCallActivity_MembersInjector.injectPresenter(activity, new CallPresenter());
    }

    @Override
    public void inject(VoiceCallMatchActivity activity) {
        AbsVoiceCallActivity_MembersInjector.injectHandler(activity, new Handler(Looper.getMainLooper()));
        VoiceCallMatchActivity_MembersInjector.injectPresenter(activity, new VoiceMatchCallPresenter());
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;
        private ActivityModule activityModule;

        private Builder() {
        }

        public DaggerHomeComponent build() {
            // Only applicationComponent is required; activityModule may still be null here.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerHomeComponent(this);
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * appComponent and singletonComponent both set the same field as applicationComponent, so
         * whichever call comes last wins.
         */
        public Builder appComponent(ApplicationComponent applicationComponent) {
            return applicationComponent(applicationComponent);
        }

        public Builder singletonComponent(ApplicationComponent applicationComponent) {
            return applicationComponent(applicationComponent);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // A null argument throws NullPointerException at this call rather than at build.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }
    }
}
