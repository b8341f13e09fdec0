/*
 * First onboarding page: it inflates its layout, binds the member link and injects the analytics
 * manager. Once the view exists, it fills the background, the headline and a subtitle that carries
 * a price. A looping Wi-Fi animation starts in onResume and stops in onPause and onDestroy.
 * Tapping the member link records an analytics event and opens PartnersActivity. The fragment has
 * no presenter, and its injection hook is empty because it injects itself from onCreateView.
 */
package com.torsarix.subscriptions.ui.onboardingfunnel;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cesards.cropimageview.CropImageView;
import com.torsarix.subscriptions.FonApplication;
import com.torsarix.subscriptions.FonApplicationComponent;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseFragment;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.ui.model.SubscriptionBundle;
import com.torsarix.subscriptions.ui.partners.PartnersActivity;

import javax.inject.Inject;

public class  WelcomeFragment extends BaseFragment {
    @InjectView(R.id.tvMemberLink) TextView tvMemberLink;

    private ImageView animationWifi;
    private AnimationDrawable animationDrawableWifi;
    private SubscriptionBundle subscriptionBundle;

    @Inject
    AnalyticsManager analyticsManager;

    public WelcomeFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_welcome, container, false);
        ButterKnife.inject(this, rootView);
        // Injection runs here rather than through initializeInjection, so analyticsManager is set
        // before the click listener can use it.
        FonApplication.get(getActivity()).component().inject(this);

        // Built here because onCreateView runs before onViewCreated, which reads the price from
        // this bundle.
        subscriptionBundle = new SubscriptionBundle(getArguments());

        tvMemberLink.setClickable(true);
        tvMemberLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.track(R.string.Button_Onboarding_Partners);
                Intent intent = new Intent(getActivity(), PartnersActivity.class);
                getActivity().startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The drawable stays null until the first onResume, hence the guard.
        if (animationDrawableWifi != null) animationDrawableWifi.stop();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (animationDrawableWifi != null) animationDrawableWifi.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // animationWifi is looked up in onViewCreated, which the lifecycle runs before onResume.
        // Each resume reassigns the background and starts the fresh AnimationDrawable taken from
        // it.
        animationWifi.setBackgroundResource(R.drawable.animation_wifi);
        animationDrawableWifi = (AnimationDrawable) animationWifi.getBackground();
        animationDrawableWifi.start();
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
        ivBackground.setImageResource(R.drawable.img_wifi);

        animationWifi = (ImageView)view.findViewById(R.id.ivDrawableAnimation);

        TextView tvMainText = (TextView) view.findViewById(R.id.tvMainText);
        tvMainText.setText(getResources().getString(R.string.unlimited_wifi));

        TextView tvSecondaryText = (TextView) view.findViewById(R.id.tvSecondaryText);
        // Each %@ placeholder is replaced by the bundle price, or by a dash when the price is
        // null; with a price of 4.99 the text shows 4.99 where the placeholder was.
        tvSecondaryText.setText(getResources().getString(R.string.connect_your_devices_save_on_roaming_or_complement_your_data_plan_month_first_week_free).
                replace("%@", subscriptionBundle.getPrice() != null ? subscriptionBundle.getPrice() : "-"));
    }
}
