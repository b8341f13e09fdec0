/*
 * Purchase screen for a subscription offer. onCreate builds the styled offer and terms texts,
 * reads a SubscriptionBundle from the intent extras and hands it to the presenter, which shows the
 * bundle price and keeps the buy button disabled. After that the presenter drives the screen
 * through the View callbacks: progress, errors, price, button state, navigation and closing.
 * intentParams calls back into this activity, so it needs setView from initializeInjection to have
 * run and the views to be bound by ButterKnife.inject first. Three flags decide whether the
 * loading animation is restarted or stopped across pause and resume.
 */
package com.torsarix.subscriptions.ui.purchasefunnel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torsarix.subscriptions.FonApplicationComponent;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.ui.model.SubscriptionBundle;
import com.torsarix.subscriptions.ui.onboardingfunnel.OnboardingActivity;
import com.torsarix.subscriptions.utils.CustomTypefaceSpan;
import com.torsarix.subscriptions.utils.FonLog;

import javax.inject.Inject;

public class PurchaseActivity extends BaseActivity implements PurchasePresenter.View {

    private static final Class LOG_CLASS = PurchaseActivity.class;
    private static final String LOG_TAG = "P2-P3";

    @InjectView(R.id.tvOfferMain)
    TextView tvOfferMain;
    @InjectView(R.id.tvBuyButtonMain)
    TextView tvBuyButtonMain;
    @InjectView(R.id.tvOfferSecondary)
    TextView tvOfferSecondary;
    @InjectView(R.id.tvBuyButtonSecondary)
    TextView tvBuyButtonSecondary;
    @InjectView(R.id.tvTermsAndConditions)
    TextView tvTermsAndConditions;
    @InjectView(R.id.tvErrorDesc)
    TextView tvError;
    @InjectView(R.id.progressBar)
    ImageView progressBar;
    @InjectView(R.id.ivButtonApp)
    ImageView ivButtonApp;
    @InjectView(R.id.ivErrorClose)
    ImageView btnErrorClose;
    @InjectView(R.id.ticketError)
    LinearLayout showTicketError;

    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    PurchasePresenter purchasePresenter;

    /**
     * Created by showProgress and null until its first call; each call replaces it with a freshly
     * loaded animation.
     */
    private Animation animationLoading;
    /**
     * Set once showProgress has run and never cleared in this class.
     */
    private boolean animationStarted = false;
    /**
     * Set by hideProgress; once set, onResume no longer restarts the animation.
     */
    private boolean stopLoadingAnimation = false;
    /**
     * Cleared by showProgress(false), which makes onPause leave a purchase spinner running. Once
     * cleared it stays cleared for this instance.
     */
    private boolean pauseAnimation = true;

    @Override
    protected void initializeInjection(FonApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
        purchasePresenter.setView(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return purchasePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        ButterKnife.inject(this);

        // The "%@" placeholder in the template is replaced by the localized "free" word.
        String tryItForFree = getResources().getString(R.string.try_it_for_free).replace("%@", getResources().getString(R.string.free));

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tryItForFree);

        // indexOf finds the first occurrence of the free word, so the free word must appear in the
        // text. Otherwise the start is -1 and setSpan rejects the range. Example: "Try it free"
        // gives start 7 and length 4, span 7..11.
        int freeStartPosition = tryItForFree.indexOf(getResources().getString(R.string.free));
        int freeLength = getResources().getString(R.string.free).length();

        // The bold font file must exist under assets/fonts, or createFromAsset fails.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/PFSquareSansPro-Bold.ttf");
        // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the bold face too.
        stringBuilder.setSpan(new CustomTypefaceSpan(this, "", font), freeStartPosition, freeStartPosition + freeLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvOfferMain.setText(stringBuilder);

        // The offset is the unreplaced template's length minus 3, which lands one character before
        // a trailing "%@". Example: "Accept %@" has length 9, so the offset is 6, the space before
        // the placeholder.
        int activateTermsAndConditions = getResources().getString(R.string.by_activating_you_accept_our_terms_and_conditions).length() - 3;

        SpannableString termsAndConditions = new SpannableString(getResources().getString(
                R.string.by_activating_you_accept_our_terms_and_conditions).replace("%@", getResources().getString(R.string.terms_and_conditions)));
        // The underline runs from that offset to the end of the replaced text. For "Accept terms"
        // that is 6..12, covering " terms".
        termsAndConditions.setSpan(new UnderlineSpan(), activateTermsAndConditions, termsAndConditions.length(), 0);

        tvTermsAndConditions.setText(termsAndConditions);

        // The bundle's price is shown first by intentParams, until the presenter fetches the store
        // price.
        SubscriptionBundle subscriptionBundle = new SubscriptionBundle(getIntent().getExtras());
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Subscription bundle:" + subscriptionBundle.toString());

        purchasePresenter.intentParams(subscriptionBundle);

        tvBuyButtonMain.setText(getResources().getString(R.string.activate_now_ticket));
        tvBuyButtonSecondary.setText(getResources().getString(R.string.first_week_free_ticket));

        analyticsManager.track(R.string.Screen_Purchase_Screen);

        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_do_nothing);
    }

