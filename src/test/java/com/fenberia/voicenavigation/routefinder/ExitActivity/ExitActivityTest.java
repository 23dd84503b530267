/*
 * Drives the exit screen: its rectangle AdMob banner, the no and back paths that reopen the main
 * screen, the yes path that only closes, and the rating bar that thanks low ratings and opens the
 * store listing for high ones. Each test starts from a freshly set-up screen whose queued
 * main-thread work has already run.
 */
package com.fenberia.voicenavigation.routefinder.ExitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.fenberia.voicenavigation.routefinder.MainActivity;
import com.fenberia.voicenavigation.routefinder.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    private ExitActivity exit;

    @Before
    public void setUp() {
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Runs main-thread work queued during setup, such as the banner load, before tests inspect
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reading the next started activity consumes it, so this check can be made only once per test.
     */
    private void assertBackToMain() {
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void showsTheRectangleBannerAndNoReturnsToMain() {
        AdView banner = (AdView) ((RelativeLayout) exit.findViewById(R.id.adlayout)).getChildAt(0);
        assertEquals(AdSize.MEDIUM_RECTANGLE, banner.adSize);
        assertEquals(exit.getString(R.string.admob_rectangle), banner.getAdUnitId());
        exit.findViewById(R.id.no).performClick();
        assertBackToMain();
    }

    @Test
    public void backReturnsToMain() {
        exit.onBackPressed();
        assertBackToMain();
    }

    @Test
    public void yesLeavesTheApp() {
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        // Finishing with nothing started is what leaves the app: no screen reopens behind it.
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void highRatingOpensTheStoreAndLowThanks() {
        RatingBar bar = exit.findViewById(R.id.rateUSbar);
        // Three stars only shows a toast and starts nothing; four is expected to open the store,
        // so the cut lies between 3 and 4.
        bar.setRating(3);
        assertEquals("Thanks For Feedback", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exit).getNextStartedActivity());
        bar.setRating(4);
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.fenberia.voicenavigation.routefinder.livemap.routeplanner",
                store.getDataString());
    }
}
