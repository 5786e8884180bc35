/*
 * Shows a performance page. Progress data from the view model is summed over unlocked courses into
 * average completion and score bars, and every course is shown in a RecyclerView. A bottom sheet
 * takes its peek height from measured layout. The fragment is registered with EventBus from attach
 * to detach, and a sticky RefreshPerformanceEvent is removed and triggers refreshData once the
 * view exists. refreshData remeasures the sheet and calls start on the view model.
 */
package com.dalterix.dravirex.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.adapter.CourseProgressAdapter;
import com.dalterix.dravirex.databinding.SkFragmentProgressPageBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dravirex.viewmodel.FragmentProgressViewModel;
import com.dravirex.viewmodel.pojo.CourseProgressPOJO;
import com.dravirex.viewmodel.pojo.RefreshPerformanceEvent;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class FragmentProgress extends Fragment {


    private Lazy<FragmentProgressViewModel> viewModel = KoinViewModelHelper.injectViewModel(FragmentProgressViewModel.class, this);
    private SkFragmentProgressPageBinding binding;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering on attach lets sticky events posted earlier arrive once attached, and
        // onDetach unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_progress_page, container, false);
        binding.courseProgressRv.setHasFixedSize(true);
        binding.courseProgressRv.setLayoutManager(new LinearLayoutManager(getContext()));
        setPeekHeightForCordinatorLayout();
        setUpToolbar();
        viewModel.getValue().getProgressData().observe(getViewLifecycleOwner(), courseProgressPOJOS -> {
            // Locked courses are left out of the totals but are still listed by the adapter below.
            int totalScore = 0, obtainedScore = 0, totalTopics = 0, completedTopics = 0;
            for (CourseProgressPOJO progressPOJO : courseProgressPOJOS) {
                if (!progressPOJO.isLocked()) {
                    totalScore += progressPOJO.getTotalScore();
                    obtainedScore += progressPOJO.getObtainedScore();
                    totalTopics += progressPOJO.getTotalTopics();
                    completedTopics += progressPOJO.getCompletedTopics();
                }
            }
            // Integer division floors the result. For example, 45 obtained of 60 gives 4500 / 60 =
            // 75. A zero total gives 0 instead of dividing by zero.
            int avgScore = totalScore == 0 ? 0 : obtainedScore * 100 / totalScore;
            int avgCompletion = totalTopics == 0 ? 0 : (completedTopics * 100 / totalTopics);
            binding.skPbAvgCompletion.setProgress(avgCompletion);
            binding.skPbAvgScore.setProgress(avgScore);
            binding.skTvAvgCompletion.setText(avgCompletion + "%");
            // The score text shows the raw obtained sum, while the bar shows the percentage.
            binding.skTvAvgScore.setText(String.valueOf(obtainedScore));
            binding.courseProgressRv.setAdapter(new CourseProgressAdapter(courseProgressPOJOS));
        });

        // The divider is added once per view creation.
        binding.courseProgressRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        refreshData();
        return binding.getRoot();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshPage(final RefreshPerformanceEvent event) {
        // The sticky event is removed so it is not redelivered to this or a later registration.
        if (event != null)
            EventBus.getDefault().removeStickyEvent(event);
        // Before the view exists, onCreateView loads the data itself.
        if (binding != null)
            refreshData();
        Timber.d("Skill page refreshed");
    }

    public void setPeekHeightForCordinatorLayout() {
        // Each call adds another one-shot listener, since it removes itself only after a run with
        // an attached activity.
        binding.introTextRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() == null)
                    return;
                binding.introTextRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The sheet peeks over the space below the intro text. For example, a coordinator
                // bottom of 1800 minus an intro bottom of 600 gives a peek of 1200.
                int peekHeight = binding.coordinatorLayout.getBottom() - binding.introTextRv.getBottom();
                final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(binding.slideUpNestedScrollView);
                sheetBehavior.setPeekHeight(peekHeight);
                sheetBehavior.setHideable(false);
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }


    @Override
    public void onResume() {
        // Layout may have changed while paused, so the peek height is measured again.
        setPeekHeightForCordinatorLayout();
        super.onResume();
    }

    public void refreshData() {
        setPeekHeightForCordinatorLayout();
        // Data is requested by start(), which emits into the observer set in onCreateView.
        viewModel.getValue().start();
    }

    private void setUpToolbar() {
        binding.toolbar.setTitle(getString(R.string.sk_performance));
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.sk_white));
        binding.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.sk_ic_back_arrow));
        binding.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_white), PorterDuff.Mode.SRC_ATOP);
        // The navigation arrow defers to the activity's back handling.
        binding.toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
    }

}
