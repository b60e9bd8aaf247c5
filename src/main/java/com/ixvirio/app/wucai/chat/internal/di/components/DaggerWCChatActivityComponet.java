/*
 * Builds the chat object graph once per component and injects it into the chat screen, the home
 * screen and the conversation list. initialize wires providers in dependency order: the database
 * factory of the application component feeds the two data repositories, whose module-wrapped and
 * cached forms feed the friend query use cases and, with the message use case factories, the
 * presenter factory. Each inject method only calls get on these providers. Cached bindings
 * therefore hand the same instance to every target of one component, while uncached ones build a
 * new instance on each call.
 */
package com.ixvirio.app.wucai.chat.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.wucai.activity.WCMainActivity;
import com.ixvirio.app.wucai.activity.WCMainActivity_MembersInjector;
import com.ixvirio.app.wucai.chat.api.DeleteMessageUseCase_Factory;
import com.ixvirio.app.wucai.chat.api.GetBeforeMessageListUseCase_Factory;
import com.ixvirio.app.wucai.chat.api.GetMessageListUseCase_Factory;
import com.ixvirio.app.wucai.chat.api.GetPhotoMsgListUseCase_Factory;
import com.ixvirio.app.wucai.chat.api.QueryFriendByGroupIdUseCase;
import com.ixvirio.app.wucai.chat.api.QueryFriendByUserIdUseCase;
import com.ixvirio.app.wucai.chat.api.WCFriendDataRepository;
import com.ixvirio.app.wucai.chat.api.WCFriendRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageDataRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageRepository;
import com.ixvirio.app.wucai.chat.internal.di.modules.WCChatActivityModule;
import com.ixvirio.app.wucai.chat.internal.di.modules.WCChatActivityModule_ProvideWCFriendRepositoryFactory;
import com.ixvirio.app.wucai.chat.internal.di.modules.WCChatActivityModule_ProvideWCMessageRepositoryFactory;
import com.ixvirio.app.wucai.chat.internal.di.modules.WCChatActivityModule_ProviderWcChatPresenterFactory;
import com.ixvirio.app.wucai.chat.presenter.WuCaiChatPresenter;
import com.ixvirio.app.wucai.chat.presenter.impl.WCChatPresenterImpl;
import com.ixvirio.app.wucai.chat.presenter.impl.WCChatPresenterImpl_Factory;
import com.ixvirio.app.wucai.chat.ui.activity.WuCaiChatActivity;
import com.ixvirio.app.wucai.chat.ui.activity.WuCaiChatActivity_MembersInjector;
import com.ixvirio.app.wucai.view.fragment.ContactsChatFragment;
import com.ixvirio.app.wucai.view.fragment.ContactsChatFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component of {@link WCChatActivityComponet}, written in the generated form. The two
 * repository bindings and the presenter are scoped to the component; the data repositories and use
 * cases are built anew for each request, on the database factory of the application component.
 */
public final class DaggerWCChatActivityComponet implements WCChatActivityComponet {
  /**
   * Read through the application component on each get, so this class never caches the factory
   * itself.
   */
  private Provider<DatabaseFactory> databaseFactoryProvider;

  /**
   * Not cached: each get builds a new data repository. The presenter factory and the conversation
   * list use it directly, and the cached friend repository wraps the one built on its first get.
   */
  private Provider<WCFriendDataRepository> wCFriendDataRepositoryProvider;

  private Provider<WCMessageDataRepository> wCMessageDataRepositoryProvider;

  /**
   * Cached by DoubleCheck: the first get runs the module's provide method, and later gets return
   * that same instance.
   */
  private Provider<WCFriendRepository> provideWCFriendRepositoryProvider;

  private Provider<WCMessageRepository> provideWCMessageRepositoryProvider;

  private Provider<QueryFriendByGroupIdUseCase> queryFriendByGroupIdUseCaseProvider;

  private Provider<QueryFriendByUserIdUseCase> queryFriendByUserIdUseCaseProvider;

  /**
   * Not cached itself, but only the cached presenter provider calls it, so one presenter exists
   * per component.
   */
  private Provider<WCChatPresenterImpl> wCChatPresenterImplProvider;

  private Provider<WuCaiChatPresenter> providerWcChatPresenterProvider;

