/*
 * Fetches FAQ entries through the view model and shows them in an expandable list, building a
 * fresh adapter for each emitted list. Group taps are handled here, so opening one group collapses
 * the group opened before it.
 */
package com.dalterix.dravirex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.adapter.FAQExpandableListAdapter;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dravirex.common.pojo.FAQPojo;
import com.dravirex.viewmodel.CommonQuestionsFragmentViewModel;

import java.util.List;

import kotlin.Lazy;

public class FAQFragment extends Fragment implements ExpandableListView.OnGroupClickListener {
    private static final String TAG = "CommonQuestionsActivity";
    /**
     * This is -1 until the first group tap.
     */
    private int lastExpandedPosition = -1;
    private Lazy<CommonQuestionsFragmentViewModel> viewModelLazy = KoinViewModelHelper.injectViewModel(CommonQuestionsFragmentViewModel.class, this);
    private ExpandableListView questionsListview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_activity_common_questions, container, false);
        questionsListview = view.findViewById(R.id.questions_list_view);
        questionsListview.setOnGroupClickListener(this);
        // Observing before fetchData, tied to the view's lifecycle, means the fetched list reaches
        // this view and stops updating it once the view is destroyed.
        viewModelLazy.getValue().getFaqData().observe(getViewLifecycleOwner(), this::showCommonQuestionsAndAnswers);
        viewModelLazy.getValue().fetchData();
        return view;
    }

    public void showCommonQuestionsAndAnswers(List<FAQPojo> faqPojoList) {
        FAQExpandableListAdapter faqExpandableListAdapter = new FAQExpandableListAdapter(getActivity(), faqPojoList);
        questionsListview.setAdapter(faqExpandableListAdapter);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The state is read before collapsing, because the last group may be this same one.
        // Tapping an open group leaves it closed, while with group 2 open, tapping 5 collapses 2
        // and then expands 5 and scrolls it to the top.
        boolean shouldExpand = !parent.isGroupExpanded(groupPosition);
        parent.collapseGroup(lastExpandedPosition);
        if (shouldExpand) {
            parent.expandGroup(groupPosition);
            parent.setSelectionFromTop(groupPosition, 0);
        }
        lastExpandedPosition = groupPosition;
        // Returning true stops the list's own expand and collapse toggling.
        return true;
    }
}
