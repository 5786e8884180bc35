/*
 * Shows FAQFragment as the screen's whole content.
 */
package com.dalterix.dravirex.activity;

import android.os.Bundle;

import com.dalterix.dravirex.fragments.FAQFragment;

/**
 * Hosts the FAQ.
 */
public class CommonQuestionsActivity extends BaseLogoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation. After a recreation the fragment manager restores the
        // fragment itself, so adding it again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FAQFragment()).commit();
    }
}
