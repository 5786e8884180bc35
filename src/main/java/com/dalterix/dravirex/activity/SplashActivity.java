/*
 * Routes to HomeActivity when the preferences say the user is logged in, and to
 * ActivityIntroSlides otherwise. It then closes itself.
 */
package com.dalterix.dravirex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dravirex.data.DraviRexSharedPreferencesNew;

import org.koin.java.KoinJavaComponent;

/**
 * First screen of DraviRex.start: the intro slides when signed out, home when signed in.
 */
public class SplashActivity extends BaseLocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean loggedIn = KoinJavaComponent.<DraviRexSharedPreferencesNew>get(DraviRexSharedPreferencesNew.class).isLoggedIn();
        startActivity(new Intent(this, loggedIn ? HomeActivity.class : ActivityIntroSlides.class));
        // Finishing keeps this screen off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
