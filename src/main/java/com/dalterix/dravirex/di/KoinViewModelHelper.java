/*
 * One shared factory sends every view model request to Koin. injectViewModel wraps a
 * ViewModelProvider lookup in a Kotlin Lazy, so a second getValue, or another lookup in the same
 * store, returns the same instance.
 */
package com.dalterix.dravirex.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * View models for Java screens: Koin builds the instance, the owner's ViewModelStore keeps it.
 */
public class KoinViewModelHelper {
    private static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // ViewModelProvider calls this only when the store holds no instance of modelClass
            // yet. Koin must have a definition for that class.
            return KoinJavaComponent.get(modelClass);
        }
    };

    /** Resolved on first getValue, so it can be a field initialiser of an activity or fragment. */
    public static <T extends ViewModel> Lazy<T> injectViewModel(Class<T> clazz, ViewModelStoreOwner owner) {
        return LazyKt.lazy(() -> new ViewModelProvider(owner, FACTORY).get(clazz));
    }
}
