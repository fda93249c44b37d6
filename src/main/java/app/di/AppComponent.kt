package app.di

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.syderix.core.model.DeviceConfig
import com.syderix.core.model.DeviceConfig_Factory
import com.syderix.core.util.ApplicationLifecycleObserver

import accountdetails.AccountDetailsViewModel
import app.addcontact.AddByPhoneFragment
import app.addcontact.AddToTrackViewModel
import app.profile.changes.ProfileChangesFragment
import app.profile.changes.ProfileEventsFragment
import app.analytics.AnalyticsHelper
import app.analytics.FirebaseAnalyticsTracker
import app.galmelix.GalmeLixViewModel
import app.localization.DataManagerImpl
import app.localization.LocalizationPresenter
import app.module.AppModule
import app.observable.NotificationObservable
import app.lookup.profile.ProfileSummaryViewModel
import app.paywall.PackagesViewModel
import app.paywall.TrialPaywallFragment
import app.preferences.AppPreferences
import app.preferences.SharedPreferencesStore
import app.ralvovio.SyncCodeViewModel
import app.settings.SettingsViewModel
import app.subscriptions.ManageSubscriptionsViewModel
import app.tracking.HomeViewModel
import app.ui.NotificationHelper
import com.zenlador.app.view.home.HomeActivity
import app.walkthrough.WalkThroughViewModel
import child.ChildViewModel
import com.syderix.core.model.PushEvent
import network.auth.AccessTokenAuthenticator
import notificationsettings.NotificationSettingsViewModel
import network.auth.AccessTokenInterceptor
import network.auth.ApiService
import network.auth.AuthService
import passcode.PasscodeViewModel
import repository.AuthRepository
import repository.DeviceRepository
import repository.UserRepository
import splash.SplashViewModel
import subscription.SubscriptionStatus
import walkthrough.WalkThroughReviewViewModel

import io.objectbox.BoxStore
import localization.LocalizationStore
import localization.ObjectBoxLocalizationStore
import localization2.LocalizationRepository
import localization2.RemoteFetcher
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import javax.inject.Provider

/**
 * The app's object graph, built once by MyApplication from the providers in app/di. Each
 * provider hands out one shared instance, made on first use.
 */
@Suppress("UNCHECKED_CAST")
class AppComponent(module: AppModule) {

    val contextProvider: Provider<Context> = AppProvider(module, 2) as Provider<Context>

    val gsonProvider: Provider<Gson> = single(AppProvider(module, 1))

    val deviceConfigProvider: Provider<DeviceConfig> = single(
        DeviceConfig_Factory.create(
            contextProvider,
            AppProvider(module, 3) as Provider<String>,
            AppProvider(module, 6) as Provider<String>,
            AppProvider(module, 5) as Provider<Int>
        )
    )

    val appPreferencesProvider: Provider<AppPreferences> = single(
        ServiceProvider(module, Provider { SharedPreferencesStore(contextProvider.get(), deviceConfigProvider.get()) }, 5)
    )

    val analyticsHelperProvider: Provider<AnalyticsHelper> = single(
        ServiceProvider(module, Provider {
            FirebaseAnalyticsTracker(ServiceProvider(module, contextProvider, 4).get() as FirebaseAnalytics)
        }, 0)
    )

    val subscriptionStatusProvider: Provider<SubscriptionStatus> = single(Provider {
        SubscriptionStatus(ServiceProvider(module, contextProvider, 6).get() as SharedPreferences, analyticsHelperProvider.get())
    })

    val authServiceProvider: Provider<AuthService> = single(ServiceProvider(module, gsonProvider, 7))

    val authRepositoryProvider: Provider<AuthRepository> = single(Provider {
        AuthRepository(authServiceProvider.get(), subscriptionStatusProvider.get(), deviceConfigProvider.get())
    })

    val apiServiceProvider: Provider<ApiService> = single(
        ApiServiceProvider(
            module,
            gsonProvider,
            Provider { AccessTokenInterceptor(subscriptionStatusProvider.get()) },
            Provider { AccessTokenAuthenticator(authRepositoryProvider, subscriptionStatusProvider.get()) }
        )
    )

    val deviceRepositoryProvider: Provider<DeviceRepository> = single(Provider {
        DeviceRepository(apiServiceProvider.get(), deviceConfigProvider.get(), subscriptionStatusProvider.get())
    })

    val userRepositoryProvider: Provider<UserRepository> = single(Provider {
        UserRepository(apiServiceProvider.get(), deviceConfigProvider.get(), appPreferencesProvider.get())
    })

    val notificationObservableProvider: Provider<NotificationObservable<PushEvent>> = single(AppProvider(module, 4))

    /** The app's ObjectBox store (files/objectbox/TrackerDB_V3), opened on first use. */
    val boxStoreProvider: Provider<BoxStore> = single(ServiceProvider(module, contextProvider, 2))

    val localizationStoreProvider: Provider<LocalizationStore> = single(
        ServiceProvider(module, Provider { ObjectBoxLocalizationStore(boxStoreProvider.get()) }, 3)
    )

