/*
 * Onboarding page that shows a background image, two fixed texts and a frame animation of a
 * balloon. Views are looked up in onViewCreated. The animation is attached and started in onResume
 * and stopped in onPause and onDestroy, so it runs only while the fragment is resumed.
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

public class AlwaysOnFragment extends BaseFragment {

    private ImageView animationBalloon;
    private AnimationDrawable animationDrawableBalloon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching, because the parent container adds the view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_always_on, container, false);
        // Binds any annotated views of this fragment to the inflated layout.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    protected void initializeInjection(FonApplicationComponent fonApplicationComponent) {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Null until the first onResume, hence the check; the same guard is used in onPause.
        if (animationDrawableBalloon != null){
            animationDrawableBalloon.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (animationDrawableBalloon != null){
            animationDrawableBalloon.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onViewCreated having already set animationBalloon, which the lifecycle
        // guarantees by running it before onResume.
        animationBalloon.setBackgroundResource(R.drawable.animation_balloon);
        // The cast holds only while R.drawable.animation_balloon is an animation-list drawable.
        animationDrawableBalloon = (AnimationDrawable) animationBalloon.getBackground();
        animationDrawableBalloon.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeStatusBar(R.id.layoutContainer);
        // The background is a crop-aware image view, and its image is set here in code.
        CropImageView imageView = (CropImageView) view.findViewById(R.id.ivBackground);
        imageView.setImageResource(R.drawable.img_enjoy);
        animationBalloon = (ImageView) view.findViewById(R.id.ivDrawableAnimation);
        TextView txt=(TextView) view.findViewById(R.id.tvMainText);
        txt.setText(getResources().getString(R.string.enjoy_fon_wifi));
        TextView txt2=(TextView) view.findViewById(R.id.tvSecondaryText);
        txt2.setText(getResources().getString(R.string.join_millions_of_users_that_already_connect_to_fon_everyday_the_worlds_largest_wifi_network_no_contracts_and_cancel_anytime));
    }

}
