/*
 * Shows one row per course with the course name and one of three states: a lock notice, a
 * no-scores message, or the obtained score above "Out of" the total. onBindViewHolder picks the
 * state from the lock flag and the total score. Every branch sets the visibility of all three
 * score views because rows are recycled.
 */
package com.dalterix.dravirex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;
import com.dravirex.viewmodel.pojo.CourseProgressPOJO;

import java.util.ArrayList;

public class CourseProgressAdapter extends RecyclerView.Adapter<CourseProgressAdapter.ListViewHolder> {

    /**
     * Kept by reference; getItemCount and bind read it directly.
     */
    private ArrayList<CourseProgressPOJO> courseProgressPOJOList;

    public CourseProgressAdapter(ArrayList<CourseProgressPOJO> courseProgressPOJOList) {
        this.courseProgressPOJOList = courseProgressPOJOList;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sk_course_progress_item, parent, false);
        return new ListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        CourseProgressPOJO courseProgressPOJO = courseProgressPOJOList.get(position);
        // A null entry skips all binding, so the row keeps whatever an earlier bind put in it.
        if (courseProgressPOJO != null) {
            //Display CourseName
            holder.courseNameTv.setText(courseProgressPOJO.getCourseName());

            float totalScores = courseProgressPOJO.getTotalScore();
            float obtainedScores = courseProgressPOJO.getObtainedScore();

            // A locked course shows only the lock notice.
            if (courseProgressPOJO.isLocked()) {
                holder.noScoreTv.setText(R.string.sk_course_locked_info);
                holder.noScoreTv.setVisibility(View.VISIBLE);
                holder.totalScoreTv.setVisibility(View.GONE);
                holder.obtainedScoreTv.setVisibility(View.GONE);
            } else {
                holder.noScoreTv.setText(R.string.sk_there_are_no_scores_in_this_course);
                holder.dividerTwo.setVisibility(View.VISIBLE);
                // Only a total of exactly zero counts as having no scores; any other total,
                // including a negative one, shows the scores.
                if (totalScores == 0) {
                    holder.noScoreTv.setVisibility(View.VISIBLE);
                    holder.totalScoreTv.setVisibility(View.GONE);
                    holder.obtainedScoreTv.setVisibility(View.GONE);
                } else {
                    holder.noScoreTv.setVisibility(View.GONE);
                    holder.totalScoreTv.setVisibility(View.VISIBLE);
                    holder.obtainedScoreTv.setVisibility(View.VISIBLE);

                    // Both scores are cast to int, so they are cut off, not rounded: an obtained
                    // 7.9 shows "7", and a total of 20.0 shows "Out of 20".
                    holder.obtainedScoreTv.setText(String.valueOf((int) obtainedScores));
                    holder.totalScoreTv.setText("Out of " + (int) totalScores);

                }
            }


        }
    }

    @Override
    public int getItemCount() {
        return courseProgressPOJOList.size();
    }

    public int calculateProgress(float valueTotal, float finalValue) {
        return (int) (valueTotal * 100 / finalValue);
    }

    /**
     * Finds each child view once per inflated row, so binding doesn't repeat the lookups.
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        TextView courseNameTv, totalScoreTv, obtainedScoreTv, noScoreTv, courseLockedInfo;
        ImageView dividerTwo;

        public ListViewHolder(View itemView) {
            super(itemView);
            courseNameTv = itemView.findViewById(R.id.course_name_tv);
            totalScoreTv = itemView.findViewById(R.id.total_score_tv);
            obtainedScoreTv = itemView.findViewById(R.id.obtained_score_tv);
            noScoreTv = itemView.findViewById(R.id.no_score_tv);
            dividerTwo = itemView.findViewById(R.id.sk_divider_two);
        }

    }
}
