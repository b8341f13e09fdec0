/*
 * Onboarding screen that shows a swipeable pager of intro fragments, records which page is showing
 * for analytics, and sends the user to the coverage or purchase screen. The subscription data
 * arrives in the launching intent's extras and is wrapped in a SubscriptionBundle. That bundle is
 * handed on to every page fragment and to both next screens. Clicks go through
 * OnboardingPresenter, which calls back into navigateToCoverageScreen or navigateToPurchaseScreen.
 * The presenter also sets the page count and which fragment type sits at each position, and a
 * custom page transformer keeps pages in place while fading and sliding their inner parts.
 */
package com.torsarix.subscriptions.ui.onboardingfunnel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torsarix.subscriptions.FonApplicationComponent;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;
import com.torsarix.subscriptions.ui.base.BaseFragment;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.ui.coverage.CoverageActivity;
import com.torsarix.subscriptions.ui.model.SubscriptionBundle;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseActivity;
import com.torsarix.subscriptions.ui.view.OnboardingViewPager;
import com.torsarix.subscriptions.utils.DimenUtils;
import com.torsarix.subscriptions.utils.FonLog;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class OnboardingActivity extends BaseActivity implements OnboardingPresenter.View {

    /**
     * Tag and class passed to FonLog in onCreate.
     */
    private static final String LOG_TAG = "P1";
    private static final Class LOG_CLASS = OnboardingActivity.class;

    /**
     * Static handle to the most recently created instance; because it is weak, it does not keep
     * that activity alive after it is destroyed.
     */
    public static WeakReference<OnboardingActivity> onboardingActivityWeakReference;

    @Inject
    OnboardingPresenter onboardingPresenter;
    @Inject
    AnalyticsManager analyticsManager;

    @InjectView(R.id.viewPagerOnboarding)
    OnboardingViewPager onboardingViewPager;
    @InjectView(R.id.viewPagerIndicator)
    CirclePageIndicator viewPagerIndicator;
    @InjectView(R.id.ivButtonApp)
    ImageView ivButtonApp;
    @InjectView(R.id.tvSeeCoverage)
    TextView tvSeeCoverage;

    /**
     * Index of the selected page. The page listener updates it only for positions 0 to 2, and both
     * click handlers read it to pick the analytics event.
     */
    private int onboardingCurrentPage;
    private SubscriptionBundle subscriptionBundle;
    private AlertDialog alertDialogEndApp;

    @Override
    protected void initializeInjection(FonApplicationComponent fonApplicationComponent) {
        fonApplicationComponent.inject(this);
        // The view must be set after injection and before the presenter calls back into it.
        onboardingPresenter.setView(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return onboardingPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the reference already exists while the base class runs its
        // own creation steps.
        onboardingActivityWeakReference = new WeakReference<>(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Binds the @InjectView fields and @OnClick methods; every view field is null before this
        // line.
        ButterKnife.inject(this);
        setFullScreen(R.id.layoutNoFullScreen);

        // The extras can be null, in which case all three subscription values are null.
        subscriptionBundle = new SubscriptionBundle(getIntent().getExtras());
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Subscription bundle:" + subscriptionBundle.toString());

        // Turning off clipping keeps the children that CrossfadePageTransformer translates from
        // being cut off at the page edge.
        onboardingViewPager.setClipChildren(false);
        onboardingViewPager.setClipToPadding(false);

        final FragmentPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        onboardingViewPager.setAdapter(adapter);

        // Once the indicator is attached, page changes are observed through the indicator's
        // listener set below rather than the pager's.
        viewPagerIndicator.setViewPager(onboardingViewPager);
        viewPagerIndicator.setPageColor(getResources().getColor(R.color.on_boarding_page));
        viewPagerIndicator.setFillColor(getResources().getColor(R.color.on_boarding_current_page));
        viewPagerIndicator.setStrokeWidth(0f);
        // Dot radius of 5 dp, converted to pixels for this screen's density.
        viewPagerIndicator.setRadius(DimenUtils.convertDpToPixel(this, 5f));

        onboardingViewPager.setPageTransformer(true, new CrossfadePageTransformer());

        // The first page is showing at the start, and onPageSelected does not fire for the initial
        // page, so page 1 is tracked here by hand.
        onboardingCurrentPage = 0;
        analyticsManager.track(R.string.Screen_Onboarding_1);
        viewPagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dots in step with the selected page.
                viewPagerIndicator.setCurrentItem(position);
                // Positions past 2 fall through the switch and leave onboardingCurrentPage at its
                // previous value.
                switch (position) {
                    case 0:
                        onboardingCurrentPage = 0;
                        analyticsManager.track(R.string.Screen_Onboarding_1);
                        break;

                    case 1:
                        onboardingCurrentPage = 1;
                        analyticsManager.track(R.string.Screen_Onboarding_2);
                        break;

                    case 2:
                        onboardingCurrentPage = 2;
                        analyticsManager.track(R.string.Screen_Onboarding_3);
                        break;
                }
            }
        });

        // Shown on every onCreate(), including when the activity is recreated, and dismissed at
        // destroy.
        alertDialogEndApp = new AlertDialog.Builder(this, R.style.Alert_Dialog)
                .setMessage(R.string.alert_end_app)
                .setPositiveButton(getResources().getString(R.string.ok), null)
                .create();
        alertDialogEndApp.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog created in onCreate so that it does not outlive the activity's
        // window.
        alertDialogEndApp.dismiss();
        super.onDestroy();
    }

    @OnClick(R.id.tvSeeCoverage)
    public void onClickButtonGoToCoverage(){
        // The analytics event depends on the page showing, while the presenter call runs for every
        // page.
        switch (onboardingCurrentPage) {
            case 0:
                analyticsManager.track(R.string.Button_Onboarding_1_Coverage);
                break;

            case 1:
                analyticsManager.track(R.string.Button_Onboarding_2_Coverage);
                break;

            case 2:
                analyticsManager.track(R.string.Button_Onboarding_3_Coverage);
                break;
        }
        onboardingPresenter.clickButtonCoverage();
    }

    @OnClick(R.id.ivButtonApp)
    public void onClickButtonGoToPurchase(){
        switch (onboardingCurrentPage) {
            case 0:
                analyticsManager.track(R.string.Button_Onboarding_1_Purchase);
                break;

            case 1:
                analyticsManager.track(R.string.Button_Onboarding_2_Purchase);
                break;

            case 2:
                analyticsManager.track(R.string.Button_Onboarding_3_Purchase);
                break;
        }
        onboardingPresenter.clickButtonPurchase();
    }

    @Override
    public void navigateToCoverageScreen() {
        // Both navigations pass a fresh Bundle copy of the subscription data.
        startActivity(CoverageActivity.class, subscriptionBundle.getBundle());
    }

    @Override
    public void navigateToPurchaseScreen() {
        startActivity(PurchaseActivity.class, subscriptionBundle.getBundle());
    }

    /**
     * Builds page fragments on demand from the presenter's page list; the presenter also supplies
     * the page count.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any page type other than WIFI or ALWAYS_ON falls through to WelcomeFragment.
            OnboardingPresenter.PAGE page = onboardingPresenter.getPage(position);
            BaseFragment fragment;
            switch (page) {
                case WIFI:
                    fragment = new WifiFragment();
                    // Each fragment gets its own Bundle from getBundle, so changing one fragment's
                    // arguments does not affect another's.
                    fragment.setArguments(subscriptionBundle.getBundle());
                    break;
                case ALWAYS_ON:
                    fragment  = new AlwaysOnFragment();
                    fragment.setArguments(subscriptionBundle.getBundle());
                    break;
                default:
                    fragment = new WelcomeFragment();
                    fragment.setArguments(subscriptionBundle.getBundle());
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return onboardingPresenter.getNumPages();
        }

    }

    /**
     * Keeps each page's frame fixed while it scrolls, and instead slides the page's inner parts
     * and fades its background, which gives a crossfade between pages.
     */
    private class CrossfadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // Position is the page's offset from the center in page widths: 0 when centered, -1
            // one page to the left, 1 one page to the right.
            int pageWidth = view.getWidth();

            // Each part is looked up under the drawableAnimation container, and a page that lacks
            // a given part skips it through the null checks below.
            View ivBackground = view.findViewById(R.id.drawableAnimation).findViewById(R.id.ivBackground);
            View flDrawableAnimation = view.findViewById(R.id.drawableAnimation).findViewById(R.id.flDrawableAnimation);
            View rlTitleAndParagraph = view.findViewById(R.id.drawableAnimation).findViewById(R.id.rlTitleAndParagraph);
            View tvMemberLink = view.findViewById(R.id.drawableAnimation).findViewById(R.id.tvMemberLink);

            if (position <= 0f) { // page is at or left of the center
                // Cancels the pager's scroll. At position -0.5 on a 1080 px page, the frame moves
                // +540 px back into place, the animation and text slide -540 px, and the
                // background and link are drawn at half opacity.
                view.setTranslationX(pageWidth * -position);
                if (flDrawableAnimation != null) {
                    flDrawableAnimation.setTranslationX(pageWidth * position);
                }
                if (rlTitleAndParagraph != null) {
                    rlTitleAndParagraph.setTranslationX(pageWidth * position);
                }
                if (ivBackground != null) {
                    // Alpha falls linearly from 1 at the center to 0 at position -1.
                    ivBackground.setAlpha(1 + position);
                }
                if (tvMemberLink != null) {
                    tvMemberLink.setAlpha(1 + position);
                    // On the left side, the member link is disabled unless the pager's current
                    // item is the first page.
                    if (onboardingViewPager.getCurrentItem() > 0) {
                        tvMemberLink.setEnabled(false);
                    } else {
                        tvMemberLink.setEnabled(true);
                    }
                }
            } else if (position <= 1f) { // page is right of the center
                // Reached only for positions above 0 up to 1; pages more than one width to the
                // right are left unchanged.
                view.setTranslationX(pageWidth * -position);
                if (flDrawableAnimation != null) {
                    flDrawableAnimation.setTranslationX(pageWidth * position);
                }
                if (rlTitleAndParagraph != null) {
                    rlTitleAndParagraph.setTranslationX(pageWidth * position);
                }
                if (ivBackground != null) {
                    // Mirrors the left case: at position 0.25, alpha is 0.75 and the parts slide
                    // by +0.25 of a page width.
                    ivBackground.setAlpha(1 - position);
                }
                if (tvMemberLink != null) {
                    tvMemberLink.setAlpha(1 - position);
                    // On the right side, the link is hidden rather than just disabled once the
                    // pager has moved past the first item.
                    if (onboardingViewPager.getCurrentItem() > 0) {
                        tvMemberLink.setVisibility(View.GONE);
                    } else {
                        tvMemberLink.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

}
