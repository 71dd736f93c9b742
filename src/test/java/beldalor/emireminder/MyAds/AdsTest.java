/*
 * Robolectric tests that check the app's ads through the views it builds and the log lines it
 * writes under the tags "Ads" and "AppOpenManager". The @Before step starts the process lifecycle
 * before any test reads or drives it. The first test pushes that lifecycle through stop and start
 * by hand, and the others open activities and click through them. After each action the main
 * looper is idled, so queued callbacks such as an ad load's failure run before the logs are read.
 */
package beldalor.emireminder.MyAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import beldalor.emireminder.BankCheck.Bank_FirstActivity;
import beldalor.emireminder.BankCheck.Bank_UssdDetailActivity;
import beldalor.emireminder.R;
import beldalor.emireminder.SkyUI.Sky_EMI_Screen;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void startApp() {
        // Runs the lifecycle initializer provider, so ProcessLifecycleOwner has a lifecycle set up
        // before any test casts or drives it.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /**
     * Collects the message text of every log entry under tag, in logged order, so tests can match
     * or count exact messages.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void comingToTheForegroundRequestsAnAppOpenAd() {
        // The process lifecycle is a LifecycleRegistry, so events can be fed to it directly;
        // ON_STOP and then ON_START mimic the app leaving and coming back to the foreground.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);

        // With no app open ad loaded yet, coming forward logs that none can be shown and logs a
        // load for the app open ad unit.
        assertTrue(logs("AppOpenManager").contains("onStart"));
        assertTrue(logs("AppOpenManager").contains("Can not show ad."));
        assertTrue(logs("Ads").contains("Loading app open ad " + AdHelper.appOpenAdId));
        // The load's failure arrives through the main looper, so its log line exists only after
        // idling; the code 3 is checked exactly as logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("Ads").contains("Ad failed to load : 3"));
    }

    @Test
    public void bankMenuPutsABannerIntoItsContainer() {
        Bank_FirstActivity activity = Robolectric.buildActivity(Bank_FirstActivity.class).setup().get();
        // Idling lets posted work finish before the ad container is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout container = activity.findViewById(R.id.ll_ad_container);
        // Exactly one child, and that child is an AdView, so the banner is added once to the
        // container.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertTrue(logs("Ads").contains("Loading banner ad " + AdHelper.bannerAdId));
    }

    @Test
    public void emiTilesOnTheFirstAndFourthOpeningAndTheBackOfUssdDetailAskForAnInterstitial() {
        Sky_EMI_Screen activity = Robolectric.buildActivity(Sky_EMI_Screen.class).setup().get();
        // Four openings of the bike tile; the interstitial is asked for on the 1st and the 4th,
        // giving 2 loads.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.bike_emi).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The detail screen reads its mode from the flag and Favourite_Activity extras, both 0
        // here.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), Bank_UssdDetailActivity.class)
                .putExtra("flag", 0).putExtra("Favourite_Activity", 0);
        Bank_UssdDetailActivity ussdDetail = Robolectric.buildActivity(Bank_UssdDetailActivity.class, detail).setup().get();
        // The back icon closes the detail screen and asks for one more interstitial.
        ussdDetail.findViewById(R.id.backicon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ussdDetail.isFinishing());

        // Counts exact interstitial load messages: 2 from the tiles plus 1 from the back press
        // gives 3.
        int loads = 0;
        for (String message : logs("Ads")) {
            if (message.equals("Loading interstitial ad " + AdHelper.interstitialAdId)) {
                loads++;
            }
        }
        assertEquals(3, loads);
    }
}
