/*
 * Runs a full-screen search dialog with one list that switches between suggestion rows and result
 * rows, tracked by isSuggestionResult. Text edits, the keyboard search action, the search button
 * and the back button all send queries to the view model. Its search-result LiveData feeds the
 * list: the first emission creates the adapter, and later ones hand the new rows plus the current
 * mode to that adapter. Tapping a suggestion copies its title into the box. Tapping a result opens
 * UnitDisplayActivity and dismisses the dialog. The search bar scales in on first layout, and
 * hide() shrinks it out before dismissing.
 */
package com.dalterix.dravirex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.adapter.ContentSearchAdapter;
import com.dalterix.dravirex.databinding.SkFragmentContentSearchDialogBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dravirex.common.pojo.ContentSearchResultPojo;
import com.dravirex.viewmodel.ContentSearchDialogFragmentViewModel;

import kotlin.Lazy;

public class ContentSearchDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String ARG_RIGHT_PADDING = "right_padding";

    private Lazy<ContentSearchDialogFragmentViewModel> viewModel = KoinViewModelHelper.injectViewModel(ContentSearchDialogFragmentViewModel.class, this);
    private SkFragmentContentSearchDialogBinding binding;
    private ContentSearchAdapter adapter;
    /**
     * True after an explicit search or after picking a suggestion, so a tap opens the unit. False
     * after clearing, deleting text or going back, so a tap fills the box.
     */
    boolean isSuggestionResult = false;//to decide which list to show  either from result or suggestion

    /**
     * Create the dialog through this factory, because onCreateView reads the padding from
     * getArguments(), which only this method sets.
     */
    public static ContentSearchDialogFragment newInstance(int rightPadding) {
        Bundle args = new Bundle();
        args.putInt(ARG_RIGHT_PADDING, rightPadding);
        ContentSearchDialogFragment fragment = new ContentSearchDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen dialog style must be set here in onCreate, before the dialog and its
        // window are built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.sk_FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_content_search_dialog, container, false);
        binding.layoutContent.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);
        binding.btnClearSearch.setOnClickListener(this);
        int rightPadding = getArguments().getInt(ARG_RIGHT_PADDING, 0);
        // Only the right padding is replaced. For example, newInstance(48) keeps the layout's
        // left, top and bottom padding and sets the right padding to 48 px.
        binding.getRoot().setPadding(binding.getRoot().getPaddingLeft(), binding.getRoot().getPaddingTop(), rightPadding, binding.getRoot().getPaddingBottom());
        viewModel.getValue().getSearchResultData().observe(this, contentSearchResultPojos -> {
            // A null adapter marks the first emission. Later emissions reuse the adapter and pass
            // isSuggestionResult so it knows which kind of rows it is showing.
            if (binding.suggestionList.getAdapter() == null) {
                adapter = new ContentSearchAdapter(contentSearchResultPojos);
                binding.suggestionList.setAdapter(adapter);
            } else {
                adapter.changeSuggestionList(contentSearchResultPojos, isSuggestionResult);
            }
        });
        binding.searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                viewModel.getValue().getSearchResultForQuery("");//first touch on the search box runs an empty query
                //after clicking set this null
                binding.searchView.setOnTouchListener(null);
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement work as usual.
                return false;
            }
        });


        binding.searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed even when the box is empty, so the keyboard does
                // nothing then. Any other action returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(binding.searchView.getText())) {
                        isSuggestionResult = true;
                        viewModel.getValue().getSearchResultForQuery(binding.searchView.getText().toString());
                        hideSoftKeyboard();
                    }
                    return true;
                }
                return false;
            }
        });

        binding.layoutSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sk_content_search_scale);
                anim.setDuration(200);
                binding.layoutSearch.startAnimation(anim);
                // The listener removes itself, so the scale-in plays once rather than on every
                // later relayout.
                binding.layoutSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        binding.searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count of zero means the edit inserted no characters, so it was a pure
                // deletion. For example, deleting the "c" from "abc" gives count 0 and drops back
                // to suggestion mode.
                if (count == 0)
                    isSuggestionResult = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 2) {//search for  result only if length is more than 2
                    // With "ab" no query runs, while "abc" queries. A setText from onItemClick
                    // also lands here and queries the chosen title.
                    viewModel.getValue().getSearchResultForQuery(editable.toString());
                }
                // An empty box swaps the clear button back to the search button and reruns the
                // empty query, restoring the initial list.
                if (editable.length() == 0) {
                    binding.btnSearch.setVisibility(View.VISIBLE);
                    binding.btnClearSearch.setVisibility(View.GONE);
                    viewModel.getValue().getSearchResultForQuery(editable.toString());
                } else {
                    binding.btnSearch.setVisibility(View.GONE);
                    binding.btnClearSearch.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.suggestionList.setOnItemClickListener(this);

        binding.searchView.requestFocus();
        return binding.getRoot();
    }

    private void hideSoftKeyboard() {
        // The keyboard is closed using the search box's window token.
        InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.searchView.getWindowToken(),0);
    }

    /**
     * A tap on layoutContent, or a back press while in suggestion mode, falls through to hide().
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_search) {
            if (!TextUtils.isEmpty(binding.searchView.getText())) {
                isSuggestionResult = true;
                viewModel.getValue().getSearchResultForQuery(binding.searchView.getText().toString());
            }
        } else if (view.getId() == R.id.btn_back && isSuggestionResult) {//suggestion to result --> result to suggestion
            isSuggestionResult = false;
            viewModel.getValue().getSearchResultForQuery(binding.searchView.getText().toString());
        } else if (view.getId() == R.id.btn_clear_search) {
            isSuggestionResult = false;
            // setText("") also fires afterTextChanged with length 0, which runs the empty query
            // and sets the same button visibility.
            binding.searchView.setText("");
            binding.btnSearch.setVisibility(View.VISIBLE);
            binding.btnClearSearch.setVisibility(View.GONE);
        } else {
            hide();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the adapter's current list, which is whichever list the view model
        // last emitted.
        ContentSearchResultPojo resultPojo = (ContentSearchResultPojo) adapter.getItem(i);
        if (isSuggestionResult) {
            startActivity(UnitDisplayActivity.getIntentUnitDisplayActivity(getContext(), resultPojo.getSubTopicId(), resultPojo.getTopicId(), resultPojo.getCourseId()));
            dismiss();
        } else {
            // The mode is set to results before setText, so the title query fired by
            // afterTextChanged comes back as results. Here onTextChanged sees a nonzero count and
            // leaves the flag true.
            isSuggestionResult = true;
            binding.searchView.setText(resultPojo.getTitle());
        }
    }

    /**
     * The list vanishes as soon as the 200 ms shrink starts, and dismiss waits until the animation
     * ends.
     */
    public void hide() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sk_content_search_shrink);
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                binding.suggestionList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        binding.layoutSearch.startAnimation(anim);
    }
}
