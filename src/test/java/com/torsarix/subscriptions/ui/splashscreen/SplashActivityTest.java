package com.torsarix.subscriptions.ui.splashscreen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.StandIns;
import com.torsarix.subscriptions.ui.model.SubscriptionBundle;
import com.torsarix.subscriptions.ui.onboardingfunnel.OnboardingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.torsarix.subscriptions.ui.Screens.click;
import static com.torsarix.subscriptions.ui.Screens.nextStarted;
import static com.torsarix.subscriptions.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void online() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** A new install offline gets the alert; its OK retries, each failure with its own text, and online it registers and opens onboarding with the Play price. */
    @Test
    public void offlineAlertRetriesIntoOnboardingWithThePrice() throws Exception {
        StandIns.start();
        // no connection: plain HTTP goes to a proxy that refuses it, so the connection check fails
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.an_internet_connection_is_required_to_do_this_operation_please_connect_and_press_ok),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // connected, but the secure servers refuse: the retry's generic error gets its own text
        online();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        click(((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(alert::isShowing);
        assertEquals(activity.getString(R.string.something_happened_well_fix_it_please_try_again),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        online();
        click(((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE));

        Intent next = nextStarted();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        SubscriptionBundle bundle = new SubscriptionBundle(next.getExtras());
        assertEquals("€4.99", bundle.getPrice());
        assertEquals("com.torsarix.subscriptions.monthly", bundle.getGooglePlayId());
        waitFor(activity::isFinishing);
    }

    /** Reopened, the splash waits for its own registration: the earlier run's early answer is not replayed. */
    @Test
    public void aReopenedSplashDoesNotReplayTheEarlierRunsAnswer() throws Exception {
        StandIns.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(OnboardingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the first phase ends before the new registration answers
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