  /**
   * Private, so instances come only from Builder.build, after it has checked the required parts.
   */
  private DaggerWCChatActivityComponet(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call takes the provider objects it is handed at that moment. A
   * field still null when a later line reads it would be passed on as null.
   */
  private void initialize(final Builder builder) {
    final ApplicationComponent applicationComponent = builder.applicationComponent;
    this.databaseFactoryProvider = new Provider<DatabaseFactory>() {
      @Override
      public DatabaseFactory get() {
        // Throws NullPointerException with this text if the application component gives no
        // factory.
        return Preconditions.checkNotNull(applicationComponent.databaseFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.wCFriendDataRepositoryProvider = new Provider<WCFriendDataRepository>() {
      @Override
      public WCFriendDataRepository get() {
        return new WCFriendDataRepository(databaseFactoryProvider.get());
      }
    };
    this.wCMessageDataRepositoryProvider = new Provider<WCMessageDataRepository>() {
      @Override
      public WCMessageDataRepository get() {
        return new WCMessageDataRepository(databaseFactoryProvider.get());
      }
    };
    // Must follow the data repository providers above, which it wraps. Creating the factory does
    // not run the module yet; that happens on the first get.
    this.provideWCFriendRepositoryProvider = DoubleCheck.provider(WCChatActivityModule_ProvideWCFriendRepositoryFactory.create(builder.wCChatActivityModule, wCFriendDataRepositoryProvider));
    this.provideWCMessageRepositoryProvider = DoubleCheck.provider(WCChatActivityModule_ProvideWCMessageRepositoryFactory.create(builder.wCChatActivityModule, wCMessageDataRepositoryProvider));
    this.queryFriendByGroupIdUseCaseProvider = new Provider<QueryFriendByGroupIdUseCase>() {
      @Override
      public QueryFriendByGroupIdUseCase get() {
        // The field is read at get time, so each new query use case shares the cached friend
        // repository.
        return new QueryFriendByGroupIdUseCase(provideWCFriendRepositoryProvider.get());
      }
    };
    this.queryFriendByUserIdUseCaseProvider = new Provider<QueryFriendByUserIdUseCase>() {
      @Override
      public QueryFriendByUserIdUseCase get() {
        return new QueryFriendByUserIdUseCase(provideWCFriendRepositoryProvider.get());
      }
    };
    // GetMessageListUseCase gets the uncached message data repository provider. The before-list,
    // photo-list and delete use cases get the cached message repository.
    this.wCChatPresenterImplProvider = WCChatPresenterImpl_Factory.create(
        GetMessageListUseCase_Factory.create(wCMessageDataRepositoryProvider),
        DeleteMessageUseCase_Factory.create(provideWCMessageRepositoryProvider),
        queryFriendByGroupIdUseCaseProvider,
        queryFriendByUserIdUseCaseProvider,
        provideWCMessageRepositoryProvider,
        wCFriendDataRepositoryProvider,
        GetBeforeMessageListUseCase_Factory.create(provideWCMessageRepositoryProvider),
        GetPhotoMsgListUseCase_Factory.create(provideWCMessageRepositoryProvider));
    // Caching here keeps one presenter per component, however often the chat screen is injected.
    this.providerWcChatPresenterProvider = DoubleCheck.provider(WCChatActivityModule_ProviderWcChatPresenterFactory.create(builder.wCChatActivityModule, wCChatPresenterImplProvider));
  }

  @Override
  public void inject(WuCaiChatActivity activity) {
    // The first inject call builds the presenter and its whole chain of use cases.
    WuCaiChatActivity_MembersInjector.injectMPresenter(activity, providerWcChatPresenterProvider.get());
  }

  @Override
  public void inject(WCMainActivity activity) {
    // A main activity and a fragment injected by the same component receive the same two cached
    // repository instances.
    WCMainActivity_MembersInjector.injectMFriendRepository(activity, provideWCFriendRepositoryProvider.get());
    WCMainActivity_MembersInjector.injectMMessageRepository(activity, provideWCMessageRepositoryProvider.get());
  }

  @Override
  public void inject(ContactsChatFragment fragment) {
    ContactsChatFragment_MembersInjector.injectMMessageRepository(fragment, provideWCMessageRepositoryProvider.get());
    ContactsChatFragment_MembersInjector.injectMFriendRepository(fragment, provideWCFriendRepositoryProvider.get());
    // A new data repository on each inject call.
    ContactsChatFragment_MembersInjector.injectMWCFriendDataRepository(fragment, wCFriendDataRepositoryProvider.get());
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private WCChatActivityModule wCChatActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public WCChatActivityComponet build() {
      // The activity module must be set explicitly; build fails with IllegalStateException
      // otherwise.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (wCChatActivityModule == null) {
        // The chat module has a no-argument default, so setting it is optional.
        this.wCChatActivityModule = new WCChatActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWCChatActivityComponet(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws NullPointerException at once rather than at build time.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder wCChatActivityModule(WCChatActivityModule wCChatActivityModule) {
      this.wCChatActivityModule = Preconditions.checkNotNull(wCChatActivityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
