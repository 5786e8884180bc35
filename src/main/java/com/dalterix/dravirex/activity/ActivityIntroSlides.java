/*
 * Onboarding carousel that pages through images from a resource array, with one dot indicator per
 * image and Skip and Continue buttons. Finishing, through Skip or through Continue on the last
 * page, calls the view model's onDone. The view model answers with LiveData events that pick the
 * email or phone login screen, and a separate flag shows or hides a branding logo. Page changes
 * update both the dot selection and the button labels.
 */
package com.dalterix.dravirex.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkActivityIntroSlidesBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.login.email.EmailLoginActivity;
import com.dalterix.dravirex.login.email.PasswordVerificationActivity;
import com.dalterix.dravirex.login.email.SecurityVerificationActivity;
import com.dalterix.dravirex.login.mobile.LoginActivity;
import com.dravirex.viewmodel.ActivityIntroSlidesViewModel;
import com.dravirex.viewmodel.EventEmailLogin;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

public class ActivityIntroSlides extends BaseLocaleActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    SkActivityIntroSlidesBinding binding;
    private Lazy<ActivityIntroSlidesViewModel> viewModel = KoinViewModelHelper.injectViewModel(ActivityIntroSlidesViewModel.class, this);

    private List<View> dotsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_intro_slides);

        binding.btnSkip.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);

        // The same typed array sizes both the pager adapter and the dot row, so there is exactly
        // one dot per slide.
        TypedArray imagesArray = getResources().obtainTypedArray(R.array.sk_onboarding_images);
        OnboardingViewPagerAdapter adapter = new OnboardingViewPagerAdapter(getSupportFragmentManager(), imagesArray);
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.addOnPageChangeListener(this);
        setupDots(imagesArray.length());
        // Marks the first page, which is the one shown once the adapter is set.
        selectDot(0);

        viewModel.getValue().getBrandingView().observe(this, showBranding -> {
            if (showBranding) {
                loadBrandingImage();
                binding.branding.layoutBranding.setVisibility(View.VISIBLE);
            } else {
                binding.branding.layoutBranding.setVisibility(View.GONE);
            }
        });

        viewModel.getValue().getLoginTypeEmail().observe(this, event -> {
            loginEmail(event);
        });

        viewModel.getValue().getLoginTypePhone().observe(this, event -> {
            loginOtp();
        });
    }

    /**
     * Inflates one dot per slide into the dots container and keeps the views in dotsView, so
     * selectDot can toggle them by index.
     */
    private void setupDots(int dotCount) {
        LayoutInflater inflater = LayoutInflater.from(this);
        dotsView = new ArrayList<>();
        for (int i = 0; i < dotCount; i++) {
            View view = inflater.inflate(R.layout.sk_dot, binding.activityOnBoardDots, false);
            dotsView.add(view);
            binding.activityOnBoardDots.addView(view);
        }
    }


    private void loadBrandingImage() {
        Glide.with(this).load(R.drawable.sk_branding_logo).into(binding.branding.layoutBrandingImage);
    }

    /**
     * Exactly one dot, the one at position, ends up selected and all others are cleared; a
     * position outside the range leaves every dot unselected.
     */
    private void selectDot(int position) {
        for (int i = 0; i < dotsView.size(); i++) {
            if (i != position)
                dotsView.get(i).setSelected(false);
            else dotsView.get(i).setSelected(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);

        // On the last page Continue gets the finishing label, and Skip becomes INVISIBLE rather
        // than GONE, so it keeps its space. With 3 slides, position 2 is the last page.
        if (position == binding.viewpager.getAdapter().getCount() - 1) {
            binding.btnContinue.setText(R.string.sk_continue_);
            binding.btnSkip.setVisibility(View.INVISIBLE);
        } else {
            binding.btnContinue.setText(R.string.sk_next);
            binding.btnSkip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_skip) {
            viewModel.getValue().onDone();
        } else if (v.getId() == R.id.btn_continue) {
            // Continue advances one page until the last. With 3 slides, it moves forward on pages
            // 0 and 1; on page 2, 2 + 1 is not less than 3, so it finishes through onDone.
            if (binding.viewpager.getCurrentItem() + 1 < binding.viewpager.getAdapter().getCount()) {
                binding.viewpager.setCurrentItem(binding.viewpager.getCurrentItem() + 1);
            } else {
                viewModel.getValue().onDone();
            }
        }
    }

    private void loginOtp() {
        Intent intent = new Intent(ActivityIntroSlides.this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task, so this onboarding screen is
        // removed from the back stack when the login screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 100);
    }

    /**
     * An empty email in the event opens the email entry screen in a cleared task. When an address
     * is present, a registered user goes to password verification and an unregistered one to
     * security verification, both stacked on top of this screen.
     */
    private void loginEmail(EventEmailLogin event) {
        if (TextUtils.isEmpty(event.getEmail())) {
            Intent intent = new Intent(this, EmailLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {

            if (event.isRegistered()) {
                Intent intent = new Intent(this, PasswordVerificationActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(ActivityIntroSlides.this, SecurityVerificationActivity.class);
                startActivity(intent);
            }
        }
    }
}
