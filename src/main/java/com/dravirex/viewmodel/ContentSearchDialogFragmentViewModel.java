/*
 * Runs each search query against the content database on an io thread and posts the result list to
 * searchResultData. Pending searches are disposed when the view model is cleared.
 */
package com.dravirex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.pojo.ContentSearchResultPojo;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.model.MetaSubTopic;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

/**
 * Search over course, topic and sub-topic names; an empty query gives the suggestions.
 */
public class ContentSearchDialogFragmentViewModel extends ViewModel {
    private final MutableLiveData<List<ContentSearchResultPojo>> searchResultData = new MutableLiveData<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ContentDbHandler contentDbHandler;

    public ContentSearchDialogFragmentViewModel(ContentDbHandler contentDbHandler) {
        this.contentDbHandler = contentDbHandler;
    }

    @Override
    protected void onCleared() {
        compositeDisposable.dispose();
    }

    public void getSearchResultForQuery(String query) {
        // Earlier queries are not cancelled when a new one starts; each posts when it finishes, so
        // the value seen last comes from whichever search ended last. Errors are only logged.
        compositeDisposable.add(Single.fromCallable(() -> MetaSubTopic.search(contentDbHandler, query))
                .subscribeOn(Schedulers.io())
                .subscribe(searchResultData::postValue, Timber::e));
    }

    public MutableLiveData<List<ContentSearchResultPojo>> getSearchResultData() {
        return searchResultData;
    }
}
