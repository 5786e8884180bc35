/*
 * Lists the courses of one course type. start() puts the type id and name into the intent, and
 * onCreate reads them, titles the toolbar, asks the view model to load courses and rebuilds the
 * container on each emitted list. Each course becomes an inflated row with its name, description,
 * duration, byte and quiz totals, a progress bar and locked or completed styling. Tapping a row
 * opens TopicsActivity unless the course is locked. A sticky RefreshCourseEvent is removed on the
 * main thread and reloads the same type.
 */
package com.dalterix.dravirex.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLogoutActivity;
import com.dalterix.dravirex.activity.TopicsActivity;
import com.dalterix.dravirex.databinding.SkActivityCourseBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.common.pojo.CourseProgress;
import com.dravirex.viewmodel.HomeFragmentViewModel;
import com.dravirex.viewmodel.pojo.CoursePOJO;
import com.dravirex.viewmodel.pojo.RefreshCourseEvent;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseActivity extends BaseLogoutActivity {

    private static String EXTRA_COURSE_TYPE_ID = "course_type_id";
    private static String EXTRA_COURSE_TYPE_NAME = "course_type_name";

    private SkActivityCourseBinding binding;
    private int courseTypeId;

    protected Lazy<HomeFragmentViewModel> viewModel = KoinViewModelHelper.injectViewModel(HomeFragmentViewModel.class, this);

    public static void start(Context context, int courseTypeId, String courseTypeName) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra(EXTRA_COURSE_TYPE_ID, courseTypeId);
        intent.putExtra(EXTRA_COURSE_TYPE_NAME, courseTypeName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_course);
        // If the extra is missing, the type id falls back to 0, and that value is what gets
        // loaded.
        courseTypeId = getIntent().getIntExtra(EXTRA_COURSE_TYPE_ID, 0);
        setupToolbar(getIntent().getStringExtra(EXTRA_COURSE_TYPE_NAME));
        viewModel.getValue().loadCourses(courseTypeId);
        viewModel.getValue().getCourseList().observe(this, coursePOJOS -> {
            // Clearing first makes every emission replace the rows instead of appending
            // duplicates.
            binding.type1CourseContainer.removeAllViews();
            for (CoursePOJO course : coursePOJOS) {
                inflateNormalCourseItem(course, binding.type1CourseContainer, LayoutInflater.from(this));
            }
        });
    }

    private void setupToolbar(String title) {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(title);
        binding.toolbar.setTitleTextColor(Color.WHITE);
        // The navigation icon exists because home-as-up was enabled above. It is tinted white to
        // match the title.
        binding.toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    private void inflateNormalCourseItem(CoursePOJO coursePOJO, LinearLayout container, LayoutInflater inflater) {
        View courseView = inflater.inflate(R.layout.sk_home_page_normal_course_list_item, container, false);
        TextView courseName = courseView.findViewById(R.id.course_list_item_title);
        courseName.setText(coursePOJO.getName());

        TextView courseDesc = courseView.findViewById(R.id.course_list_item_desc);
        courseDesc.setText(coursePOJO.getDescription());

        TextView courseDuration = courseView.findViewById(R.id.course_list_item_duration_text);
        courseDuration.setText(coursePOJO.getDuration());
        TextView bytes = courseView.findViewById(R.id.tv_total_bytes);
        TextView quizzes = courseView.findViewById(R.id.tv_total_quizzes);

        // The completed-over-total percentage overrides the flag. For example, 9 of 10 subtopics
        // gives 90, which clears the flag on the POJO, so no Completed badge appears.
        int progress = getCourseProgress(coursePOJO.getCourseProgress());
        if (progress != 100 && coursePOJO.isComplete()) {
            coursePOJO.setComplete(false);
        }
        ProgressBar courseProgress = courseView.findViewById(R.id.course_list_item_progress);
        courseProgress.setProgress(progress);

        // INVISIBLE hides a 0% bar but keeps its space, so rows stay aligned.
        if (progress == 0)
            courseProgress.setVisibility(View.INVISIBLE);
        else
            courseProgress.setVisibility(View.VISIBLE);

        // A locked course hides the bar even when it has progress, and greys the texts and icons.
        if (coursePOJO.isLocked()) {
            courseProgress.setVisibility(View.INVISIBLE);
            courseName.setTextColor(ContextCompat.getColor(this, R.color.sk_course_locked));
            courseDesc.setTextColor(ContextCompat.getColor(this, R.color.sk_course_locked));
            courseDuration.setTextColor(ContextCompat.getColor(this, R.color.sk_muted_black));
            bytes.setTextColor(ContextCompat.getColor(this, R.color.sk_muted_black));
            quizzes.setTextColor(ContextCompat.getColor(this, R.color.sk_muted_black));

            ((AppCompatImageView) courseView.findViewById(R.id.iv_course_list_item_duration))
                    .setColorFilter(ContextCompat.getColor(this, R.color.sk_course_locked), PorterDuff.Mode.SRC_IN);
            ((AppCompatImageView) courseView.findViewById(R.id.iv_total_bytes))
                    .setColorFilter(ContextCompat.getColor(this, R.color.sk_course_locked), PorterDuff.Mode.SRC_IN);
            ((AppCompatImageView) courseView.findViewById(R.id.iv_total_quizzes))
                    .setColorFilter(ContextCompat.getColor(this, R.color.sk_course_locked), PorterDuff.Mode.SRC_IN);
        }

        // Completion shows the badge, fills the bar to 100 and then hides it.
        if (coursePOJO.isComplete()) {
            courseView.findViewById(R.id.tv_completed).setVisibility(View.VISIBLE);
            courseProgress.setProgress(100);
            courseProgress.setVisibility(View.INVISIBLE);
        }

        // The locked check runs at tap time against the same POJO used to build the row.
        courseView.findViewById(R.id.course_list_item_click_layout).setOnClickListener(view -> {
            if (coursePOJO.isLocked()) {
                Utility.showToast(this, R.string.sk_msg_course_locked, Toast.LENGTH_SHORT);
            } else {
                startTopicsActivity(coursePOJO);
            }
        });

        // The totals are filled into format strings from resources.
        bytes.setText(String.format(getString(R.string.sk_value_bytes), coursePOJO.getTotalBytes()));
        quizzes.setText(String.format(getString(R.string.sk_value_quizzes), coursePOJO.getTotalQuizzes()));

        container.addView(courseView);
    }

    /**
     * The result is truncated, not rounded. For example, 2 of 3 gives 66.67, which becomes 66.
     * Zero subtopics give 100, so such a course keeps its complete flag.
     */
    private int getCourseProgress(CourseProgress courseProgressSummary) {
        int courseProgress;
        if (courseProgressSummary.getTotalSubTopics() != 0) {
            courseProgress = (int) ((double) courseProgressSummary.getCompletedSubTopics() / courseProgressSummary.getTotalSubTopics() * 100);
        } else
            courseProgress = 100;
        return courseProgress;
    }

    public void startTopicsActivity(CoursePOJO course) {
        Intent intent = new Intent(this, TopicsActivity.class);
        intent.putExtra("course_id", course.getId());
        startActivity(intent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setHomeFragment(RefreshCourseEvent event) {
        // Removing the sticky event stops it from being delivered again on the next registration.
        // The list is then reloaded for the same course type.
        EventBus.getDefault().removeStickyEvent(event);
        viewModel.getValue().loadCourses(courseTypeId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back handling closes the screen, and the parent call still runs afterwards.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
