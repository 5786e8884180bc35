/*
 * Backs the home screen: it loads the course list or course categories, the suggested next course
 * with its greeting texts, spotlight subtopics, live streams and the decision whether to show the
 * botd popup, and publishes each result through its own LiveData. Database and network work runs
 * on RxJava's io scheduler; results come back either through setValue in a main-thread subscriber
 * or through postValue from the io thread itself. Every subscription is added to one
 * CompositeDisposable, which onCleared disposes. Both getNextCourse overloads read and rewrite the
 * latest and recommended course ids in shared preferences, so start, startDemo and showBotd share
 * that state. checkForBotd fills the botd fields, and the fragment reads them through getters once
 * shouldShowBotd turns true.
 */
package com.dravirex.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.pojo.DownloadList;
import com.dravirex.common.pojo.LiveStreamPojo;
import com.dravirex.data.FileManager;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.TableOperations;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaCourse;
import com.dravirex.data.model.MetaCourseType;
import com.dravirex.data.model.MetaInAppNotification;
import com.dravirex.data.model.MetaSubTopic;
import com.dravirex.data.model.MetaTopic;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.network.SyncDataUtility;
import com.dravirex.data.network.interfaces.SyncDataInterface;
import com.dravirex.viewmodel.pojo.CoursePOJO;
import com.dravirex.viewmodel.pojo.CourseTypePOJO;
import com.dravirex.viewmodel.pojo.SubTopicPojo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import retrofit2.Retrofit;

