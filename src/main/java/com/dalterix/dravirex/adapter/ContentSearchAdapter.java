/*
 * Adapts a list of search hits for an AdapterView, showing each hit's title in a simple text row.
 * A search icon appears beside suggestions and not beside final results. The list and the result
 * flag are swapped together through changeSuggestionList, which redraws the list.
 */
package com.dalterix.dravirex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravirex.common.pojo.ContentSearchResultPojo;

import java.util.List;

/**
 * Search hits by title. Suggestions carry a search icon; results do not.
 */
public class ContentSearchAdapter extends BaseAdapter {
    private List<ContentSearchResultPojo> list;
    /**
     * This stays false, meaning suggestions, until changeSuggestionList sets it.
     */
    private boolean isResult;

    public ContentSearchAdapter(List<ContentSearchResultPojo> list) {
        this.list = list;
    }

    public void changeSuggestionList(List<ContentSearchResultPojo> list, boolean isResult) {
        this.list = list;
        this.isResult = isResult;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. The platform layout's root is a TextView, which makes the cast
        // hold.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(list.get(position).getTitle());
        // Resource 0 removes the icon, so a recycled suggestion row loses it when showing a
        // result.
        view.setCompoundDrawablesWithIntrinsicBounds(isResult ? 0 : android.R.drawable.ic_menu_search, 0, 0, 0);
        return view;
    }
}
