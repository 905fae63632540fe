/*
 * Owns one application-wide ViewModelStore, so ViewModels obtained through appViewModelProvider
 * live as long as the process rather than any screen. attachBaseContext publishes the instance to
 * AppContextHolder and the companion before onCreate creates the store, so getViewModelStore and
 * appViewModelProvider must not be used until onCreate has run.
 */
package com.obtezo.appstore.lite.commlib

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.context.AppContextHolder

open class BaseApplication : Application(), ViewModelStoreOwner {
    private lateinit var mAppViewModelStore: ViewModelStore
    private var appViewModelFactory: ViewModelProvider.AndroidViewModelFactory? = null
    override fun getViewModelStore(): ViewModelStore {
        return mAppViewModelStore
    }

    /**
     * Builds a new provider on each access, but all of them share this store and the one cached
     * factory, so asking twice for the same ViewModel class gives the same instance.
     */
    val appViewModelProvider: ViewModelProvider
        get() {
            if (appViewModelFactory == null) {
                appViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
            }
            return ViewModelProvider(this, appViewModelFactory!!)
        }

    override fun onCreate() {
        super.onCreate()
        mAppViewModelStore = ViewModelStore()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppContextHolder.app = this
        mApplication = this
    }

    companion object {
        var mApplication: BaseApplication? = null

        /** The running application, null before it is created. */
        @JvmStatic
        fun getInstance(): BaseApplication? = mApplication
    }
}
