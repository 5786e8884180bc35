package com.dalterix.dravirex.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen with the home, progress and profile tabs.
 */
public class HomeActivity extends AppCompatActivity {
}
