/*
 * Supplies a three-tab pager of home, progress and profile fragments. getItem creates a new
 * fragment for a position and records it in dynamicFragmentsMap under that position, so other code
 * can reach the instances through getDynamicFragmentsMap.
 */
package com.dalterix.dravirex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalterix.dravirex.fragments.FragmentProfile;
import com.dalterix.dravirex.fragments.FragmentProgress;
import com.dalterix.dravirex.fragments.HomeFragmentDemo;

import java.util.WeakHashMap;

public class HomeTabsViewpagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the latest fragment created for each position; a new getItem call for a position
     * replaces its entry.
     */
    private WeakHashMap<Integer, Fragment> dynamicFragmentsMap;
    private boolean appFirstOpen;

    private int skillPageToShow;

    public HomeTabsViewpagerAdapter(FragmentManager fm, int skillPageToShow, boolean appFirstOpen) {
        super(fm);
        this.skillPageToShow = skillPageToShow;
        this.dynamicFragmentsMap = new WeakHashMap<>();
        this.appFirstOpen = appFirstOpen;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment myFragmentAtPos = null;
        switch (position) {
            case 0:
                myFragmentAtPos = HomeFragmentDemo.newInstance(appFirstOpen);
                dynamicFragmentsMap.put(position, myFragmentAtPos);
                break;

            case 1:
                myFragmentAtPos = new FragmentProgress();
                dynamicFragmentsMap.put(position, myFragmentAtPos);
                break;

            case 2:
                myFragmentAtPos = new FragmentProfile();
                dynamicFragmentsMap.put(position, myFragmentAtPos);
                break;
        }


        return myFragmentAtPos;
    }

    public WeakHashMap<Integer, Fragment> getDynamicFragmentsMap() {
        return dynamicFragmentsMap;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
