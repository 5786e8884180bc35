/*
 * Builds a three-tab pager from HomeTabsViewpagerAdapter and links a TabLayout to it.
 */
package com.dalterix.dravirex.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.adapter.HomeTabsViewpagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * Home screen with the home, progress and profile tabs.
 */
public class HomeActivity extends BaseLogoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_home);
        ViewPager pager = findViewById(R.id.home_view_pager);
        // A limit of 2 keeps all three pages alive whichever tab is shown, so switching tabs does
        // not rebuild them.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new HomeTabsViewpagerAdapter(getSupportFragmentManager(), 0, false));
        TabLayout tabs = findViewById(R.id.home_tabs);
        tabs.setupWithViewPager(pager);
        int[] titles = {R.string.sk_home, R.string.sk_performance, R.string.sk_profile};
        // Titles are set after setupWithViewPager, because that call recreates the tabs. The array
        // order must match the adapter's page order: home, performance, profile.
        for (int i = 0; i < titles.length; i++) tabs.getTabAt(i).setText(titles[i]);
    }
}