    @Override
    protected void onResume() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "onResume()");
        super.onResume();

        // The animation restarts only if showProgress ran and hideProgress has not. The null
        // checks also cover resumes before any progress was shown.
        if ((progressBar != null) && (animationLoading != null) && (animationStarted) && (!stopLoadingAnimation)) {
            progressBar.startAnimation(animationLoading);
        }
    }

    @Override
    protected void onPause() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "onPause()");
        super.onPause();

        // The animation stops on pause unless a purchase cleared pauseAnimation. reset returns it
        // to its initial state.
        if (animationLoading != null && pauseAnimation) {
            animationLoading.cancel();
            animationLoading.reset();  //stop the animation after close the activity
        }
    }

    @OnClick(R.id.ivButtonApp)
    public void onClickButtonBuy() {
        analyticsManager.track(R.string.Button_Ticket_Screen_Buy);
        // The activity is passed so the presenter can launch the purchase flow with it.
        purchasePresenter.clickButtonBuy(PurchaseActivity.this);
    }

    @OnClick(R.id.ivTicketClose)
    public void onClickButtonClose() {
        analyticsManager.track(R.string.Button_Ticket_Screen_Close);
        purchasePresenter.clickButtonClose();
    }

    /**
     * The error close button tracks the same event as the ticket close and also closes the screen.
     */
    @OnClick(R.id.ivErrorClose)
    public void onClickErrorButtonClose() {
        analyticsManager.track(R.string.Button_Ticket_Screen_Close);
        purchasePresenter.clickButtonClose();
    }

    @OnClick(R.id.tvTermsAndConditions)
    public void onClickTermsAndConditions() {
        analyticsManager.track(R.string.Button_Ticket_Screen_Terms);
        startActivity(TermsAndConditionsActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter passes the result to the purchase interactor first. Default handling runs
        // only when that returns false.
        if (!purchasePresenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void close() {
        finish();
        // The exit animation is set right after finish, matching the slide-in from onCreate.
        overridePendingTransition(R.anim.slide_do_nothing, R.anim.slide_out_up);
    }

    @Override
    public void navigateToPurchaseSuccessScreen() {
        startActivity(PurchaseSuccessActivity.class);
    }

    @Override
    public void closeOnboardingScreen() {
        // The weak reference may be null or already cleared. Any exception from finishing the
        // onboarding screen is logged and swallowed.
        if (OnboardingActivity.onboardingActivityWeakReference != null && OnboardingActivity.onboardingActivityWeakReference.get() != null) {
            try {
                OnboardingActivity.onboardingActivityWeakReference.get().finish();
            } catch (Exception e) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Exception close onboarding screen", e);
            }
        }
    }

    @Override
    public void showPrice(String price) {
        // A null price is shown as "-" in the template.
        tvOfferSecondary.setText(getResources().getString(R.string.next_for_just_month).replace("%@", price == null ? "-" : price));
    }

    @Override
    public void showErrorMessage(String message) {
        showTicketError.setVisibility(android.view.View.VISIBLE);
        tvError.setText(message);
    }

    @Override
    public void hideErrorMessage() {
        showTicketError.setVisibility(android.view.View.GONE);
        // Hiding also clears the text so stale messages don't reappear.
        tvError.setText("");
    }

    @Override
    public void showProgress(boolean stopAnimation) {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "showProgress()");
        // stopAnimation true leaves pauseAnimation as it is. false clears it so the spinner
        // survives onPause. stopLoadingAnimation is not reset here.
        animationStarted = true;

        progressBar.setVisibility(android.view.View.VISIBLE);
        animationLoading = AnimationUtils.loadAnimation(PurchaseActivity.this, R.anim.animation_loading);
        progressBar.startAnimation(animationLoading);

        if (!stopAnimation) {
            pauseAnimation = false;
        }
    }

    @Override
    public void hideProgress() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "hideProgress()");
        stopLoadingAnimation = true;
        // This must follow a showProgress call, because animationLoading is null before the first
        // one.
        animationLoading.cancel();
        animationLoading.reset();
        progressBar.clearAnimation();
        progressBar.setVisibility(android.view.View.GONE);
    }

    @Override
    public void enableButtonBuy() {
        // The image and both labels change together, so the whole button looks and acts the same.
        ivButtonApp.setEnabled(true);
        tvBuyButtonMain.setEnabled(true);
        tvBuyButtonSecondary.setEnabled(true);

    }

    @Override
    public void disableButtonBuy() {
        ivButtonApp.setEnabled(false);
        tvBuyButtonMain.setEnabled(false);
        tvBuyButtonSecondary.setEnabled(false);
    }

    @Override
    public String getNoInternetStringResource() {
        // These getters let the presenter fetch localized messages without touching Android
        // resources itself.
        return getResources().getString(R.string.couldnt_connect_to_the_internet);
    }

    @Override
    public String getNoInternetTryAgainStringResource() {
        return getResources().getString(R.string.couldnt_connect_to_the_internet_please_try_again);
    }

    @Override
    public String getPaymentErrorStringResource() {
        return getResources().getString(R.string.there_was_a_problem_with_the_payment_why_dont_you_try_again);
    }

    @Override
    public String getGenericErrorStringResource() {
        return getResources().getString(R.string.something_happened_well_fix_it_please_try_again);
    }

    @Override
    public String getUserCancelledStringResource() {
        return getResources().getString(R.string.it_seems_like_the_process_was_canceled_try_again);
    }

    @Override
    public void onBackPressed() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "onBackPressed()");
        // Back tracks the same close event and plays the same exit animation as close().
        analyticsManager.track(R.string.Button_Ticket_Screen_Close);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_do_nothing, R.anim.slide_out_up);
    }
}
