/*
 * Shows a sub-topic's items as swipeable pages built by hand. The view model is started with the
 * course and sub-topic ids. Each emission of its item list replaces the pager adapter. Pages are
 * built by item type: content with an image and texts plus an Open button for PDFs, a quiz, a
 * feedback form, or a one-line label. Selecting the last page records the time and tells the view
 * model. When the view model then reports a completed sub-topic, sticky refresh events go to home,
 * course and performance. Each poster and PDF is counted once per screen instance through the seen
 * set.
 */
package com.dalterix.dravirex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.data.model.MetaContent;
import com.dravirex.data.model.MetaContentUnit;
import com.dravirex.viewmodel.UnitDisplayActivityViewModel;
import com.dravirex.viewmodel.pojo.ContentPojo;
import com.dravirex.viewmodel.pojo.EmptyUnitPojo;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;
import com.dravirex.viewmodel.pojo.RefreshCourseEvent;
import com.dravirex.viewmodel.pojo.RefreshHomeEvent;
import com.dravirex.viewmodel.pojo.RefreshPerformanceEvent;
import com.dravirex.viewmodel.pojo.UnitEndPojo;
import com.google.gson.Gson;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;

/**
 * Pages through a sub-topic's items; reaching the end page completes the sub-topic, and open pages
 * are told to reload.
 */
public class UnitDisplayActivity extends BaseLogoutActivity {

    /**
     * The view model is resolved through Koin on the first getValue() call.
     */
    private final Lazy<UnitDisplayActivityViewModel> viewModel = KoinViewModelHelper.injectViewModel(UnitDisplayActivityViewModel.class, this);
    private Disposable completeDisposable;
    /**
     * Holds the items already counted as visited. HashSet.add returns false for an item equal to
     * one already held, which prevents a second count.
     */
    private final Set<Object> seen = new HashSet<>();

