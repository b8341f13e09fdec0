/*
 * Shows the splash screen as the view for SplashPresenter. It runs a frame animation and then a
 * repeating pulse, and it navigates to the next screen or shows an alert when the presenter asks.
 * Injection fills the presenter and analytics fields, and then this activity is handed to the
 * presenter. One alert dialog is kept in a field, reused across calls and dismissed on stop; its
 * button asks the presenter to retry registration.
 */
package com.torsarix.subscriptions.ui.splashscreen;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.torsarix.subscriptions.FonApplicationComponent;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.ui.mapscreen.MapActivity;
import com.torsarix.subscriptions.ui.model.SubscriptionBundle;
import com.torsarix.subscriptions.ui.onboardingfunnel.OnboardingActivity;
import com.torsarix.subscriptions.utils.FonLog;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity implements SplashPresenter.View {

    private static final Class LOG_CLASS = SplashActivity.class;
    private static final String LOG_TAG = "P1";

    @InjectView(R.id.ivSplashAnimation)
    ImageView ivSplashAnimation;

    @Inject
    SplashPresenter splashPresenter;
    @Inject
    AnalyticsManager analyticsManager;

    private AnimationDrawable animationDrawableSplash;
    private AlertDialog alertDialog = null;

    /**
     * splashPresenter is null until inject fills it, so setView can only follow the inject call.
     */
    @Override
    protected void initializeInjection(FonApplicationComponent fonApplicationComponent) {
        fonApplicationComponent.inject(this);
        splashPresenter.setView(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return splashPresenter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // Binding must come before the next line, which reads ivSplashAnimation and would throw on
        // a null field.
        ButterKnife.inject(this);
        ivSplashAnimation.setBackgroundResource(R.drawable.animation_splash);
        // The cast relies on the background set just above being a frame-animation resource;
        // startSplashAnimation uses this field, so it needs onCreate to have run first.
        animationDrawableSplash = (AnimationDrawable) ivSplashAnimation.getBackground();
        analyticsManager.track(R.string.Screen_Splash);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The field keeps the dismissed dialog, so a later showAlertDialog reuses it instead of
        // building a new one.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void close() {
        finish();
        overridePendingTransition(R.anim.onboarding_fade_in, R.anim.splash_fade_out);
    }

    @Override
    public void navigateToOnboardingScreen(SkuDetails productDetails, String eamBillingProductId) {
        // Missing product details become a null price and a null product id instead of blocking
        // navigation to onboarding.
        String priceText =  productDetails != null ? productDetails.priceText : null;
        String productId =  productDetails !=  null ? productDetails.productId : null;
        SubscriptionBundle subscriptionBundle = new SubscriptionBundle(priceText, productId, eamBillingProductId);
        startActivity(OnboardingActivity.class, subscriptionBundle.getBundle());
    }

    @Override
    public void navigateToMapScreen() {
        startActivity(MapActivity.class);
    }

    @Override
    public void startSplashAnimation() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "number of frames " + animationDrawableSplash.getNumberOfFrames());
        animationDrawableSplash.start();
    }

    @Override
    public void startSecondSplashAnimation() {
        // Scales from 1.0 to 1.4 on both axes around the view's centre, with the pivots at half
        // its width and half its height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        // Turns progress into a triangle that peaks at the midpoint: x = 0.25 and x = 0.75 both
        // give 0.25, and x = 0.5 gives 0.5. The image grows to 1.0 + 0.4 × 0.5 = 1.2 at 1000 ms
        // and returns to 1.0 at 2000 ms, so each repeat starts without a jump.
        scaleAnimation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                float y = x;
                if (x > 0.5f) {
                    y = 1 - x;
                }
                return y;
            }
        });
        ivSplashAnimation.startAnimation(scaleAnimation);
    }

    @Override
    public String getNoInternetStringResource() {
        return getResources().getString(R.string.an_internet_connection_is_required_to_do_this_operation_please_connect_and_press_ok);
    }

    @Override
    public String getNoInternetTitleStringResource() {
        return getResources().getString(R.string.no_connection);
    }

    @Override
    public String getGenericErrorStringResource() {
        return getResources().getString(R.string.something_happened_well_fix_it_please_try_again);
    }

    @Override
    public String getGenericErrorTitleStringResource() {
        return getResources().getString(R.string.something_happened_alert_title);
    }

    @Override
    public String getAlertDialogTextButton() {
        return getResources().getString(R.string.ok);
    }

    @Override
    public void showAlertDialog(String title, String message, String textButton) {
        // Once the activity is finishing, for example after close(), no dialog is built or shown.
        if (isFinishing()) return;
        // The dialog is built only once. Later calls show the same dialog with their own title and
        // message; the button text from the first call stays.
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_Dialog);
            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(textButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FonLog.printInform(LOG_CLASS, LOG_TAG, "alert dialog button pressed");
                            dialog.dismiss();
                            // The retry goes back through the presenter, which may call this
                            // method again with a new title and message.
                            splashPresenter.doUserRegistration();
                        }
                    });
            alertDialog = builder.create();
        }
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        try {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        } catch (Exception e) {
            // A failure to show is logged and swallowed, so the splash stays up with no dialog.
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Exception show alert dialog", e);
        }
    }
}
