/*
 * Builds OnboardingActivity from an intent carrying a SubscriptionBundle with a price, a Play id
 * and a billing id. It checks that the three-page pager shows that price and that its controls
 * start the partners, coverage and purchase screens, with the bundle passed on. Pages are looked
 * up by the tag the pager's adapter gives each fragment, so a page can be found only once the
 * pager has created it.
 */
package com.torsarix.subscriptions.ui.onboardingfunnel;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.ui.coverage.CoverageActivity;
import com.torsarix.subscriptions.ui.model.SubscriptionBundle;
import com.torsarix.subscriptions.ui.partners.PartnersActivity;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torsarix.subscriptions.ui.Screens.click;
import static com.torsarix.subscriptions.ui.Screens.idle;
import static com.torsarix.subscriptions.ui.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Test
    public void pagesShowThePriceAndButtonsOpenCoveragePurchaseAndPartners() throws Exception {
        // The three bundle values are all different, so each later assertion shows which value
        // reached which screen: the price goes to coverage and the billing id to purchase.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class)
                .putExtras(new SubscriptionBundle("€4.99", "com.torsarix.subscriptions.monthly", "EAM_WIFI_PASS_MONTHLY").getBundle());
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        idle();

        assertEquals(3, activity.onboardingViewPager.getAdapter().getCount());
        WelcomeFragment welcome = (WelcomeFragment) page(activity, 0);
        assertTrue(((TextView) welcome.getView().findViewById(R.id.tvSecondaryText)).getText().toString().contains("€4.99"));
        click(welcome.tvMemberLink);
        assertEquals(PartnersActivity.class.getName(), nextStarted().getComponent().getClassName());

        // false jumps straight to the last page without a smooth scroll; idle then lets the pager
        // attach that page's fragment so page() can find it.
        activity.onboardingViewPager.setCurrentItem(2, false);
        idle();
        assertTrue(page(activity, 2) instanceof AlwaysOnFragment);

        click(activity.tvSeeCoverage);
        Intent coverage = nextStarted();
        assertEquals(CoverageActivity.class.getName(), coverage.getComponent().getClassName());
        assertEquals("€4.99", new SubscriptionBundle(coverage.getExtras()).getPrice());
        click(activity.ivButtonApp);
        Intent purchase = nextStarted();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("EAM_WIFI_PASS_MONTHLY", new SubscriptionBundle(purchase.getExtras()).getEamBillingId());
    }

    /**
     * Rebuilds the tag a support FragmentPagerAdapter gives its fragments under default item ids,
     * "android:switcher:" plus the pager id, a colon and the position; a page not yet created
     * gives null.
     */
    private static Fragment page(OnboardingActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerOnboarding + ":" + position);
    }
}
