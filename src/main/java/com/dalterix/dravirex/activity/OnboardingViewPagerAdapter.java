/*
 * Builds one full-screen image page per entry of a TypedArray of drawables. The array length sets
 * the page count. Each page gets only its resource id through its arguments, so a page recreated
 * by the state-saving adapter can redraw itself.
 */
package com.dalterix.dravirex.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/** One intro page per image of the typed array. */
public class OnboardingViewPagerAdapter extends FragmentStatePagerAdapter {
    private final TypedArray images;

    public OnboardingViewPagerAdapter(FragmentManager fm, TypedArray images) {
        super(fm);
        this.images = images;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // A position whose entry is not a resource gets id 0.
        args.putInt("image", images.getResourceId(position, 0));
        Fragment page = new PageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        // Reads the array on every call, so the array must not be recycled while the pager uses
        // this adapter.
        return images.length();
    }

    /**
     * Must stay a public static class with a no-argument constructor, so the framework can
     * recreate it from saved state.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // requireArguments throws if the page was built without arguments, so pages must come
            // from getItem.
            image.setImageResource(requireArguments().getInt("image"));
            return image;
        }
    }
}
