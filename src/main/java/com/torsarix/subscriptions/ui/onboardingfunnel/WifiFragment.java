/*
 * Second onboarding page: a static layout with a bottom-anchored background image, fixed headline
 * and subtitle strings, and a looping pointer animation. The view references it needs are found in
 * onViewCreated, and the animation is started in onResume and stopped in onPause and onDestroy.
 * The fragment injects nothing and exposes no presenter.
 */
package com.torsarix.subscriptions.ui.onboardingfunnel;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cesards.cropimageview.CropImageView;
import com.torsarix.subscriptions.FonApplicationComponent;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.ui.base.BaseFragment;
import com.torsarix.subscriptions.ui.base.BasePresenter;

public class WifiFragment extends BaseFragment {

    private ImageView animationPointer;
    private AnimationDrawable animationDrawablePointer;

    public WifiFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_wifi, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // animationDrawablePointer stays null until the first onResume, so destroying a fragment
        // that never resumed skips the stop.
        if (animationDrawablePointer != null) animationDrawablePointer.stop();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (animationDrawablePointer != null) animationDrawablePointer.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onViewCreated having set animationPointer, which the fragment lifecycle runs
        // before onResume. Each resume reassigns the background and starts the fresh
        // AnimationDrawable.
        animationPointer.setBackgroundResource(R.drawable.animation_pointer_app);
        animationDrawablePointer = (AnimationDrawable) animationPointer.getBackground();
        animationDrawablePointer.start();
    }


    @Override
    protected void initializeInjection(FonApplicationComponent component) {
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeStatusBar(R.id.layoutContainer);

        CropImageView ivBackground = (CropImageView) view.findViewById(R.id.ivBackground);
        ivBackground.setImageResource(R.drawable.img_everywhere);
        // CENTER_BOTTOM keeps the bottom edge of the image in view when the image is cropped to
        // fill the view.
        ivBackground.setCropType(CropImageView.CropType.CENTER_BOTTOM);

        animationPointer = (ImageView)view.findViewById(R.id.ivDrawableAnimation);

        TextView tvMainText = (TextView) view.findViewById(R.id.tvMainText);
        tvMainText.setText(getResources().getString(R.string.wifi_on_the_go));

        TextView tvSecondaryText = (TextView) view.findViewById(R.id.tvSecondaryText);
        tvSecondaryText.setText(getResources().getString(R.string.connect_automatically_everyday_like_magic_check_our_coverage_we_are_almost_everywhere));
    }
}