import timber.log.Timber;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class HomeFragmentViewModel extends ViewModel {
    /**
     * Each LiveData below is exposed by a getter; courseList, spotlightSubTopics,
     * courseCategories, liveStreamUrls and nextSubTopicId are set on the main thread, while
     * welcomeText, suggestedCourseMsg, suggestBtnText, suggestedCourse and shouldShowBotd are
     * posted from io threads.
     */
    private MutableLiveData<Boolean> brandingBarEnabled = new MutableLiveData<>();
    private MutableLiveData<List<CoursePOJO>> courseList = new MutableLiveData<>();
    private MutableLiveData<String> welcomeText = new MutableLiveData<>();
    private MutableLiveData<String> suggestedCourseMsg = new MutableLiveData<>();
    private MutableLiveData<String> suggestBtnText = new MutableLiveData<>();
    private MutableLiveData<CoursePOJO> suggestedCourse = new MutableLiveData<>();
    private MutableLiveData<List<SubTopicPojo>> spotlightSubTopics = new MutableLiveData<>();
    private MutableLiveData<List<CourseTypePOJO>> courseCategories = new MutableLiveData<>();
    private MutableLiveData<List<LiveStreamPojo.LiveStream>> liveStreamUrls = new MutableLiveData<>();
    private MutableLiveData<Integer> nextSubTopicId = new MutableLiveData<>();
    private MutableLiveData<Boolean> shouldShowBotd = new MutableLiveData<>();
    /**
     * Collects every subscription started here so that pending database and network work stops
     * when the ViewModel is cleared.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private UserSpecificDbHandler userSpecificDbHandler;
    private ContentDbHandler contentDbHandler;
    private DraviRexSharedPreferencesNew sharedPref;
    private FileManager fileManager;
    private SyncDataUtility syncDataUtility;
    private Analytics analytics;
    private SyncDataInterface api;
    private AppConfig appConfig;
    /**
     * Written by findNextSubTopic on an io thread; -1 means the course has no next topic.
     */
    private int topicId;
    /**
     * Notification text of the subtopic chosen by checkForBotd, shown in the popup.
     */
    private String message;
    /**
     * Set together only when getUnReadSubTopic returns an array; otherwise they keep their earlier
     * values, which start at 0.
     */
    private int botdTopicId, botdSubTopicId, botdCourseId;
    private String botdSubtopicName;

    public HomeFragmentViewModel(AppConfig appConfig, SyncDataUtility syncDataUtility, Analytics analytics,
                                 UserSpecificDbHandler userSpecificDbHandler, ContentDbHandler contentDbHandler,
                                 DraviRexSharedPreferencesNew sharedPref, FileManager fileManager,
                                 Retrofit retrofit) {
        this.appConfig = appConfig;
        this.syncDataUtility = syncDataUtility;
        this.analytics = analytics;
        this.userSpecificDbHandler = userSpecificDbHandler;
        this.contentDbHandler = contentDbHandler;
        this.sharedPref = sharedPref;
        this.fileManager = fileManager;
        // The Retrofit service is created once here and is used only by checkForLiveStreams.
        this.api = retrofit.create(SyncDataInterface.class);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After dispose, RxJava disposes any later add immediately, so no new work can outlive the
        // ViewModel.
        compositeDisposable.dispose();
    }

    /**
     * Sets the branding flag synchronously, starts a data sync, then launches three independent
     * background jobs whose results may arrive in any order.
     */
    public void start(Context context) {
        brandingBarEnabled.setValue(appConfig.remoteAppConfig.brandingBarEnabled);
        syncDataUtility.syncOtherData();

        // A fresh list per call, filled inside the subscriber and handed to courseList only once
        // it is complete.
        final List<CoursePOJO> courses = new ArrayList<>();
        compositeDisposable.add(Observable.fromCallable(() -> MetaCourse.getAllCoursesWithCompletedStatus(userSpecificDbHandler, contentDbHandler))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(metaCourses -> {

                    //Sort all courses by course type
                    Collections.sort(metaCourses, new SortByCourseType());

                    // Only the first course of each type gets courseTypeText, which marks the
                    // start of each type group; for sorted types [1, 1, 2] the text is set on the
                    // courses at index 0 and 2.
                    HashSet<Object> courseTypeSet = new HashSet<Object>();
                    for (MetaCourse metaCourse : metaCourses) {
                        CoursePOJO coursePOJO = new CoursePOJO();
                        coursePOJO.setId(metaCourse.getId());
                        coursePOJO.setName(metaCourse.getName());
                        coursePOJO.setDescription(metaCourse.getDescription());
                        coursePOJO.setDuration(metaCourse.getDuration());
                        coursePOJO.setImage_name(metaCourse.getImage_name());
                        coursePOJO.setIntroImage(metaCourse.getIntroImage());
                        coursePOJO.setIntroText(metaCourse.getIntroText());
                        coursePOJO.setSequence(metaCourse.getSequence());
                        coursePOJO.setLocked(metaCourse.isLocked());
                        coursePOJO.setComplete(metaCourse.isComplete());
                        coursePOJO.setCourseType(metaCourse.getCourseType());
                        coursePOJO.setBhcSequesnce(metaCourse.getBhcSequesnce());
                        coursePOJO.setTotalQuizzes(MetaCourse.getTotalQuizzes(contentDbHandler, metaCourse.getId()));
                        coursePOJO.setTotalBytes(MetaCourse.getTotalBytes(contentDbHandler, metaCourse.getId()));
                        coursePOJO.setCourseProgress(metaCourse.getCourseProgress());
                        // HashSet.add returns false for a type already seen, so the title lookup
                        // runs once per type, not once per course.
                        if (courseTypeSet.add(metaCourse.getCourseType())) {
                            coursePOJO.setCourseTypeText(MetaCourseType.getTitleForCourseType(contentDbHandler, metaCourse.getCourseType()));
                        }
                        courses.add(coursePOJO);
                    }
                    // Replaces the whole list, so observers always receive a full, type-ordered
                    // snapshot.
                    courseList.setValue(courses);
                }, throwable -> {
                }));

        // findSuggestedCourse posts its results itself, so the emitted value is discarded; a new
        // Object is returned because RxJava 2 fromCallable treats a null return as an error.
        compositeDisposable.add(Observable.fromCallable(() -> {
            findSuggestedCourse(context);
            return new Object();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe());

        // Spotlight subtopics are queried against the current local time, formatted as yyyy-MM-dd
        // HH:mm:ss.
        compositeDisposable.add(Observable.fromCallable(() ->
                MetaSubTopic.getSpotlightSubTopics(userSpecificDbHandler, contentDbHandler, getDateStringFromMillis(System.currentTimeMillis())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subTopics -> {
                    // The database models are converted to view POJOs before being published.
                    spotlightSubTopics.setValue(SubTopicPojo.copyFrom(subTopics));
                }, throwable -> {
                }));
    }

    /**
     * Same as start, except that it publishes course categories instead of the full course list.
     */
    public void startDemo(Context context) {
        brandingBarEnabled.setValue(appConfig.remoteAppConfig.brandingBarEnabled);
        syncDataUtility.syncOtherData();

        // The category list is copied into POJOs on the io thread, so the main-thread subscriber
        // only sets it.
        compositeDisposable.add(Observable.fromCallable(() ->
                CourseTypePOJO.copy(MetaCourseType.getCourseTypes(contentDbHandler)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(types -> {
                    courseCategories.setValue(types);
                }, throwable -> {
                }));

        compositeDisposable.add(Observable.fromCallable(() -> {
            findSuggestedCourse(context);
            return new Object();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe());

        compositeDisposable.add(Observable.fromCallable(() ->
                MetaSubTopic.getSpotlightSubTopics(userSpecificDbHandler, contentDbHandler, getDateStringFromMillis(System.currentTimeMillis())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subTopics -> {
                    spotlightSubTopics.setValue(SubTopicPojo.copyFrom(subTopics));
                }, throwable -> {
                }));
    }

    /**
     * Same mapping as in start, but filtered by courseType and left unsorted, so the first-of-type
     * marking follows the order returned by the query.
     */
    public void loadCourses(int courseType) {
        final List<CoursePOJO> courses = new ArrayList<>();
        compositeDisposable.add(Observable.fromCallable(() -> MetaCourse.getAllCoursesWithCompletedStatus(userSpecificDbHandler, contentDbHandler, courseType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(metaCourses -> {

                    HashSet<Object> courseTypeSet = new HashSet<Object>();
                    for (MetaCourse metaCourse : metaCourses) {
                        CoursePOJO coursePOJO = new CoursePOJO();
                        coursePOJO.setId(metaCourse.getId());
                        coursePOJO.setName(metaCourse.getName());
                        coursePOJO.setDescription(metaCourse.getDescription());
                        coursePOJO.setDuration(metaCourse.getDuration());
                        coursePOJO.setImage_name(metaCourse.getImage_name());
                        coursePOJO.setIntroImage(metaCourse.getIntroImage());
                        coursePOJO.setIntroText(metaCourse.getIntroText());
                        coursePOJO.setSequence(metaCourse.getSequence());
                        coursePOJO.setLocked(metaCourse.isLocked());
                        coursePOJO.setComplete(metaCourse.isComplete());
                        coursePOJO.setCourseType(metaCourse.getCourseType());
                        coursePOJO.setBhcSequesnce(metaCourse.getBhcSequesnce());
                        coursePOJO.setTotalQuizzes(MetaCourse.getTotalQuizzes(contentDbHandler, metaCourse.getId()));
                        coursePOJO.setTotalBytes(MetaCourse.getTotalBytes(contentDbHandler, metaCourse.getId()));
                        coursePOJO.setCourseProgress(metaCourse.getCourseProgress());
                        if (courseTypeSet.add(metaCourse.getCourseType())) {
                            coursePOJO.setCourseTypeText(MetaCourseType.getTitleForCourseType(contentDbHandler, metaCourse.getCourseType()));
                        }
                        courses.add(coursePOJO);
                    }
                    courseList.setValue(courses);
                }, throwable -> {
                }));
    }

    /**
     * Sends both stored tokens; liveStreamUrls changes only on HTTP 200 with a non-empty stream
     * list, so an empty result or a failure leaves the previous value in place.
     */
    public void checkForLiveStreams() {
        compositeDisposable.add(api.getLiveStream(sharedPref.getAccessToken(), sharedPref.getRefreshToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Checks the code and the null body before touching liveStreams, so an error
                    // response never reaches the list.
                    if (response.code() == 200 && response.body() != null && response.body().liveStreams.size() > 0) {
                        liveStreamUrls.setValue(response.body().liveStreams);
                    }
                }, throwable -> {
                }));
    }

    /**
     * Runs the whole check on an io thread and posts the result; postValue is needed because
     * setValue must be called on the main thread.
     */
    public void showBotd(final boolean isVisible) {

        compositeDisposable.add(Observable.fromCallable(() -> {
            final boolean isBotdVisible = checkForBotd(isVisible);
            shouldShowBotd.postValue(isBotdVisible);

            return new Object();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe());
    }


    /**
     * Wraps the millis in a calendar in the default time zone so the formatted string is in local
     * time.
     */
    private static String getDateStringFromMillis(long millis) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        return getDateStringFromCalendar(calendar);
    }

    private static String getDateStringFromCalendar(GregorianCalendar calendar) {
        // A new formatter per call; SimpleDateFormat is not thread-safe and this runs on io
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Setting the calendar makes the formatter use that calendar's time zone and rules.
        simpleDateFormat.setCalendar(calendar);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Chooses one of three header states: all courses complete, a returning user in the middle of
     * a course, or a first visit.
     */
    private void findSuggestedCourse(Context context) {
        String userName = sharedPref.getUserName();
        if (MetaCourse.isAllCoursesComplete(userSpecificDbHandler, contentDbHandler)) {
            String firstName = userName;
            // Uses the first space-separated word as the first name; "first last" gives "first".
            if (userName.split(" ").length != 0) {
                firstName = userName.split(" ")[0];
            }
            welcomeText.postValue(String.format(context.getString(R.string.sk_voila_value), firstName));
            suggestedCourseMsg.postValue(context.getString(R.string.sk_msg_home_page_all_completed));
            // A null suggested course tells observers that no course is left to suggest.
            suggestedCourse.postValue(null);
        } else {
            // This call may mark a course complete and rewrite the stored recommended and latest
            // course ids before it returns.
            CoursePOJO nextCourse = getNextCourse(true);
            // When no course is found, nothing is posted and the header keeps its previous texts.
            if (nextCourse != null) {
                int leftSubTopics = MetaSubTopic.getCountOfUnlockedAndIncompleteSubTopicsInCourse(userSpecificDbHandler, contentDbHandler, nextCourse.getId());
                // Any completed subtopic marks a returning user; zero means nothing has been read
                // since login or signup.
                long totalSubTopicsRead = OverallCompletion.getNumberOfItemsCompleteByItemType(userSpecificDbHandler, OverallCompletion.TYPE_SUB_TOPIC);
                if (totalSubTopicsRead > 0) {
                    //not the first page after login/signup
                    welcomeText.postValue(String.format(context.getString(R.string.sk_hello_value), userName));
                    suggestBtnText.postValue(context.getString(R.string.sk_continue_reading));
                    // The message is filled with the number of subtopics left and the course name.
                    suggestedCourseMsg.postValue(context.getString(R.string.sk_msg_home_page_middle_of_course, leftSubTopics, nextCourse.getName()));
                } else {
                    //first page after login/signup
                    welcomeText.postValue(String.format(context.getString(R.string.sk_welcome_value), userName));
                    suggestBtnText.postValue(context.getString(R.string.sk_start));
                    suggestedCourseMsg.postValue(context.getString(R.string.sk_msg_home_page_first_use));
                }
                suggestedCourse.postValue(nextCourse);
            }
        }
    }

    /**
     * Picks the latest accessed course, or the recommended one when the latest is 0, and converts
     * it to a POJO. The flag allows one reselection: with latest 0 and recommended 7, course 7 is
     * loaded; if it is fully read, it is marked complete, the recommended id is set to the next
     * incomplete course, latest is reset to 0, and the method calls itself with the flag false.
     */
    private CoursePOJO getNextCourse(boolean mayNeedToBeSearchedAgain) {
        int latestAccessedCourseId = sharedPref.getLatestCourse();
        int recommendedCourseId = sharedPref.getRecommendedCourse();
        int selectedCourse = latestAccessedCourseId == 0 ? recommendedCourseId : latestAccessedCourseId;

        // Gives up only on the second pass; on the first pass both ids being 0 still looks up
        // course id 0.
        if (recommendedCourseId == 0 && latestAccessedCourseId == 0 && !mayNeedToBeSearchedAgain) {
            return null;
        }

        MetaCourse metaCourseObj = MetaCourse.getCourseForId(userSpecificDbHandler, contentDbHandler, selectedCourse);

        int leftSubTopics = 0;

        // A locked course skips the progress check and keeps leftSubTopics at 0, which sends it
        // into the reselection branch below.
        if (metaCourseObj != null && !metaCourseObj.isLocked()) {
            leftSubTopics = MetaSubTopic.getCountOfUnlockedAndIncompleteSubTopicsInCourse(userSpecificDbHandler, contentDbHandler, metaCourseObj.getId());
            // Whole percent read; 3 of 4 gives 75, and truncation turns 99.9 into 99, so only a
            // fully read course reaches 100. A course with no subtopics counts as 100.
            int completedSubTopics = metaCourseObj.getCourseProgress().getTotalSubTopics() != 0 ? (int) (metaCourseObj.getCourseProgress().getCompletedSubTopics() * 100.0 / metaCourseObj.getCourseProgress().getTotalSubTopics()) : 100;
            if (completedSubTopics == 100) {
                // All subtopics of this product is completed. Mark the status as complete and refresh
                // the recommended/latest course to get the next one
                if (!metaCourseObj.isComplete()) {
                    // The completion row is written only once per course.
                    OverallCompletion.updateItemComplete(userSpecificDbHandler, metaCourseObj.getId(), OverallCompletion.TYPE_CHALLENGE, System.currentTimeMillis(), false);
                }
                int nextInCompletedChallenge = MetaCourse.getNextInCompletedChallenge(userSpecificDbHandler, contentDbHandler, 0);
                sharedPref.setRecommendedCourse(nextInCompletedChallenge);
                sharedPref.setLatestCourse(0);
                // The next course is looked up without another reselection pass.
                return getNextCourse(false);
            } else {
                // Clears the in-memory flag so the returned POJO shows the course as unfinished
                // while its progress is below 100.
                metaCourseObj.setComplete(false);
            }
        }

        // A missing course, a locked course or a course with nothing left to read triggers one
        // reselection from the next incomplete course.
        if (metaCourseObj == null || leftSubTopics == 0) {
            if (mayNeedToBeSearchedAgain) {
                // setting the recommended course due to different conditions found above.
                int nextInCompletedChallenge = MetaCourse.getNextInCompletedChallenge(userSpecificDbHandler, contentDbHandler, 0);
                sharedPref.setRecommendedCourse(nextInCompletedChallenge);
                sharedPref.setLatestCourse(0);
                return getNextCourse(false);
            } else {
                // Only logs; execution goes on, so a non-null but locked or exhausted course is
                // still returned.
                Timber.e(new Exception("Could not find course to set header section"));
            }
        }

        // Stays null when no course was found; otherwise it copies the same fields as the list
        // mapping in start.
        CoursePOJO coursePOJO = null;
        if (metaCourseObj != null) {
            coursePOJO = new CoursePOJO();
            coursePOJO.setId(metaCourseObj.getId());
            coursePOJO.setName(metaCourseObj.getName());
            coursePOJO.setDescription(metaCourseObj.getDescription());
            coursePOJO.setDuration(metaCourseObj.getDuration());
            coursePOJO.setImage_name(metaCourseObj.getImage_name());
            coursePOJO.setIntroImage(metaCourseObj.getIntroImage());
            coursePOJO.setIntroText(metaCourseObj.getIntroText());
            coursePOJO.setSequence(metaCourseObj.getSequence());
            coursePOJO.setLocked(metaCourseObj.isLocked());
            coursePOJO.setComplete(metaCourseObj.isComplete());
            coursePOJO.setCourseType(metaCourseObj.getCourseType());
            coursePOJO.setBhcSequesnce(metaCourseObj.getBhcSequesnce());
            coursePOJO.setTotalQuizzes(MetaCourse.getTotalQuizzes(contentDbHandler, metaCourseObj.getId()));
            coursePOJO.setTotalBytes(MetaCourse.getTotalBytes(contentDbHandler, metaCourseObj.getId()));
            coursePOJO.setCourseProgress(metaCourseObj.getCourseProgress());
        }
        return coursePOJO;
    }

    /**
     * Returns a cold Single with no schedulers and outside compositeDisposable, so the caller
     * picks the threads and owns the subscription.
     */
    public Single<DownloadList> getContentDownloadList() {
        return Single.fromCallable(() -> fileManager.getContentDownloadList(contentDbHandler));
    }

    /**
     * Emits the next subtopic id of the course's next topic, or -1 when there is no next topic.
     */
    public void findNextSubTopic(int courseId) {
        compositeDisposable.add(Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // topicId is written before the subtopic id is emitted, so an observer of
            // nextSubTopicId can read the matching value through getTopicId.
            topicId = MetaTopic.getNextTopicForCourse(userSpecificDbHandler, contentDbHandler, courseId);
            emitter.onNext(topicId != -1 ? MetaSubTopic.getNextSubTopicForTopic(userSpecificDbHandler, contentDbHandler, topicId) : -1);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subTopicId -> {
                    nextSubTopicId.setValue(subTopicId);
                }));
    }

    /**
     * Returns true only when the popup is allowed today, is not already visible, a course and an
     * unread subtopic are found, and that subtopic's notification text is neither empty nor the
     * literal "null". On the way it fills the botd fields and records the popup time.
     */
    private boolean checkForBotd(boolean isVisible) {
        MetaInAppNotification lastPushNotification = MetaInAppNotification.getLastNotificationWithCount(userSpecificDbHandler);
        boolean shouldShowBotd = shouldShowByteOfTheDay(lastPushNotification.getCreatedAt());
        // A preferred course id is taken from the notification only when the count is at least 2
        // and the notification type is 5; otherwise the preferred course stays -1.
        boolean foundAtLeastOneBotd = lastPushNotification.getCount() >= 2;

        int preferredCourse = -1;
        if (shouldShowBotd && foundAtLeastOneBotd) {
            if (lastPushNotification.getType() == 5) {
                preferredCourse = lastPushNotification.getContentId();
            }
        }

        // When the popup is already visible, nothing is looked up and the method returns false.
        if (shouldShowBotd && !isVisible) {
            CoursePOJO nextCourse = getNextCourse(true, preferredCourse);
            MetaSubTopic lastSubTopic = null;
            if (nextCourse != null) {
                int[] subTopicIds = MetaSubTopic.getUnReadSubTopic(userSpecificDbHandler, contentDbHandler, nextCourse.getId(), preferredCourse);
                if (subTopicIds != null) {
                    // The returned array holds the subtopic id at index 0 and the topic id at
                    // index 1.
                    botdSubTopicId = subTopicIds[0];
                    botdTopicId = subTopicIds[1];
                    botdCourseId = nextCourse.getId();
                    lastSubTopic = MetaSubTopic.getSubTopicForId(userSpecificDbHandler, contentDbHandler, botdSubTopicId);
                }
                if (lastSubTopic != null) {
                    message = lastSubTopic.getNotificationText();
                    botdSubtopicName = lastSubTopic.getName();
                    int leftSubTopic = MetaSubTopic.getCountOfUnlockedAndIncompleteSubTopicsInCourse(userSpecificDbHandler, contentDbHandler, nextCourse.getId());
                    int totalSubTopics = MetaSubTopic.getCountOfAllUnlockedAndIncompleteSubTopics(userSpecificDbHandler, contentDbHandler);

                    // A stored text of "null" is treated like an empty one, so no popup is shown
                    // for it.
                    if (!TextUtils.isEmpty(message) && !message.equals("null")) {
                        // Recording the time makes shouldShowByteOfTheDay return false for the
                        // rest of the day.
                        sharedPref.setLastBotdPopupTimestamp(System.currentTimeMillis());
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same selection as getNextCourse(boolean), but preferredCourseId is passed to the subtopic
     * count, to the reselection query and to the recursive call; the fully-read branch still picks
     * the next course without it.
     */
    private CoursePOJO getNextCourse(boolean mayNeedToBeSearchedAgain, int preferredCourseId) {
        int latestAccessedCourseId = sharedPref.getLatestCourse();
        int recommendedCourseId = sharedPref.getRecommendedCourse();
        int selectedCourse = latestAccessedCourseId == 0 ? recommendedCourseId : latestAccessedCourseId;

        if (recommendedCourseId == 0 && latestAccessedCourseId == 0 && !mayNeedToBeSearchedAgain) {
            return null;
        }

        MetaCourse metaCourseObj = MetaCourse.getCourseForId(userSpecificDbHandler, contentDbHandler, selectedCourse);

        int leftSubTopics = 0;

        if (metaCourseObj != null && !metaCourseObj.isLocked()) {
            leftSubTopics = MetaSubTopic.getCountOfUnlockedAndIncompleteSubTopicsInCourse(userSpecificDbHandler, contentDbHandler, metaCourseObj.getId(), preferredCourseId);
            // Same whole-percent rule as above: only an exactly complete course, or one with no
            // subtopics, reaches 100.
            int completedSubTopics = metaCourseObj.getCourseProgress().getTotalSubTopics() != 0 ? (int) (metaCourseObj.getCourseProgress().getCompletedSubTopics() * 100.0 / metaCourseObj.getCourseProgress().getTotalSubTopics()) : 100;
            if (completedSubTopics == 100) {
                // All subtopics of this product is completed. Mark the status as complete and refresh
                // the recommended/latest course to get the next one
                if (!metaCourseObj.isComplete()) {
                    OverallCompletion.updateItemComplete(userSpecificDbHandler, metaCourseObj.getId(), OverallCompletion.TYPE_CHALLENGE, System.currentTimeMillis(), false);
                }
                int nextInCompletedChallenge = MetaCourse.getNextInCompletedChallenge(userSpecificDbHandler, contentDbHandler, 0);
                sharedPref.setRecommendedCourse(nextInCompletedChallenge);
                sharedPref.setLatestCourse(0);
                return getNextCourse(false, preferredCourseId);
            } else {
                metaCourseObj.setComplete(false);
            }
        }

        if (metaCourseObj == null || leftSubTopics == 0) {
            if (mayNeedToBeSearchedAgain) {
                // setting the recommended course due to different conditions found above.
                int nextInCompletedChallenge = MetaCourse.getNextInCompletedChallenge(userSpecificDbHandler, contentDbHandler, 0, preferredCourseId);
                sharedPref.setRecommendedCourse(nextInCompletedChallenge);
                sharedPref.setLatestCourse(0);
                return getNextCourse(false, preferredCourseId);
            } else {
                Timber.e(new Exception("Could not find course to set header section"));
            }
        }

        CoursePOJO coursePOJO = null;
        if (metaCourseObj != null) {
            coursePOJO = new CoursePOJO();
            coursePOJO.setId(metaCourseObj.getId());
            coursePOJO.setName(metaCourseObj.getName());
            coursePOJO.setDescription(metaCourseObj.getDescription());
            coursePOJO.setDuration(metaCourseObj.getDuration());
            coursePOJO.setImage_name(metaCourseObj.getImage_name());
            coursePOJO.setIntroImage(metaCourseObj.getIntroImage());
            coursePOJO.setIntroText(metaCourseObj.getIntroText());
            coursePOJO.setSequence(metaCourseObj.getSequence());
            coursePOJO.setLocked(metaCourseObj.isLocked());
            coursePOJO.setComplete(metaCourseObj.isComplete());
            coursePOJO.setCourseType(metaCourseObj.getCourseType());
            coursePOJO.setBhcSequesnce(metaCourseObj.getBhcSequesnce());
            coursePOJO.setTotalQuizzes(MetaCourse.getTotalQuizzes(contentDbHandler, metaCourseObj.getId()));
            coursePOJO.setTotalBytes(MetaCourse.getTotalBytes(contentDbHandler, metaCourseObj.getId()));
            coursePOJO.setCourseProgress(metaCourseObj.getCourseProgress());

        }
        return coursePOJO;
    }

    /**
     * Returns the same day at 00:00:00.000 in the default time zone, so comparisons ignore the
     * time of day.
     */
    private Date getZeroTimeDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * True when the last notification is dated before today, or has no date, and the last popup
     * was also before today. The pattern yyyy-MM-dd parses only the leading date and ignores any
     * time after it; an unparseable date returns false.
     */
    private boolean shouldShowByteOfTheDay(String createdAt) {
        try {
            boolean isLastNotificationBeforeToday = true;
            if (!TextUtils.isEmpty(createdAt)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date lastNotificationDate = simpleDateFormat.parse(createdAt);
                isLastNotificationBeforeToday = lastNotificationDate.before(getZeroTimeDate(new Date()));
            }

            // Compares day starts, so a popup at any time earlier today blocks another one until
            // midnight.
            boolean isLastPopupBeforeToday = getZeroTimeDate(getLastBotdPopupCalendar().getTime()).before(getZeroTimeDate(new Date()));
            return isLastNotificationBeforeToday && isLastPopupBeforeToday;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With no stored timestamp (0), it returns this time yesterday, so a first run counts as
     * before today.
     */
    private Calendar getLastBotdPopupCalendar() {
        long lastBotdPopupTimestamp = sharedPref.getLastBotdPopupTimestamp();
        Calendar calendar = Calendar.getInstance();
        if (lastBotdPopupTimestamp != 0) {
            calendar.setTimeInMillis(lastBotdPopupTimestamp);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return calendar;
    }

    /**
     * Runs synchronously on the caller's thread and wipes preferences, user tables and content
     * tables, including the course ids used by getNextCourse.
     */
    public void clearAppData() {
        sharedPref.clearPreferences();
        TableOperations.clearUserTables(userSpecificDbHandler.getWritableDatabase());
        ContentDbHandler.clearAllTablesData(contentDbHandler.getWritableDatabase());
    }

    /**
     * Read from the remote config already held in appConfig; no lookup happens here.
     */
    public String getBrandBandLogo() {
        return appConfig.remoteAppConfig.brandBandLogo;
    }


    /**
     * Analytics calls are forwarded as they are; both overloads add nothing.
     */
    public void sendEvent(String screenName) {
        analytics.sendEvent(screenName);
    }

    public void sendEvent(String category, String action, String label) {
        analytics.sendEvent(category, action, label);
    }

    public MutableLiveData<Boolean> getBrandingBarEnabled() {
        return brandingBarEnabled;
    }

    public MutableLiveData<List<CoursePOJO>> getCourseList() {
        return courseList;
    }

    public MutableLiveData<String> getSuggestBtnText() {
        return suggestBtnText;
    }

    public MutableLiveData<CoursePOJO> getSuggestedCourse() {
        return suggestedCourse;
    }

    public MutableLiveData<String> getWelcomeText() {
        return welcomeText;
    }

    public MutableLiveData<String> getSuggestedCourseMsg() {
        return suggestedCourseMsg;
    }

    public MutableLiveData<Integer> getNextSubTopicId() {
        return nextSubTopicId;
    }

    /**
     * Holds the topic found by the last findNextSubTopic, -1 if none, and 0 before any call.
     */
    public int getTopicId() {
        return topicId;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public MutableLiveData<Boolean> getShouldShowBotd() {
        return shouldShowBotd;
    }

    /**
     * Meaningful only after shouldShowBotd has turned true; it may hold text from an earlier
     * check.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Like the other botd getters, this returns the value stored by the last successful
     * checkForBotd lookup.
     */
    public int getBotdTopicId() {
        return botdTopicId;
    }

    public int getBotdSubTopicId() {
        return botdSubTopicId;
    }

    public int getBotdCourseId() {
        return botdCourseId;
    }

    public String getBotdSubtopicName() {
        return botdSubtopicName;
    }

    public MutableLiveData<List<SubTopicPojo>> getSpotlightSubTopics() {
        return spotlightSubTopics;
    }

    public MutableLiveData<List<CourseTypePOJO>> getCourseCategories() {
        return courseCategories;
    }

    /**
     * Both hint methods read and write the flag straight to shared preferences.
     */
    public boolean showLiveStreamHint() {
        return sharedPref.showLiveStreamingHint();
    }

    public void setShowLiveStreamHint(boolean showHint) {
        sharedPref.setShowLiveStreamingHint(showHint);
    }

    public MutableLiveData<List<LiveStreamPojo.LiveStream>> getLiveStreamUrls() {
        return liveStreamUrls;
    }
}
