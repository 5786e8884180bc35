/*
 * Builds a demo home screen from a data-bound layout, with a search button, an action bar and a
 * bottom sheet whose peek height is measured after the first layout. onCreateView registers
 * view-model observers that fill the branding band, category and spotlight grids, the welcome
 * texts, the continue button and a one-time story dialog. It then calls startDemo and showBotd, so
 * the values those calls post reach the observers already attached. A sticky refresh event repeats
 * the demo load. The continue button looks up the next subtopic through a one-shot observer and
 * opens either the unit display screen or the topics list.
 */
package com.dalterix.dravirex.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.TopicsActivity;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.adapter.CategoryRecyclerAdapter;
import com.dalterix.dravirex.adapter.SpotlightRecyclerAdapter;
import com.dalterix.dravirex.databinding.SkFragmentHomeDemoBinding;
import com.dalterix.dravirex.util.CoreUtil;
import com.dalterix.dravirex.util.Utility;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dravirex.common.pojo.CourseProgress;
import com.dravirex.viewmodel.pojo.CoursePOJO;
import com.dravirex.viewmodel.pojo.RefreshHomeEvent;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class HomeFragmentDemo extends BaseHomeFragment {

	/**
	 * Set in onCreateView; every listener and observer reaches its views through this binding.
	 */
	private SkFragmentHomeDemoBinding binding;
	/**
	 * Argument key under which newInstance stores the first-open flag that onCreateView reads
	 * back.
	 */
	private static final String APP_FIRST_OPEN = "app_first_open";

	public HomeFragmentDemo() {
	}

	/**
	 * The flag travels in the fragment arguments rather than a constructor parameter, so the
	 * system can re-create the fragment with the flag intact.
	 */
	public static HomeFragmentDemo newInstance(boolean isAppFirstOpen) {
		Bundle args = new Bundle();
		args.putBoolean(APP_FIRST_OPEN, isAppFirstOpen);
		HomeFragmentDemo fragment = new HomeFragmentDemo();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		// Requires creation through newInstance: with the empty constructor no arguments are set,
		// getArguments() returns null and this call throws.
		boolean isFirstOpen = getArguments().getBoolean(APP_FIRST_OPEN);
		binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_home_demo, container, false);

		// This only registers a layout listener; the peek height is computed later, once the
		// header and the coordinator have been measured.
		setPeekHeightForCordinatorLayout();

		binding.ibSearch.setOnClickListener(view ->
		{
			// Example: on a 1080 px wide screen, with the button's left edge at 900 and a width of
			// 96, the dialog receives 1080 - (900 + 96) = 84.
			int[] loc = new int[2];
			binding.ibSearch.getLocationOnScreen(loc);
			// Offset from the right edge of the screen to the search button
			ContentSearchDialogFragment dialogFragment = ContentSearchDialogFragment.newInstance(CoreUtil.getScreenWidth(getActivity()) - (loc[0] + binding.ibSearch.getWidth()));
			dialogFragment.show(getFragmentManager(), "search");
		});
		((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
		binding.tvPoweredBy.setVisibility(View.VISIBLE);

		// GONE in the false case removes the band from layout entirely, so it takes no space; the
		// logo loads only when the band is enabled.
		viewModel.getValue().getBrandingBarEnabled().observe(getViewLifecycleOwner(), brandingBarEnabled ->
		{
			if (brandingBarEnabled) {
				Glide.with(binding.layoutBottomBar.layoutBrandingImage).load(viewModel.getValue().getBrandBandLogo()).into(binding.layoutBottomBar.layoutBrandingImage);
				binding.layoutBottomBar.layoutBranding.setVisibility(View.VISIBLE);
			} else {
				binding.layoutBottomBar.layoutBranding.setVisibility(View.GONE);
			}
		});

		// Each category emission builds a new adapter rather than updating the existing one.
		binding.categoryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		binding.categoryRecyclerView.setHasFixedSize(true);
		viewModel.getValue().getCourseCategories().observe(getViewLifecycleOwner(), courseCategories ->
		{
			CategoryRecyclerAdapter categoryRecyclerAdapter = new CategoryRecyclerAdapter(courseCategories);
			binding.categoryRecyclerView.setAdapter(categoryRecyclerAdapter);
		});

		viewModel.getValue().getSuggestBtnText().observe(getViewLifecycleOwner(), btnText -> binding.btnContinue.setText(btnText));
		// A null course hides the button with INVISIBLE, so it keeps its space; each non-null
		// course rebinds the click listener so it captures the latest course.
		viewModel.getValue().getSuggestedCourse().observe(getViewLifecycleOwner(), coursePOJO ->
		{
			if (coursePOJO != null) {
				binding.btnContinue.setOnClickListener(view -> startNextSubTopicActivity(getContext(), coursePOJO));
				binding.btnContinue.setVisibility(View.VISIBLE);
			} else binding.btnContinue.setVisibility(View.INVISIBLE);
		});

		viewModel.getValue().getWelcomeText().observe(getViewLifecycleOwner(), text -> binding.tvWelcomeHeading.setText(text));
		// The header stays hidden until a suggested-course message arrives.
		viewModel.getValue().getSuggestedCourseMsg().observe(getViewLifecycleOwner(), text ->
		{
			binding.tvSuggestedCourseText.setText(text);
			binding.layoutHeader.setVisibility(View.VISIBLE);
		});

		viewModel.getValue().getShouldShowBotd().observe(getViewLifecycleOwner(), shouldShowBotd ->
		{
			if (shouldShowBotd) {
				StoryDialogFragment.newInstance("", viewModel.getValue().getMessage(), viewModel.getValue().getBotdSubTopicId(), viewModel.getValue().getBotdTopicId(), viewModel.getValue().getBotdCourseId(), true, viewModel.getValue().getBotdSubtopicName()).show(getFragmentManager(), "story_fragment");
				// Shown once: a view made again later is not handed the same story.
				viewModel.getValue().getShouldShowBotd().setValue(false);
			}
		});

		binding.spotlightRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		binding.spotlightRecyclerView.setHasFixedSize(true);
		viewModel.getValue().getSpotlightSubTopics().observe(getViewLifecycleOwner(), spotLightSubTopics ->
		{
			// A null or empty list only hides the grid and leaves any earlier adapter attached.
			if (spotLightSubTopics == null || spotLightSubTopics.size() == 0) {
				binding.spotlightRecyclerView.setVisibility(View.GONE);
				return;
			}

			SpotlightRecyclerAdapter adapter = new SpotlightRecyclerAdapter(spotLightSubTopics);
			binding.spotlightRecyclerView.setVisibility(View.VISIBLE);
			binding.spotlightRecyclerView.setAdapter(adapter);
		});

		// These calls come after every observer above is attached, so the values they post are
		// delivered.
		viewModel.getValue().startDemo(getContext());
		viewModel.getValue().showBotd(isFirstOpen);
		return binding.getRoot();
	}

	/**
	 * Being sticky, a refresh posted before this subscriber registers is still delivered when it
	 * does; removing it stops the same event from being delivered again. MAIN mode runs the reload
	 * on the UI thread.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void setHomeFragment(RefreshHomeEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		viewModel.getValue().startDemo(getContext());
		Timber.d("Home page refreshed");
	}

	private void setPeekHeightForCordinatorLayout() {
		binding.layoutHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Skips the work once the fragment is detached, since the measured views would no
				// longer matter.
				if (getActivity() == null) return;
				// Removed on the first layout pass so the peek height is set once, not on every
				// later layout.
				binding.layoutHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Example: coordinator bottom 1800 and header bottom 700 give a peek of 1100, so
				// the collapsed sheet starts just below the header.
				int peekHeight = binding.coordinatorLayout.getBottom() - binding.layoutHeader.getBottom();
				BottomSheetBehavior behavior = BottomSheetBehavior.from(binding.slideUpNestedScrollView);
				behavior.setPeekHeight(peekHeight);
				// A non-hideable sheet cannot be swiped away, and STATE_COLLAPSED shows it at the
				// peek height just set.
				behavior.setHideable(false);
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
	}

	/**
	 * HashSet.add returns true only the first time a type is seen, so a type heading goes in
	 * before the first course of each type. The caller must pass one set across calls: types 1, 1,
	 * 2 produce heading, course, course, heading, course.
	 */
	private void inflateNormalCourseItem(CoursePOJO coursePOJO, LinearLayout layoutToAdd,
	                                     LayoutInflater inflater, HashSet<Integer> tracker) {
		if (tracker.add(coursePOJO.getCourseType())) {
			TextView courseType = (TextView) inflater.inflate(R.layout.sk_home_page_course_type_text, layoutToAdd, false);
			courseType.setText(coursePOJO.getCourseTypeText());
			layoutToAdd.addView(courseType);
		}

		View courseLayout = inflater.inflate(R.layout.sk_home_page_normal_course_list_item, layoutToAdd, false);
		TextView title = courseLayout.findViewById(R.id.course_list_item_title);
		title.setText(coursePOJO.getName());
		TextView desc = courseLayout.findViewById(R.id.course_list_item_desc);
		desc.setText(coursePOJO.getDescription());
		TextView duration = courseLayout.findViewById(R.id.course_list_item_duration_text);
		duration.setText(coursePOJO.getDuration());
		TextView totalBytesCount = courseLayout.findViewById(R.id.tv_total_bytes);
		TextView totalQuizzesCount = courseLayout.findViewById(R.id.tv_total_quizzes);

		// The complete flag is cleared on the passed object itself whenever progress is below 100,
		// so the change outlives this view.
		int progressInPercent = getCourseProgress(coursePOJO.getCourseProgress());
		if (progressInPercent != 100 && coursePOJO.isComplete())
			coursePOJO.setComplete(false);
		ProgressBar progressBar = courseLayout.findViewById(R.id.course_list_item_progress);
		progressBar.setProgress(progressInPercent);
		if (progressInPercent == 0) progressBar.setVisibility(View.INVISIBLE);
		else progressBar.setVisibility(View.VISIBLE);

		// Locked styling runs after the progress step and hides the bar even when progress is
		// non-zero.
		if (coursePOJO.isLocked()) {
			progressBar.setVisibility(View.INVISIBLE);
			title.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_course_locked));
			desc.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_course_locked));
			duration.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_muted_black));
			totalBytesCount.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_muted_black));
			totalQuizzesCount.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_muted_black));
			((AppCompatImageView) courseLayout.findViewById(R.id.iv_course_list_item_duration))
					.setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_course_locked), PorterDuff.Mode.SRC_IN);
			((AppCompatImageView) courseLayout.findViewById(R.id.iv_total_bytes))
					.setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_course_locked), PorterDuff.Mode.SRC_IN);
			((AppCompatImageView) courseLayout.findViewById(R.id.iv_total_quizzes))
					.setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_course_locked), PorterDuff.Mode.SRC_IN);
		}

		// Completion wins over the progress bar: the label is shown and the bar hidden, even for a
		// locked course.
		if (coursePOJO.isComplete()) {
			TextView completedTextView = courseLayout.findViewById(R.id.tv_completed);
			completedTextView.setVisibility(View.VISIBLE);
			progressBar.setProgress(100);
			progressBar.setVisibility(View.INVISIBLE);
		}

		View clickLayout = courseLayout.findViewById(R.id.course_list_item_click_layout);
		clickLayout.setOnClickListener(view -> {
			// The lock is checked again at click time on the same object, so a course unlocked
			// later in that object opens without rebuilding the row.
			if (coursePOJO.isLocked()) {
				Utility.showToast(getContext(), R.string.sk_msg_course_locked, Toast.LENGTH_SHORT);
				return;
			}
			startTopicsActivity(coursePOJO);
		});

		totalBytesCount.setText(String.format(getString(R.string.sk_value_bytes), coursePOJO.getTotalBytes()));
		totalQuizzesCount.setText(String.format(getString(R.string.sk_value_quizzes), coursePOJO.getTotalQuizzes()));

		layoutToAdd.addView(courseLayout);
	}

	/**
	 * Returns a truncated integer percent: 7 of 9 gives 77.7, which becomes 77. Multiplying by 1.0
	 * forces floating-point division, since integer division would give 0 for any partial
	 * progress.
	 */
	private int getCourseProgress(CourseProgress courseProgress) {
		int progress;
		if (courseProgress.getTotalSubTopics() != 0)
			progress = (int) (1.0 * courseProgress.getCompletedSubTopics() / courseProgress
					.getTotalSubTopics() * 100);
		else
			progress = 100;

		return progress;
	}


	public void startNextSubTopicActivity(Context context, CoursePOJO coursePOJO) {
		// This observer removes itself on its first value, so each click gives at most one
		// navigation. It is registered before findNextSubTopic is called below; the null set first
		// keeps it from acting on the previous click's id.
		viewModel.getValue().getNextSubTopicId().setValue(null);
		// The observer is bound to the fragment's own lifecycle, not the view's, and stays
		// registered until a non-null id arrives.
		viewModel.getValue().getNextSubTopicId().observe(this, nextSubTopicId -> {
			if (nextSubTopicId == null) return;
			viewModel.getValue().getNextSubTopicId().removeObservers(this);
			// A positive id opens that subtopic, using the view model's topic id and this course.
			// Zero or a negative id falls back to the topics list.
			if (nextSubTopicId > 0) {
				Intent intent = UnitDisplayActivity.getIntentUnitDisplayActivity(context,
						nextSubTopicId, viewModel.getValue().getTopicId(), coursePOJO.getId());
				// Extra key read by the unit display screen; with it set to true, that screen may
				// show the course intro.
				intent.putExtra("can_show_course_intro", true);
				startActivity(intent);
				return;
			}

			startTopicsActivity(coursePOJO);
		});

		viewModel.getValue().findNextSubTopic(coursePOJO.getId());
	}


	/**
	 * Opens the topics list keyed by course id. Course rows use it directly, and the next-subtopic
	 * lookup uses it as its fallback.
	 */
	public void startTopicsActivity(CoursePOJO coursePOJO) {
		Intent intent = new Intent(getContext(), TopicsActivity.class);
		intent.putExtra("course_id", coursePOJO.getId());
		startActivity(intent);
	}
}
