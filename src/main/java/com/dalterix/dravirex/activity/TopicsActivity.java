/*
 * Lists a course's topics as bold headings, each followed by its sub-topics. Each sub-topic is
 * marked when completed and greyed with a label when locked. The title is set once in onCreate.
 * The list itself is rebuilt in onResume from the content and user databases, so progress made in
 * UnitDisplayActivity shows on return.
 */
package com.dalterix.dravirex.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaCourse;
import com.dravirex.data.model.MetaSubTopic;
import com.dravirex.data.model.MetaTopic;

import org.koin.java.KoinJavaComponent;

import java.util.List;

/**
 * The topics of the course in extra "course_id" with their sub-topics; a sub-topic opens its units,
 * a locked one only shows a toast. Reloaded on each resume, so completions show on return.
 */
public class TopicsActivity extends BaseLogoutActivity {

    /**
     * Both database handlers are obtained from Koin when the activity is constructed, before
     * onCreate.
     */
    private final UserSpecificDbHandler userDb = KoinJavaComponent.get(UserSpecificDbHandler.class);
    private final ContentDbHandler contentDb = KoinJavaComponent.get(ContentDbHandler.class);
    private int courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_topics);
        // Becomes 0 when the extra is missing.
        courseId = getIntent().getIntExtra("course_id", 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MetaCourse course = MetaCourse.getCourseForId(userDb, contentDb, courseId);
        // An unknown course keeps the default toolbar title.
        if (course != null) getSupportActionBar().setTitle(course.getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout container = findViewById(R.id.topics_container);
        // onResume runs on every return. Without clearing, each visit would append a second copy
        // of every row.
        container.removeAllViews();
        // Sub-topics are loaded once per pass and then filtered per topic. For example, topic 5
        // shows only sub-topics whose getTopicId() is 5, in list order.
        List<MetaSubTopic> subTopics = MetaSubTopic.getSubTopicsForCourse(userDb, contentDb, courseId);
        for (MetaTopic topic : MetaTopic.getTopicsForCourse(contentDb, courseId)) {
            TextView heading = row(container, topic.getName());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            for (MetaSubTopic subTopic : subTopics) {
                if (subTopic.getTopicId() != topic.getId()) continue;
                // For example, a completed sub-topic "Basics" reads "Basics ✓". A locked one reads
                // "Basics (" plus the sk_locked text plus ")".
                TextView row = row(container, subTopic.getName() + (subTopic.isCompleted() ? " \u2713" : "")
                        + (subTopic.isLocked() ? " (" + getString(R.string.sk_locked) + ")" : ""));
                if (subTopic.isLocked())
                    row.setTextColor(ContextCompat.getColor(this, R.color.sk_course_locked));
                // Locked rows still take clicks so they can explain the lock. Each listener
                // captures its own subTopic and topic.
                row.setOnClickListener(v -> {
                    if (subTopic.isLocked())
                        Utility.showToast(this, R.string.sk_msg_sub_topic_locked, Toast.LENGTH_SHORT);
                    else
                        startActivity(UnitDisplayActivity.getIntentUnitDisplayActivity(this, subTopic.getId(), topic.getId(), courseId));
                });
            }
        }
    }

    private TextView row(LinearLayout container, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        // The padding is in raw pixels, so it does not scale with screen density.
        view.setPadding(0, 24, 0, 24);
        container.addView(view);
        return view;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like Back and returns to the previous screen.
        onBackPressed();
        return true;
    }
}
