/*
 * Registers the app's object graph with Koin once at start. Databases, preferences, run-time
 * config, analytics, the Retrofit client, network helpers and file storage are singletons, and
 * each screen's view model is a factory, so every request builds a fresh one. Constructor
 * arguments are resolved by type with get(), so every parameter type must have a registration
 * here. Koin allows only one started context, so start must not run again until stopKoin has been
 * called.
 */
package com.dalterix.init.di

import android.app.Application
import com.dravirex.common.pojo.RunTimeAppConfig
import com.dravirex.data.DraviRexSharedPreferencesNew
import com.dravirex.data.FileManager
import com.dravirex.data.analytics.Analytics
import com.dravirex.data.db_handler.ContentDbHandler
import com.dravirex.data.db_handler.UserSpecificDbHandler
import com.dravirex.data.network.ApiClient
import com.dravirex.data.network.LoginUtility
import com.dravirex.data.network.SyncDataUtility
import com.dravirex.viewmodel.ActivityIntroSlidesViewModel
import com.dravirex.viewmodel.ActivitySettingsViewModel
import com.dravirex.viewmodel.AppConfig
import com.dravirex.viewmodel.CommonQuestionsFragmentViewModel
import com.dravirex.viewmodel.EmailLoginViewModel
import com.dravirex.viewmodel.ContentSearchDialogFragmentViewModel
import com.dravirex.viewmodel.FragmentProgressViewModel
import com.dravirex.viewmodel.HomeFragmentViewModel
import com.dravirex.viewmodel.LoginActivityViewModel
import com.dravirex.viewmodel.UnitDisplayActivityViewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit

/** Starts Koin with every bean the app fetches through KoinJavaComponent or hands to a view model. */
fun start(application: Application) {
    startKoin {
        modules(module {
            // Lets any get() that asks for an Application receive this one.
            single { application }
            single { ContentDbHandler.getInstance(application) }
            single { UserSpecificDbHandler.getInstance(application) }
            single { DraviRexSharedPreferencesNew.getInstance(application) }
            single { RunTimeAppConfig.getInstance() }
            single { Analytics(get(), get(), get()) }
            // Koin builds a single on its first request, so the client takes the base URL present
            // at that moment. A later change to RunTimeAppConfig's base URL does not rebuild it.
            single<Retrofit> { ApiClient.create(RunTimeAppConfig.getInstance().baseUrl) }
            single { LoginUtility(get(), get()) }
            single { SyncDataUtility(get(), get(), get(), get()) }
            single { FileManager(application) }
            // createdAtStart builds AppConfig while startKoin runs, instead of waiting for its
            // first request.
            single(createdAtStart = true) { AppConfig(get()) }

            factory { HomeFragmentViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
            factory { UnitDisplayActivityViewModel(get(), get(), get(), get(), get()) }
            factory { ActivitySettingsViewModel(get(), get()) }
            factory { ActivityIntroSlidesViewModel(get(), get()) }
            factory { CommonQuestionsFragmentViewModel(get()) }
            factory { ContentSearchDialogFragmentViewModel(get()) }
            factory { FragmentProgressViewModel(get(), get()) }
            factory { LoginActivityViewModel(get(), get(), get()) }
            // Analytics takes the user when built, so the sign-in screens build it only to send an event
            factory { EmailLoginViewModel(get(), get(), get(), get(), lazy { get<Analytics>() }) }
        })
    }
}
