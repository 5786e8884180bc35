/*
 * newInstance packs everything the dialog needs into arguments, and onCreateDialog reads them
 * back. A dialog recreated by the fragment manager therefore shows the same content. Read now
 * opens UnitDisplayActivity for the stored sub-topic, topic and course ids. Later sets no
 * listener, so it only closes the dialog.
 */
package com.dalterix.dravirex.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;

/**
 * The byte of the day: the sub-topic's name and message, and a button that opens it.
 */
public class StoryDialogFragment extends DialogFragment {

    public static StoryDialogFragment newInstance(String title, String message, int subTopicId, int topicId, int courseId,
                                                  boolean canShowCourseIntro, String subTopicName) {
        // These keys must match the ones read in onCreateDialog and in the button handler. A
        // renamed key reads back as null for strings and 0 for ints.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("sub_topic_id", subTopicId);
        args.putInt("topic_id", topicId);
        args.putInt("course_id", courseId);
        args.putBoolean("can_show_course_intro", canShowCourseIntro);
        args.putString("sub_topic_name", subTopicName);
        StoryDialogFragment fragment = new StoryDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String title = args.getString("title");
        return new AlertDialog.Builder(requireContext())
                .setTitle(TextUtils.isEmpty(title) ? getString(R.string.sk_byte_of_the_day) : title)
                .setMessage(args.getString("sub_topic_name") + "\n\n" + args.getString("message"))
                .setPositiveButton(R.string.sk_read_now, (dialog, which) -> startActivity(UnitDisplayActivity
                        .getIntentUnitDisplayActivity(requireContext(), args.getInt("sub_topic_id"), args.getInt("topic_id"), args.getInt("course_id"))
                        .putExtra("can_show_course_intro", args.getBoolean("can_show_course_intro"))))
                .setNegativeButton(R.string.sk_later, null)
                .create();
    }
}
