/*
 * Loads the FAQ from the content database on an io thread and hands it to the screen through
 * faqData. Each fetchData call adds a new subscription, and all of them are disposed in onCleared
 * so none posts after the view model is gone.
 */
package com.dravirex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.pojo.FAQPojo;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.model.MetaFaq;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

/**
 * The FAQ of the content, loaded off the main thread.
 */
public class CommonQuestionsFragmentViewModel extends ViewModel {
    private final MutableLiveData<List<FAQPojo>> faqData = new MutableLiveData<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ContentDbHandler contentDbHandler;

    public CommonQuestionsFragmentViewModel(ContentDbHandler contentDbHandler) {
        this.contentDbHandler = contentDbHandler;
    }

    @Override
    protected void onCleared() {
        compositeDisposable.dispose();
    }

    public void fetchData() {
        // postValue is used because the result arrives on the io thread; on error the failure is
        // only logged and faqData keeps its last value.
        compositeDisposable.add(Single.fromCallable(() -> MetaFaq.getAllFaq(contentDbHandler))
                .subscribeOn(Schedulers.io())
                .subscribe(faqData::postValue, Timber::e));
    }

    public MutableLiveData<List<FAQPojo>> getFaqData() {
        return faqData;
    }
}
