/*
 * Loads the units of one subtopic from the content and user databases, flattens them into one list
 * of displayable items, and records the learner's progress as they page through content, answer
 * quizzes and fill feedback forms. start must run first: its background load fills unitList,
 * itemList, contentList, coursePOJO and subTopic, and until it finishes those getters return null.
 * One AnalyticsDataPojo, created with the construction time, collects counts and time spent over
 * the screen's lifetime and is sent as a single event by sendEventOnSubtopicQuit. Database work
 * runs on the io scheduler under one CompositeDisposable, and LiveData fields carry results back
 * to the view.
 */
package com.dravirex.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.pojo.MappingUnitToSkillPojo;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MappingUnitToSkill;
import com.dravirex.data.model.MetaContent;
import com.dravirex.data.model.MetaContentUnit;
import com.dravirex.data.model.MetaCourse;
import com.dravirex.data.model.MetaFeedback;
import com.dravirex.data.model.MetaFeedbackForm;
import com.dravirex.data.model.MetaQuizUnit;
import com.dravirex.data.model.MetaSubTopic;
import com.dravirex.data.model.MetaUnit;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.data.model.UserSkills;
import com.dravirex.viewmodel.pojo.AnalyticsDataPojo;
import com.dravirex.viewmodel.pojo.ContentPojo;
import com.dravirex.viewmodel.pojo.CoursePOJO;
import com.dravirex.viewmodel.pojo.EmptyUnitPojo;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;
import com.dravirex.viewmodel.pojo.SubTopic;
import com.dravirex.viewmodel.pojo.UnitEndPojo;
import com.dravirex.viewmodel.pojo.UnitPojo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UnitDisplayActivityViewModel extends ViewModel {

    private static final String TAG = "UnitDisplayActivityView";
    /**
     * Static, so every instance and every subscriber share it; onLastPageSelected emits the
     * subtopic id here from an io thread, so subscribers receive it on that thread unless they
     * switch.
     */
    public static PublishSubject<Integer> subTopicCompleteObservable = PublishSubject.create();
    /**
     * One entry per unit of the subtopic in load order, including units whose type adds nothing to
     * itemList.
     */
    private List<UnitPojo> unitList;
    /**
     * The pages in display order: each content item, quiz and feedback form, then one end marker.
     */
    private List<Object> itemList;
    private ArrayList<ContentPojo> contentList;
    /**
     * Posted once per successful load, holding the same list object as itemList.
     */
    private MutableLiveData<List<Object>> allItemsData = new MutableLiveData<>();
    private AppConfig appConfig;
    private MutableLiveData<Boolean> isRefreshForPosterEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> swipeHelpEnabled = new MutableLiveData<>();
    private ContentDbHandler contentDbHandler;
    private UserSpecificDbHandler userSpecificDbHandler;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private DraviRexSharedPreferencesNew sharedPref;
    /**
     * Set synchronously by start, so onLastPageSelected and submitFeedback can use it even while
     * the load is still running.
     */
    private int subTopicId;
    private CoursePOJO coursePOJO;
    /**
     * Posted true when start finds no course for the id; then allItemsData is never posted and
     * coursePOJO and subTopic stay null.
     */
    private MutableLiveData<Boolean> courseNotFound = new MutableLiveData<>();
    private Analytics analytics;
    private AnalyticsDataPojo analyticsDataPojo;
    /**
     * Snapshot taken at load time; sendEventOnSubtopicQuit reads completion state from here, so
     * completing the subtopic later on this screen does not change it.
     */
    private SubTopic subTopic;


    public UnitDisplayActivityViewModel(AppConfig appConfig, ContentDbHandler contentDbHandler,
                                        UserSpecificDbHandler userSpecificDbHandler,
                                        DraviRexSharedPreferencesNew sharedPref,
                                        Analytics analytics) {
        this.appConfig = appConfig;
        this.contentDbHandler = contentDbHandler;
        this.userSpecificDbHandler = userSpecificDbHandler;
        this.sharedPref = sharedPref;
        this.analytics = analytics;
        // The start time used for time spent is when the view model is built, not when start is
        // called.
        this.analyticsDataPojo = new AnalyticsDataPojo(System.currentTimeMillis());
    }

    public void start(int idCourse, int idSubTopic) {
        subTopicId = idSubTopic;
        sharedPref.setLatestCourse(idCourse);
        // setValue requires the main thread, so start must be called there; the loaded results
        // below use postValue because they arrive on an io thread.
        isRefreshForPosterEnabled.setValue(appConfig.refreshContentEnabled);
        // The overlay shows only when both the remote flag and the stored preference allow it;
        // updateShouldShowSwipeHelp changes the preference side.
        swipeHelpEnabled.setValue
                (appConfig.showSwipeLeftOverlay && sharedPref.shouldShowSwipeHelp());
        // Both the query and the subscriber run on io threads, so all database reads in the
        // callback stay off the main thread. A second call to start replaces the lists with new
        // ones rather than appending.
        compositeDisposable.add(Observable.fromCallable(() -> MetaUnit.getAllUnitsForSubTopic(userSpecificDbHandler, contentDbHandler, idSubTopic))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(units -> {
                    contentList = new ArrayList<>();
                    unitList = new ArrayList<>();
                    itemList = new ArrayList<>();
                    for(int i = 0; i < units.size(); i++) {
                        // Every unit goes into unitList; content units add all their items to both
                        // itemList and contentList, so contentList is the content-only subset of
                        // itemList in the same order.
                        UnitPojo unitPojo = UnitPojo.copyFrom(units.get(i));
                        unitList.add(unitPojo);
                        if(units.get(i) instanceof MetaContentUnit) {
                            List<ContentPojo> tempContentList = ContentPojo.copyFrom((((MetaContentUnit)units.get(i)).getContentList()),
                                    analyticsDataPojo);
                            itemList.addAll(tempContentList);
                            contentList.addAll(tempContentList);
                        } else if(units.get(i) instanceof MetaQuizUnit) {
                            // Questions are loaded now so submitQuiz can score without a database
                            // read; the quiz and its question count are added to the available
                            // totals.
                            QuizUnitPojo quizUnitPojo = new QuizUnitPojo(units.get(i));
                            quizUnitPojo.questions = MetaQuizUnit.getQuestions(contentDbHandler, quizUnitPojo.id);
                            itemList.add(quizUnitPojo);
                            analyticsDataPojo.incrementQuestionsAvailable(MetaContentUnit.getNumberOfQuestionsInAQuiz
                                    (contentDbHandler, quizUnitPojo.id));
                            analyticsDataPojo.incrementQuizAvailable();
                        } else if (units.get(i) instanceof MetaFeedbackForm) {
                            // The form carries its header, its questions and whether it was
                            // already filled for this subtopic, so the view can show it as done.
                            FeedbackFormPojo form = new FeedbackFormPojo(units.get(i));
                            form.form = MetaFeedbackForm.getForm(contentDbHandler, form.id);
                            form.questions = MetaFeedbackForm.getQuestions(contentDbHandler, form.id);
                            form.filled = MetaFeedback.isFeedbackFormFilled(userSpecificDbHandler, idSubTopic, MetaFeedback.TYPE_SUB_TOPIC, form.id);
                            itemList.add(form);
                        }
                    }
                    // UnitEndPojo when at least one item was added, EmptyUnitPojo when none were,
                    // so itemList always ends with exactly one marker. Example: two content items
                    // and one quiz give four items, the last being UnitEndPojo.
                    itemList.add(itemList.size() > 0?new UnitEndPojo():new EmptyUnitPojo());

                    // The items are built before this lookup, so a missing course still leaves the
                    // lists filled, though never posted.
                    MetaCourse metaCourse = MetaCourse.getCourseForId(userSpecificDbHandler, contentDbHandler, idCourse);
                    if(metaCourse != null) {
                        coursePOJO = new CoursePOJO(metaCourse);
                        subTopic = SubTopic.copyFrom(MetaSubTopic.getSubTopicForId(userSpecificDbHandler, contentDbHandler, idSubTopic));
                        allItemsData.postValue(itemList);
                        // Sent on every load of an incomplete course, not only the first.
                        if(!metaCourse.isComplete()) {
                            analytics.sendEvent("Started Course", "name", metaCourse.getName());
                        }
                        MetaSubTopic subTopicData = MetaSubTopic.getSubTopicForId(userSpecificDbHandler, contentDbHandler, idSubTopic);
                        // A locked or already completed subtopic sends no start event.
                        if(!subTopicData.isCompleted() && !subTopicData.isLocked()) {
                            analytics.sendEvent("Started SubTopic", "name", subTopicData.getName());
                        }
                    } else {
                        courseNotFound.postValue(true);
                    }
                }));

    }


    /**
     * Sums skill contributions over content and feedback form units. Entries that
     * UserSkills.equals treats as the same skill are merged into one running total. A mapping's
     * contribution is set only when the unit has no completion record.
     */
    private List<UserSkills> getSkillsForContent() {
        List<UserSkills> userSkills = new ArrayList<>();
        for(int i = 0; i < unitList.size(); i++) {
            if(unitList.get(i).getUnitType() == MetaUnit.TYPE_CONTENT || unitList.get(i).getUnitType() == MetaUnit.TYPE_FEEDBACK_FORM) {
                List<MappingUnitToSkillPojo> mappings = MappingUnitToSkill.getContributionForUnit(contentDbHandler, unitList.get(i).getId(), unitList.get(i).getUnitType());
                for(int j = 0; j < mappings.size(); j++) {
                    UserSkills userSkill = new UserSkills();
                    userSkill.setSkillId(mappings.get(j).getSkillId());
                    UnitCompletion unitCompletion = UnitCompletion.getUnitIfComplete(userSpecificDbHandler, unitList.get(i).getId(), unitList.get(i).getUnitType());
                    if (unitCompletion == null)
                        userSkill.setValue(mappings.get(j).getContribution());
                    if (userSkills.contains(userSkill)) {
                        int index = userSkills.indexOf(userSkill);
                        userSkills.get(index).setValue(userSkills.get(index).getValue() + userSkill.getValue());
                    } else {
                        userSkills.add(userSkill);
                    }
                }
            }
        }
        return userSkills;
    }

    public void setTimeSpentToCompleteSubTopic(long currentTime) {
        // Example: built at 1000 ms and called with 61000 gives 60000 ms; a later call overwrites
        // rather than adds.
        analyticsDataPojo.setTimeSpent(currentTime - analyticsDataPojo.getStartTime());
    }

    public void onLastPageSelected() {
        // Marks every content unit complete and then announces the subtopic. The announcement is
        // sent even when there are no content units.
        compositeDisposable.add(Observable.fromCallable(() -> {
                    // Needs start's load to have finished, since unitList is null before it. Quiz
                    // and feedback form units are left alone here; submitQuiz and submitFeedback
                    // complete those.
                    for (int i = 0; i < unitList.size(); i++) {
                        if (unitList.get(i).getUnitType() == MetaUnit.TYPE_CONTENT) {
                            UnitCompletion.setUnitComplete(userSpecificDbHandler, contentDbHandler, unitList.get(i).getId(), MetaUnit.TYPE_CONTENT, System.currentTimeMillis(), false, 0, 0);
                        }
                    }
                    // Emitted after the loop, on the same io thread, whether or not any content
                    // unit existed.
                    subTopicCompleteObservable.onNext(subTopicId);
                    return true;
                }
        ).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> Timber.i("Content score saved successfully")));
    }

    /**
     * Scores the quiz from the chosen choice numbers (from 1): the contributions of the questions
     * answered right. Records the quiz complete with the score and this attempt.
     */
    public int submitQuiz(QuizUnitPojo quiz, int[] answers) {
        int score = 0;
        // answers drives the loop, so quiz.questions needs at least answers.length entries and
        // extra questions are ignored. Example: answers {2, 1} against stored answers "2" and "3"
        // with contributions "5" and "4" give a score of 5.
        for (int i = 0; i < answers.length; i++) {
            MetaContent question = quiz.questions.get(i);
            if (String.valueOf(answers[i]).equals(question.get("answer")))
                score += Integer.parseInt(question.get("contribution"));
            // Counted for every answered question, right or wrong.
            incrementQuestionFinished();
        }
        incrementQuizFinished();
        // Copied into an effectively final local so the lambda can capture it.
        int quizScore = score;
        // The previous attempt count is read inside the action on the io thread and one is added
        // for this attempt; the score is returned without waiting for the write.
        compositeDisposable.add(Completable.fromAction(() -> UnitCompletion.setUnitComplete(userSpecificDbHandler, contentDbHandler,
                quiz.id, MetaUnit.TYPE_QUIZ, System.currentTimeMillis(), false, quizScore,
                UnitCompletion.getAttempts(userSpecificDbHandler, quiz.id, MetaUnit.TYPE_QUIZ) + 1))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Timber.i("Quiz score saved successfully")));
        return score;
    }

    /** Stores one answer per question of the form, to be sent, and records the form complete. */
    public void submitFeedback(FeedbackFormPojo form, int courseId, int topicId, List<String> answers) {
        // Set before the background write so the view shows the form as filled at once.
        form.filled = true;
        compositeDisposable.add(Completable.fromAction(() -> {
            // Answers are matched to form.questions by index, each question's question_id parsed
            // as an int, so answers must not be longer than the question list.
            for (int i = 0; i < answers.size(); i++)
                MetaFeedback.insert(userSpecificDbHandler, courseId, topicId, subTopicId, form.id,
                        Integer.parseInt(form.questions.get(i).get("question_id")), answers.get(i), MetaFeedback.TYPE_SUB_TOPIC, 0);
            UnitCompletion.setUnitComplete(userSpecificDbHandler, contentDbHandler, form.id, MetaUnit.TYPE_FEEDBACK_FORM,
                    System.currentTimeMillis(), false, 0, 0);
        }).subscribeOn(Schedulers.io())
                .subscribe(() -> Timber.i("Feedback saved successfully")));
    }

    public boolean isTTSButtonClicked() {
        return sharedPref.isTTSButtonClicked();
    }

    public boolean isVoiceoverEnabled() {
       return appConfig.remoteAppConfig.voiceOverEnabled;
    }

    public void updateShouldShowSwipeHelp() {
        sharedPref.updateShouldShowSwipeHelp();
    }

    public List<UnitPojo> getUnitList() {
        return unitList;
    }

    public List<Object> getItemList() {
        return itemList;
    }

    public ArrayList<ContentPojo> getContentList() {return contentList; }

    public MutableLiveData<List<Object>> getAllItemsData() {
        return allItemsData;
    }

    public MutableLiveData<Boolean> getIsRefreshForPosterEnabled() {
        return isRefreshForPosterEnabled;
    }

    public MutableLiveData<Boolean> getSwipeHelpEnabled() {
        return swipeHelpEnabled;
    }

    /**
     * Null until the load finds the course.
     */
    public CoursePOJO getCoursePOJO() {return coursePOJO;}

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void addPosterVisited(int posterVisited) {
        analyticsDataPojo.addPosterVisited(posterVisited);
    }

    public void addPdfVisited(int pdfVisited) {
        analyticsDataPojo.addPdfVisited(pdfVisited);
    }

    public void addVideoPlayed(int videoPlayed) {
        analyticsDataPojo.addVideoPlayed(videoPlayed);
    }

    public void incrementQuizFinished() {
        analyticsDataPojo.incrementQuizFinished();
    }

    public void incrementQuestionFinished() {
        analyticsDataPojo.incrementQuestionFinished();
    }

    public MutableLiveData<Boolean> getCourseNotFound() {
        return courseNotFound;
    }

    public void sendEventOnSubtopicQuit() {
        // No event when subTopic was never set (course missing or load unfinished) or the subtopic
        // was already complete at load time. The time spent sent is whatever
        // setTimeSpentToCompleteSubTopic last stored, zero if never called.
        if(subTopic != null && !subTopic.isCompleted() && analyticsDataPojo != null) {
            List<Pair<String, String>> eventData = new ArrayList<>();
            eventData.add(new Pair<>("name", subTopic.getName()));
            eventData.add(new Pair<>("time_spent", String.valueOf(analyticsDataPojo.getTimeSpent())));
            eventData.add(new Pair<>("posters_available", String.valueOf(analyticsDataPojo.getPostersAvailable())));
            eventData.add(new Pair<>("videos_available", String.valueOf(analyticsDataPojo.getVideosAvailable())));
            eventData.add(new Pair<>("pdfs_available", String.valueOf(analyticsDataPojo.getPdfsAvailable())));
            eventData.add(new Pair<>("quizes_available", String.valueOf(analyticsDataPojo.getQuizesAvailable())));
            eventData.add(new Pair<>("questions_available", String.valueOf(analyticsDataPojo.getQuestionsAvailable())));
            eventData.add(new Pair<>("posters_visited", String.valueOf(analyticsDataPojo.getPostersVisited())));
            eventData.add(new Pair<>("videos_played", String.valueOf(analyticsDataPojo.getVideosPlayed())));
            eventData.add(new Pair<>("pdfs_visited", String.valueOf(analyticsDataPojo.getPdfsVisited())));
            eventData.add(new Pair<>("quizes_finised", String.valueOf(analyticsDataPojo.getQuizesFinished())));
            eventData.add(new Pair<>("questions_finished", String.valueOf(analyticsDataPojo.getQuestionsFinished())));
            analytics.sendEvent("Finished SubTopic", eventData);
        }
    }

    public AnalyticsDataPojo getAnalyticsData() {
        return analyticsDataPojo;
    }

    public boolean isScreenShotBlocked() {
        // Inverts the remote flag: blocked exactly when screenshots are not enabled.
        return !appConfig.remoteAppConfig.screenshotEnabled;
    }

}
