/*
 * Runs the splash screen under Robolectric, from the launcher intent to the start screen. The
 * splash runs a VersionCheckTask whose onPostExecute receives the listed version. A different
 * version asks for an update, while the same, an empty or a null version moves on to StartActivity
 * two seconds later. Without a network, a No Internet dialog appears instead, and its Ok closes
 * the splash.
 */
package com.cyderia.dailyscratch;

import static com.cyderia.dailyscratch.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The README's start command: the app from the launcher to the start screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** A splash whose version check never runs, so only the test leads it on. */
    private SplashActivity splash() {
        // A no-op executor drops every AsyncTask submitted afterwards, so VersionCheckTask never
        // runs and each test calls onPostExecute itself.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private SplashActivity launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(launcher);
    }

    @Test
    public void launcherReachesStartScreenAfterVersionCheckWaitAndAd() throws Exception {
        assertTrue(app() instanceof MyApp);
        SplashActivity splash = launch();
        // The listing can't be fetched here: the task's background work fails and it goes on.
        for (int i = 0; i < 300 && splash.findViewById(R.id.progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.progress).getVisibility());
        idle(0);
        Intent next = next(splash);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself when it moves on.
        assertTrue(splash.isFinishing());
        StartActivity start = open(next);
        // The start screen has set up its banner view.
        assertNotNull(start.bannerView);
    }

    @Test
    public void goToStartWaitsTwoSeconds() throws Exception {
        SplashActivity splash = splash();
        splash.goToStart();
        // Nothing at 1900 ms and StartActivity by 2100 ms, so the wait is about two seconds.
        idle(1900);
        assertNull(next(splash));
        idle(200);
        assertEquals(StartActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsNoInternetAndOkClosesSplash() throws Exception {
        noNetwork();
        SplashActivity splash = launch();
        AlertDialog dialog = alert();
        assertEquals("No Internet", title(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        // Even 5 s later, no start screen is opened.
        idle(5000);
        assertNull(next(splash));
    }

    @Test
    public void otherListedVersionAsksForUpdate() throws Exception {
        SplashActivity splash = splash();
        // 1.0.7 is not the installed version, so the update dialog appears; its positive button
        // dismisses it and opens the store page.
        splash.new VersionCheckTask().onPostExecute("1.0.7");
        AlertDialog dialog = alert();
        assertEquals("App Update", title(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.cyderia.dailyscratch", link(next(splash)));

        splash.new VersionCheckTask().onPostExecute("2.0");
        // The negative button skips the update and continues to StartActivity after the usual
        // wait.
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        idle(2000);
        assertEquals(StartActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void sameEmptyOrMissingVersionGoesStraightOn() throws Exception {
        // 1.0.6 is the app's own version; empty and null also count as nothing to update, and a
        // new splash is built for each one.
        for (String version : new String[] {"1.0.6", "", null}) {
            SplashActivity splash = splash();
            splash.new VersionCheckTask().onPostExecute(version);
            assertTrue(alert() == null || !alert().isShowing());
            idle(2000);
            assertEquals(StartActivity.class.getName(), next(splash).getComponent().getClassName());
        }
    }

    @Test
    public void backDoesNothingOnSplash() {
        Activity splash = splash();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }
}
