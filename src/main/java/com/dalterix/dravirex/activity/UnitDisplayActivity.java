package com.dalterix.dravirex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.data.model.MetaContent;
import com.dravirex.viewmodel.UnitDisplayActivityViewModel;
import com.dravirex.viewmodel.pojo.ContentPojo;
import com.dravirex.viewmodel.pojo.EmptyUnitPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;
import com.dravirex.viewmodel.pojo.RefreshCourseEvent;
import com.dravirex.viewmodel.pojo.RefreshHomeEvent;
import com.dravirex.viewmodel.pojo.RefreshPerformanceEvent;
import com.dravirex.viewmodel.pojo.UnitEndPojo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;

/**
 * Pages through a sub-topic's items; reaching the end page completes the sub-topic, and open pages
 * are told to reload.
 */
public class UnitDisplayActivity extends BaseLogoutActivity {

    private final Lazy<UnitDisplayActivityViewModel> viewModel = KoinViewModelHelper.injectViewModel(UnitDisplayActivityViewModel.class, this);
    private Disposable completeDisposable;

    public static Intent getIntentUnitDisplayActivity(Context context, int subTopicId, int topicId, int courseId) {
        return new Intent(context, UnitDisplayActivity.class).putExtra("sub_topic_id", subTopicId)
                .putExtra("topic_id", topicId).putExtra("course_id", courseId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_unit_display);
        if (viewModel.getValue().isScreenShotBlocked())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        completeDisposable = UnitDisplayActivityViewModel.subTopicCompleteObservable.subscribe(subTopicId -> {
            EventBus.getDefault().postSticky(new RefreshHomeEvent());
            EventBus.getDefault().postSticky(new RefreshCourseEvent());
            EventBus.getDefault().postSticky(new RefreshPerformanceEvent());
        });

        ViewPager pager = findViewById(R.id.unit_view_pager);
        viewModel.getValue().getCourseNotFound().observe(this, notFound -> {
            Utility.showToast(this, R.string.sk_course_not_found, Toast.LENGTH_SHORT);
            finish();
        });
        viewModel.getValue().getAllItemsData().observe(this, items -> pager.setAdapter(new ItemsAdapter(items)));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == pager.getAdapter().getCount() - 1) {
                    viewModel.getValue().setTimeSpentToCompleteSubTopic(System.currentTimeMillis());
                    viewModel.getValue().onLastPageSelected();
                }
            }
        });
        viewModel.getValue().start(getIntent().getIntExtra("course_id", 0), getIntent().getIntExtra("sub_topic_id", 0));
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) viewModel.getValue().sendEventOnSubtopicQuit();
        completeDisposable.dispose();
        super.onDestroy();
    }

    /** One page per item: a content's image and texts, or a line for the other kinds. */
    private class ItemsAdapter extends PagerAdapter {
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
            if (item instanceof ContentPojo) {
                MetaContent content = ((ContentPojo) item).getContent();
                if (content.get("image_url") != null) {
                    ImageView image = new ImageView(container.getContext());
                    image.setBackgroundResource(R.color.sk_normal_gray);
                    page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
                    Glide.with(image).load(content.get("image_url")).into(image);
                }
                for (String column : new String[]{"name", "heading", "description", "text1", "link"})
                    if (!TextUtils.isEmpty(content.get(column))) texts.add(content.get(column));
            } else {
                texts.add(getString(item instanceof QuizUnitPojo ? R.string.sk_quiz : item instanceof UnitEndPojo ? R.string.sk_unit_end
                        : item instanceof EmptyUnitPojo ? R.string.sk_no_content : R.string.sk_feedback_form));
            }
            TextView text = new TextView(container.getContext());
            text.setText(TextUtils.join("\n\n", texts));
            page.addView(text);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
