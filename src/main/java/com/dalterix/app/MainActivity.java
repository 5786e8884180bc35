package com.dalterix.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalterix.init.DraviRex;

/**
 * MainActivity of the app
 *
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DraviRex.start(this);
        // Finishes right after handing off to DraviRex, leaving nothing of its own onscreen.
        finish();
    }

}
