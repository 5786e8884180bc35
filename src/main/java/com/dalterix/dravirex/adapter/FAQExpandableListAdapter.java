/*
 * Feeds an ExpandableListView from a list of FAQ entries. Each question is a group header. Each
 * group has exactly one child row: the entry's answers joined by newlines. Both rows use platform
 * text layouts inflated with the activity's inflater and reuse recycled views. Ids are plain
 * positions, and child rows cannot be selected.
 */
package com.dalterix.dravirex.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dravirex.common.pojo.FAQPojo;

import java.util.List;

/**
 * FAQ questions as groups; a question's answer lines are its one child.
 */
public class FAQExpandableListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final List<FAQPojo> list;

    public FAQExpandableListAdapter(Activity activity, List<FAQPojo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every question has exactly one child, whatever the number of its answers.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The answers are joined line by line. For example, ["Yes", "See settings"] becomes
        // "Yes\nSee settings". The string is rebuilt on each call.
        return TextUtils.join("\n", list.get(groupPosition).getAnswers());
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position in the list.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(android.R.layout.simple_expandable_list_item_1, convertView, parent, list.get(groupPosition).getQuestion());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The answer text comes from getChild, so both methods show the same joined string.
        return text(android.R.layout.simple_list_item_1, convertView, parent, (String) getChild(groupPosition, childPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows show text only and take no selection.
        return false;
    }

    private View text(int layout, View convertView, ViewGroup parent, String text) {
        // A recycled view is reused when given. Both layouts have a TextView as their root.
        TextView view = (TextView) (convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, parent, false));
        view.setText(text);
        return view;
    }
}
