/*
 * Builds the per-course progress list on an io thread from both databases and posts it to
 * progressData. Courses come from MetaCourse with their completion status drawn from the user
 * database. Scores take two more queries per course: the total from content, and the obtained
 * score from both databases. The subscription is disposed in onCleared.
 */
package com.dravirex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaCourse;
import com.dravirex.viewmodel.pojo.CourseProgressPOJO;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Per course: sub-topics done of the unlocked ones, and quiz score obtained of the total.
 */
public class FragmentProgressViewModel extends ViewModel {
    private final MutableLiveData<ArrayList<CourseProgressPOJO>> progressData = new MutableLiveData<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final UserSpecificDbHandler userSpecificDbHandler;
    private final ContentDbHandler contentDbHandler;

    public FragmentProgressViewModel(UserSpecificDbHandler userSpecificDbHandler, ContentDbHandler contentDbHandler) {
        this.userSpecificDbHandler = userSpecificDbHandler;
        this.contentDbHandler = contentDbHandler;
    }

    @Override
    protected void onCleared() {
        compositeDisposable.dispose();
    }

    public void start() {
        // Any exception in this callable goes to Timber only; progressData keeps its last value.
        compositeDisposable.add(Single.fromCallable(() -> {
            ArrayList<CourseProgressPOJO> list = new ArrayList<>();
            // Each course adds two score queries, so the work grows with the number of courses;
            // the list keeps MetaCourse's order.
            for (MetaCourse course : MetaCourse.getAllCoursesWithCompletedStatus(userSpecificDbHandler, contentDbHandler)) {
                // Argument order: name, total and completed sub-topics, total and obtained score,
                // locked flag.
                list.add(new CourseProgressPOJO(course.getName(), course.getCourseProgress().getTotalSubTopics(),
                        course.getCourseProgress().getCompletedSubTopics(), MetaCourse.getTotalScore(contentDbHandler, course.getId()),
                        MetaCourse.getObtainedScore(userSpecificDbHandler, contentDbHandler, course.getId()), course.isLocked()));
            }
            return list;
        })
                .subscribeOn(Schedulers.io())
                .subscribe(progressData::postValue, Timber::e));
    }

    public MutableLiveData<ArrayList<CourseProgressPOJO>> getProgressData() {
        return progressData;
    }
}
