/*
 * Checks the first run: a HomeActivity with no user starts onboarding, which marks the user as
 * onboarded, plays its chat, and after two option taps starts sign-up flagged as coming from
 * onboarding.
 */
package info.melvimex.learnup.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.OnboardingActivity;
import info.melvimex.learnup.ui.SignupActivity;
import info.melvimex.learnup.utils.CacheHelper;

public class OnboardingTest extends AccountTest {

    @Test
    public void firstRunPlaysTheOnboardingChatUpToSignup() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent started = nextStarted(home);
        assertStarted(OnboardingActivity.class, started);

        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, started).setup().get();
        // The flag is set as soon as onboarding opens, not after the chat ends.
        assertTrue(CacheHelper.getInstance(onboarding).currentUserOnboarded());
        RecyclerView chat = onboarding.findViewById(R.id.chat_recycler_view);
        // Each poll moves the virtual clock a minute, so delayed chat entries appear until the
        // last one offers the label.
        waitUntil("first entries arrive", () -> tapLastOption(chat, "Hi!"));
        waitUntil("the next run is shown", () -> tapLastOption(chat, "Create my account"));

        Intent signup = nextStarted(onboarding);
        assertStarted(SignupActivity.class, signup);
        assertTrue(signup.getBooleanExtra("fromOnboarding", false));
    }

    /** Lets the chat reveal its entries, then taps the first option of the last one if it reads label. */
    private static boolean tapLastOption(RecyclerView chat, String label) {
        // Advances the main looper's clock so entries the chat posts with a delay are revealed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Measuring and laying out at a fixed 1080 by 1920 makes the list bind its rows; without
        // it the last position has no holder.
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder last = chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1);
        TextView option = last == null ? null : last.itemView.findViewById(R.id.option_one);
        // contentEquals compares against the shown CharSequence whatever its type, so styled text
        // still matches.
        if (option == null || !label.contentEquals(option.getText())) return false;
        option.performClick();
        return true;
    }
}