    val lifecycleObserverProvider: Provider<ApplicationLifecycleObserver> = single(Provider { ApplicationLifecycleObserver() })

    /** Localizations fetched from the backend by language, kept in the local store. */
    val localizationRepositoryProvider: Provider<LocalizationRepository> = single(ServiceProvider(module, Provider {
        DataManagerImpl(
            Retrofit.Builder()
                .baseUrl(AppModule.baseUrl())
                .addConverterFactory(GsonConverterFactory.create(gsonProvider.get()))
                .client(AppModule.httpClientBuilder().build())
                .build()
                .create(RemoteFetcher::class.java),
            localizationStoreProvider.get()
        )
    }, 1))

    val localizationPresenterProvider: Provider<LocalizationPresenter> = single(Provider {
        LocalizationPresenter(appPreferencesProvider.get(), localizationRepositoryProvider.get())
    })

    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = single(Provider {
        ViewModelFactory(
            mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(
                GalmeLixViewModel::class.java to Provider {
                    GalmeLixViewModel(userRepositoryProvider.get(), notificationObservableProvider.get())
                },
                WalkThroughViewModel::class.java to Provider {
                    WalkThroughViewModel(userRepositoryProvider.get(), appPreferencesProvider.get())
                },
                WalkThroughReviewViewModel::class.java to Provider {
                    WalkThroughReviewViewModel(userRepositoryProvider.get(), appPreferencesProvider.get())
                },
                HomeViewModel::class.java to Provider {
                    HomeViewModel(
                        userRepositoryProvider.get(), notificationObservableProvider.get(), appPreferencesProvider.get(),
                        localizationStoreProvider.get(), subscriptionStatusProvider.get()
                    )
                },
                SplashViewModel::class.java to Provider {
                    SplashViewModel(
                        deviceRepositoryProvider.get(), authRepositoryProvider.get(), userRepositoryProvider.get(),
                        subscriptionStatusProvider.get(), appPreferencesProvider.get()
                    )
                },
                ChildViewModel::class.java to Provider { ChildViewModel(appPreferencesProvider.get()) },
                SyncCodeViewModel::class.java to Provider { SyncCodeViewModel(appPreferencesProvider.get()) },
                PackagesViewModel::class.java to Provider {
                    PackagesViewModel(
                        userRepositoryProvider.get(), subscriptionStatusProvider.get(), appPreferencesProvider.get(),
                        contextProvider.get().resources
                    )
                },
                ProfileSummaryViewModel::class.java to Provider {
                    ProfileSummaryViewModel(userRepositoryProvider.get(), appPreferencesProvider.get())
                },
                ManageSubscriptionsViewModel::class.java to Provider {
                    ManageSubscriptionsViewModel(userRepositoryProvider.get(), subscriptionStatusProvider.get())
                },
                AddToTrackViewModel::class.java to Provider { AddToTrackViewModel(userRepositoryProvider.get()) },
                NotificationSettingsViewModel::class.java to Provider { NotificationSettingsViewModel(userRepositoryProvider.get()) },
                PasscodeViewModel::class.java to Provider {
                    PasscodeViewModel(subscriptionStatusProvider.get(), appPreferencesProvider.get())
                },
                SettingsViewModel::class.java to Provider {
                    SettingsViewModel(userRepositoryProvider.get(), appPreferencesProvider.get(), localizationRepositoryProvider.get())
                },
                app.gallery.GalleryViewModel::class.java to Provider { app.gallery.GalleryViewModel() },
                AccountDetailsViewModel::class.java to Provider {
                    AccountDetailsViewModel(userRepositoryProvider.get(), appPreferencesProvider.get(), notificationObservableProvider.get())
                }
            )
        )
    })

    fun inject(fragment: AddByPhoneFragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get()
        fragment.deviceConfig = deviceConfigProvider.get()
        fragment.analyticsHelper = analyticsHelperProvider.get()
    }

    fun inject(activity: HomeActivity) {
        activity.viewModelFactory = viewModelFactoryProvider.get()
        activity.analyticsHelper = analyticsHelperProvider.get()
        activity.userManager = subscriptionStatusProvider.get()
        activity.prefsHelper = appPreferencesProvider.get()
        activity.applicationLifecycleObserver = lifecycleObserverProvider.get()
        activity.notifier = NotificationHelper(contextProvider.get())
        activity.dbHelper = localizationStoreProvider.get()
    }

    fun inject(fragment: TrialPaywallFragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get()
        fragment.prefsHelper = appPreferencesProvider.get()
        fragment.userManager = subscriptionStatusProvider.get()
    }

    fun inject(fragment: ProfileChangesFragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get()
        fragment.userManager = subscriptionStatusProvider.get()
        fragment.analyticsHelper = analyticsHelperProvider.get()
    }

    fun inject(fragment: ProfileEventsFragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get()
        fragment.analyticsHelper = analyticsHelperProvider.get()
    }

    private fun <T> single(provider: Provider<*>): Provider<T> {
        val instance by lazy { provider.get() as T }
        return Provider { instance }
    }
}
