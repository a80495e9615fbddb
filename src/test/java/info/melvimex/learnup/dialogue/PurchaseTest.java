/*
 * Tests buying the locked part of a paid course from inside its dialogue. A PlayService binder is
 * registered with Robolectric as the billing service the activity binds; tapUnlock walks the
 * dialogue to its unlock option, and paid feeds a successful purchase straight into
 * onPurchasesUpdated. That path then checks the purchase token was consumed, the server unlocked
 * the course, and the list reloaded. Because getPurchases returns an empty bundle, no purchase is
 * reported unless a test calls the callback itself.
 */
package info.melvimex.learnup.dialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import info.melvimex.learnup.adapters.TimelineAdapter;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.ui.TimelineActivity;

public class PurchaseTest extends MenuDialogue {

    /** Plays the Play Store's legacy billing service, bound as the activity binds it; records consumed tokens. */
    static class PlayService extends IInAppBillingService.Stub {
        /**
         * Tokens in the order consumePurchase received them; tests compare the whole list, so an
         * extra or missing consume fails the assertion.
         */
        final List<String> consumed = new ArrayList<>();

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // An empty bundle lists no purchases.
            return new Bundle();
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            consumed.add(purchaseToken);
            // Returns 0, the billing API's OK response code, so the consume call counts as
            // successful.
            return 0;
        }
    }

    /**
     * JUnit builds a new test object per test method, so consumed starts empty in every test.
     */
    final PlayService store = new PlayService();

    /** Opens the paid course (with the Play service bound) and taps through to its unlock option. */
    TimelineActivity tapUnlock(Intent intent) {
        // Must be registered before the activity is built, because the activity binds the billing
        // service during setup; the binding is matched on this intent's action and package.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        TimelineActivity activity = Robolectric.buildActivity(TimelineActivity.class, intent).setup().get();
        // Answers the first option, then waits for five entries, which must include the priced
        // option, before tapping it.
        find(revealed(activity, 3), "Show me how").performClick();
        find(revealed(activity, 5), "Unlock for $4.99").performClick();
        idle();
        return activity;
    }

    /**
     * Entries as the server stores them for c-habits, used to see whether anything was unlocked or
     * answered.
     */
    List<TimeLineItem> entries() {
        return api().getCourseEntries("c-habits").blockingFirst();
    }

    static List<String> ids(List<TimeLineItem> items) {
        return items.stream().map(TimeLineItem::getId).collect(Collectors.toList());
    }

    @Test
    public void theStandInStoreAnswersUnpaidSoNothingIsSold() {
        // With no purchase reported nothing is consumed, and the server still ends at e-habits-05
        // with no reply, so the unlock option stayed unanswered.
        tapUnlock(dialogueIntent("c-habits"));
        assertEquals(List.of(), store.consumed);
        List<TimeLineItem> entries = entries();
        assertEquals("e-habits-05", entries.get(entries.size() - 1).getId());
        assertNull(entries.get(entries.size() - 1).getReply());
    }

    /** The Play Store reports the unlock as paid (from the test: the stand-in never does). */
    void paid(Intent intent) throws Exception {
        TimelineActivity activity = tapUnlock(intent);
        // One OK purchase whose JSON holds token-1 is delivered directly; the activity is expected
        // to consume it at once, which the service records.
        activity.onPurchasesUpdated(BillingClient.BillingResponse.OK, List.of(new Purchase("{\"purchaseToken\":\"token-1\"}", "signature")));
        assertEquals(List.of("token-1"), store.consumed);
        // Nine server entries mean the unlocked entries were added after the purchase.
        waitUntil("the course is unlocked on the server", () -> entries().size() == 9);
        // Reloaded: the read entries, the answered payment request, the first unlocked entry, then the memory-card check.
        RecyclerView list = revealed(activity, 7);
        // mItems is read directly so ids of entries not yet laid out are compared too.
        assertEquals(List.of("e-habits-01", "e-habits-02", "e-habits-03", "e-habits-04", "e-habits-05", "e-habits-06", "1"),
                ids(((TimelineAdapter) list.getAdapter()).mItems));
    }

    @Test
    public void aPaidCourseIsSoldAndItsUnlockedEntriesFollow() throws Exception {
        paid(dialogueIntent("c-habits"));
    }

    @Test
    public void aPaidJourneyIsSoldForTheJourney() throws Exception {
        // With the journey extras the same purchase is made for the journey, which the server must
        // then mark as purchased.
        paid(dialogueIntent("c-habits").putExtra("journeyId", "j-calm").putExtra("productId", "2001"));
        assertTrue(api().journeyById("j-calm").blockingFirst().isHasPurchased());
    }
}