    /**
     * All three extras are read back: course_id and sub_topic_id for start, and course_id and
     * topic_id when feedback is submitted.
     */
    public static Intent getIntentUnitDisplayActivity(Context context, int subTopicId, int topicId, int courseId) {
        return new Intent(context, UnitDisplayActivity.class).putExtra("sub_topic_id", subTopicId)
                .putExtra("topic_id", topicId).putExtra("course_id", courseId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_unit_display);
        // FLAG_SECURE is added before any content is shown, so screenshots and screen recording
        // see a blank window.
        if (viewModel.getValue().isScreenShotBlocked())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // This subscribes to a static observable, so the subscription must be disposed in
        // onDestroy. Posting sticky keeps the latest event of each type, so screens that register
        // later, such as a stopped BaseLogoutActivity after onStart, still receive it.
        completeDisposable = UnitDisplayActivityViewModel.subTopicCompleteObservable.subscribe(subTopicId -> {
            EventBus.getDefault().postSticky(new RefreshHomeEvent());
            EventBus.getDefault().postSticky(new RefreshCourseEvent());
            EventBus.getDefault().postSticky(new RefreshPerformanceEvent());
        });

        ViewPager pager = findViewById(R.id.unit_view_pager);
        // Any emission counts as "not found": the screen shows a toast and closes.
        viewModel.getValue().getCourseNotFound().observe(this, notFound -> {
            Utility.showToast(this, R.string.sk_course_not_found, Toast.LENGTH_SHORT);
            finish();
        });
        viewModel.getValue().getAllItemsData().observe(this, items -> {
            pager.setAdapter(new ItemsAdapter(items));
            // onPageSelected does not fire for the page shown when an adapter is set, so that page
            // is counted here.
            shown(items.get(pager.getCurrentItem()));
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position indexes the view model's item list, not the adapter's.
                shown(viewModel.getValue().getItemList().get(position));
                // Fires when the final page is selected. With 5 items that is position 4. Swiping
                // away and back fires it again.
                if (position == pager.getAdapter().getCount() - 1) {
                    viewModel.getValue().setTimeSpentToCompleteSubTopic(System.currentTimeMillis());
                    viewModel.getValue().onLastPageSelected();
                }
            }
        });
        // Both ids default to 0 when the extras are missing.
        viewModel.getValue().start(getIntent().getIntExtra("course_id", 0), getIntent().getIntExtra("sub_topic_id", 0));
    }

    /** Counts a poster the first time its page is shown. */
    private void shown(Object item) {
        // A poster is counted only on the first showing. seen.add returns false later, so swiping
        // back to it adds nothing.
        if (item instanceof ContentPojo && ((ContentPojo) item).getContent().getContent_type() == MetaContentUnit.TYPE_POSTER
                && seen.add(item)) viewModel.getValue().addPosterVisited(1);
    }

    private TextView addText(LinearLayout page, CharSequence text) {
        TextView view = new TextView(this);
        view.setText(text);
        page.addView(view);
        return view;
    }

    private Button addButton(LinearLayout page, int text) {
        Button button = new Button(this);
        button.setText(text);
        page.addView(button);
        return button;
    }

    /** A group of radio buttons, one per entry of a JSON list of texts (none when there is no list). */
    private RadioGroup addChoices(LinearLayout page, String json) {
        RadioGroup group = new RadioGroup(this);
        // A null or empty string gives an empty group. The group is still added, because addForm
        // detects "no options" from its zero child count.
        String[] choices = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, String[].class);
        for (int i = 0; choices != null && i < choices.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setText(choices[i]);
            group.addView(button);
        }
        page.addView(group);
        return group;
    }

    /** Each question with its choices; submit scores the quiz once every question is answered. */
    private void addQuiz(LinearLayout page, QuizUnitPojo quiz) {
        List<RadioGroup> groups = new ArrayList<>();
        int total = 0;
        for (MetaContent question : quiz.questions) {
            addText(page, question.get("question"));
            groups.add(addChoices(page, question.get("choices")));
            // Each contribution must be an integer string. For example, contributions 2, 3 and 5
            // make quizTotal 10.
            total += Integer.parseInt(question.get("contribution"));
        }
        // This effectively final copy lets the click lambda read the total.
        int quizTotal = total;
        Button submit = addButton(page, R.string.sk_submit);
        TextView score = addText(page, "");
        submit.setOnClickListener(v -> {
            int[] answers = new int[groups.size()];
            for (int i = 0; i < answers.length; i++) {
                // Stores the checked choice's 1-based position, so the third choice gives 3. With
                // nothing checked the id is -1, findViewById gives null, indexOfChild gives -1,
                // and the answer is 0.
                answers[i] = groups.get(i).indexOfChild(groups.get(i).findViewById(groups.get(i).getCheckedRadioButtonId())) + 1;
                // The first unanswered question stops the submission. Nothing is sent to the view
                // model.
                if (answers[i] == 0) {
                    Utility.showToast(this, R.string.sk_answer_every_question, Toast.LENGTH_SHORT);
                    return;
                }
            }
            // Each tap submits again and shows the latest score against quizTotal.
            score.setText(getString(R.string.sk_quiz_score, viewModel.getValue().submitQuiz(quiz, answers), quizTotal));
        });
    }

    /** Each question with a text field, or its options; submit stores the answers once the mandatory ones are given. */
    private void addForm(LinearLayout page, FeedbackFormPojo form) {
        // An already filled form shows only the confirmation line.
        if (form.filled) {
            addText(page, getString(R.string.sk_feedback_sent));
            return;
        }
        List<View> fields = new ArrayList<>();
        for (MetaContent question : form.questions) {
            // A question is mandatory only when is_mandatory is exactly "1". Mandatory questions
            // get a trailing asterisk.
            addText(page, question.get("question") + ("1".equals(question.get("is_mandatory")) ? " *" : ""));
            RadioGroup options = addChoices(page, question.get("options"));
            // A question without options gets a free-text field in place of the empty radio group.
            if (options.getChildCount() == 0) {
                page.removeView(options);
                page.addView(new EditText(this));
            }
            // The last child is the field just added, so fields stays aligned by index with
            // form.questions.
            fields.add(page.getChildAt(page.getChildCount() - 1));
        }
        Button submit = addButton(page, R.string.sk_submit);
        submit.setOnClickListener(v -> {
            List<String> answers = new ArrayList<>();
            for (int i = 0; i < fields.size(); i++) {
                View field = fields.get(i);
                // For a radio group this is the checked button, or null when none is checked. A
                // text field is used as is. Both are TextViews.
                View checked = field instanceof RadioGroup ? field.findViewById(((RadioGroup) field).getCheckedRadioButtonId()) : field;
                String answer = checked == null ? "" : ((TextView) checked).getText().toString().trim();
                // One empty mandatory answer stops the whole submission. Empty optional answers
                // are stored as "".
                if (answer.isEmpty() && "1".equals(form.questions.get(i).get("is_mandatory"))) {
                    Utility.showToast(this, R.string.sk_answer_mandatory_questions, Toast.LENGTH_SHORT);
                    return;
                }
                answers.add(answer);
            }
            // Answers are passed in question order, with the course and topic from the intent.
            viewModel.getValue().submitFeedback(form, getIntent().getIntExtra("course_id", 0), getIntent().getIntExtra("topic_id", 0), answers);
            // Hiding the button stops a second submission from this page.
            submit.setVisibility(View.GONE);
            addText(page, getString(R.string.sk_feedback_sent));
        });
    }

    /** Downloads the PDF into the app's files and hands it to a viewer. */
    private void addOpen(LinearLayout page, ContentPojo pdf) {
        // The file is loaded from the content's pdf_url into the app's "pdf" directory. Each tap
        // starts a new load.
        addButton(page, R.string.sk_open).setOnClickListener(v -> FileLoader.with(getApplicationContext())
                .load(pdf.getContent().get("pdf_url"))
                .fromDirectory("pdf", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                        // The authority must match the FileProvider the manifest declares.
                        // Otherwise getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(UnitDisplayActivity.this, getPackageName() + ".fileprovider", response.getBody());
                        // The read grant lets the chosen viewer open the content URI.
                        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null));
                        // A PDF is counted only after a successful hand-off, and only the first
                        // time on this screen.
                        if (seen.add(pdf)) viewModel.getValue().addPdfVisited(1);
                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {
                        // A failed download shows a toast and counts nothing.
                        Utility.showToast(UnitDisplayActivity.this, R.string.sk_content_download_failed, Toast.LENGTH_SHORT);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the screen is destroyed only to be recreated, so the quit
        // event is sent only when the user really leaves.
        if (isFinishing()) viewModel.getValue().sendEventOnSubtopicQuit();
        // This ends the static subscription, which would otherwise keep this destroyed activity
        // alive.
        completeDisposable.dispose();
        super.onDestroy();
    }

    /** One page per item: a content's image and texts (a PDF's Open button), a quiz, a form, or a line. */
    private class ItemsAdapter extends PagerAdapter {
        /**
         * This is the list from the latest LiveData emission. A new emission builds a new adapter.
         */
        private final List<Object> items;

        ItemsAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's ScrollView itself as the key, so identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object item = items.get(position);
            LinearLayout page = new LinearLayout(container.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setPadding(48, 48, 48, 48);
            List<String> texts = new ArrayList<>();
            // Content items contribute their image and non-empty text columns. Other items get a
            // fixed label.
            if (item instanceof ContentPojo) {
                MetaContent content = ((ContentPojo) item).getContent();
                if (content.get("image_url") != null) {
                    ImageView image = new ImageView(container.getContext());
                    image.setBackgroundResource(R.color.sk_normal_gray);
                    // The image has a fixed 600 px height and a grey background until Glide fills
                    // it.
                    page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
                    Glide.with(image).load(content.get("image_url")).into(image);
                }
                // Non-empty columns are kept in this order. For example, name "Intro" with
                // description "Read this" is joined below as "Intro\n\nRead this".
                for (String column : new String[]{"name", "heading", "description", "text1", "link"})
                    if (!TextUtils.isEmpty(content.get(column))) texts.add(content.get(column));
            } else {
                // Any item that is not content, quiz, unit end or empty unit is labelled as a
                // feedback form.
                texts.add(getString(item instanceof QuizUnitPojo ? R.string.sk_quiz : item instanceof UnitEndPojo ? R.string.sk_unit_end
                        : item instanceof EmptyUnitPojo ? R.string.sk_no_content : R.string.sk_feedback_form));
            }
            // The form's header and description follow its label when they are present.
            if (item instanceof FeedbackFormPojo)
                for (String column : new String[]{"form_header", "form_description"})
                    if (!TextUtils.isEmpty(((FeedbackFormPojo) item).form.get(column))) texts.add(((FeedbackFormPojo) item).form.get(column));
            addText(page, TextUtils.join("\n\n", texts));
            if (item instanceof QuizUnitPojo) addQuiz(page, (QuizUnitPojo) item);
            else if (item instanceof FeedbackFormPojo) addForm(page, (FeedbackFormPojo) item);
            else if (item instanceof ContentPojo && ((ContentPojo) item).getContent().getContent_type() == MetaContentUnit.TYPE_PDF)
                addOpen(page, (ContentPojo) item);
            // Long quizzes and forms scroll vertically inside the page.
            ScrollView scroll = new ScrollView(container.getContext());
            scroll.addView(page);
            container.addView(scroll);
            return scroll;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ScrollView returned by instantiateItem.
            container.removeView((View) object);
        }
    }
}
