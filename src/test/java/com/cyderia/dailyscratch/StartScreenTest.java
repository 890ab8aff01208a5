package com.cyderia.dailyscratch;

import static com.cyderia.dailyscratch.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.cyderia.dailyscratch.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start screen, its privacy dialog, links, scratch tile and exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Builds, creates, starts and resumes a fresh screen, then drains the main looper, so SDK
     * callbacks posted during setup have run before any check.
     */
    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(0);
        return activity;
    }

    /**
     * next() pops the intent that the click started, so a click that starts nothing gives null and
     * link() then throws.
     */
    private String clickLink(StartActivity activity, int id) {
        activity.findViewById(id).performClick();
        return link(next(activity));
    }

    @Test
    public void startScreenAgreesTermsOpensLinksAndScratch() throws Exception {
        StartActivity activity = start();
        // Creating the screen starts the background service; only its class name is compared.
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        WebView policy = privacy.findViewById(R.id.webView);
        assertEquals("file:///android_asset/policy.html", shadowOf(policy).getLastLoadedUrl());
        assertNotNull(app().getAssets().open("policy.html"));
        ((CheckBox) privacy.findViewById(R.id.cbCheck)).setChecked(true);
        // The box must be ticked before agree is pressed; without the tick the dialog stays, as
        // the second test shows.
        privacy.findViewById(R.id.tvAgree).performClick();
        assertFalse(privacy.isShowing());
        // A second screen, built after agreeing, must open no dialog of its own, so the latest
        // dialog is still the first one.
        start();
        assertSame(privacy, ShadowDialog.getLatestDialog());

        assertEquals(activity.getString(R.string.predchamp), clickLink(activity, R.id.llBannerView));
        assertEquals(activity.getString(R.string.predchamp), clickLink(activity, R.id.ivp1));
        assertEquals(activity.getString(R.string.qureka), clickLink(activity, R.id.ivQuies));
        assertEquals(activity.getString(R.string.qureka), clickLink(activity, R.id.ivp3));
        assertEquals(activity.getString(R.string.atmegame), clickLink(activity, R.id.ivq2));
        assertEquals(activity.getString(R.string.game), clickLink(activity, R.id.ivg4));

        // Polls at most 200 times, each time sleeping 20 ms of real time and moving the looper on
        // by 10 ms, until the last logo has a drawable. After that, all four logos are checked, so
        // the wait ends near 4 s at worst.
        int[] logos = {R.id.ivp1, R.id.ivq2, R.id.ivp3, R.id.ivg4};
        for (int i = 0; i < 200 && ((ImageView) activity.findViewById(logos[3])).getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(10);
        }
        for (int logo : logos) {
            assertNotNull(((ImageView) activity.findViewById(logo)).getDrawable());
        }

        // The looper is drained before the intent is read, so a start that the click posts instead
        // of making at once is seen too.
        activity.findViewById(R.id.ivScratch).performClick();
        idle(0);
        Intent next = next(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void agreeWithoutTickKeepsDialogAndToasts() {
        start();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tvAgree).performClick();
        assertTrue(privacy.isShowing());
        assertEquals("Please agree Terms & Conditions", ShadowToast.getTextOfLatestToast());
        // The default is true, so a missing key also passes; this checks only that refusing stored
        // no false.
        assertTrue(app().getSharedPreferences("app", 0).getBoolean("isFirst", true));
    }

    @Test
    public void backAsksExitAppYesClosesNoOpensAtmegame() {
        StartActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = alert();
        assertEquals("Exit App", title(dialog));
        // press drains the looper after the click. The negative button closes the dialog, keeps
        // the screen running and opens the atmegame link.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.atmegame), link(next(activity)));

        activity.onBackPressed();
        // A second back press shows a new dialog, read afresh through alert(); its positive button
        // finishes the screen.
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
