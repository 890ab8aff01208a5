/*
 * Tests the scratch screen, MainActivity, under Robolectric, reading its state from the prefs file
 * named after the app. prefUserCoin holds the balance, prefAvcard the cards left, prefShare the
 * shares left, and one boolean key marks each day. The first visit of a day resets the allowance
 * to 10 cards and 4 shares, and the first visit ever offers an 80 coin welcome bonus. Claiming a
 * card spends one card and adds its prize after a delay. Sharing adds 1 to 6 coins 13 seconds
 * later. Redeeming plays a video before the payout picker opens.
 */
package com.cyderia.dailyscratch;

import static com.cyderia.dailyscratch.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.unity3d.ads.UnityAds;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The scratch screen, reached from the start screen's scratch tile. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Mode 0 is private mode; the file name is the app_name string.
     */
    private SharedPreferences prefs() {
        return app().getSharedPreferences(app().getString(R.string.app_name), 0);
    }

    private static String today() {
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, so the month part is one less than the calendar month; the
        // parts are joined by dashes.
        return cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.DAY_OF_MONTH);
    }

    /** Opens the scratch screen as a user does, through the start screen's scratch tile. */
    private MainActivity main() throws Exception {
        // isFirst is set false in a separate prefs file named app before the start screen is
        // built.
        app().getSharedPreferences("app", 0).edit().putBoolean("isFirst", false).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.ivScratch).performClick();
        idle(0);
        return open(next(start));
    }

    /** A returning user's scratch screen: bonus taken, with the given counts for today. */
    private MainActivity returning(int cards, int shares, int coins) throws Exception {
        // isFirstTime false skips the welcome bonus, and today's key marks the daily allowance as
        // already given, so the counts set here are the ones shown.
        prefs().edit().putBoolean("isFirstTime", false).putBoolean(today(), true)
                .putInt("prefAvcard", cards).putInt("prefShare", shares).putInt("prefUserCoin", coins).commit();
        return main();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void welcomeBonusGivesEightyAfterTheAd() throws Exception {
        MainActivity activity = main();
        AlertDialog dialog = alert();
        assertEquals("Welcome Bonus", title(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(80, prefs().getInt("prefUserCoin", 0));
        assertEquals("80", text(activity, R.id.tvCoins));
        // A second visit shows no new AlertDialog: each shown dialog is either the first bonus
        // dialog or of another type.
        main();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(shown == dialog || !(shown instanceof AlertDialog));
        }
    }

    @Test
    public void firstVisitOfTheDaySetsAllowanceSecondKeepsIt() throws Exception {
        // Low counts from an earlier day; no key for today has been written yet in this test.
        prefs().edit().putInt("prefAvcard", 2).putInt("prefShare", 0).commit();
        MainActivity activity = main();
        assertTrue(prefs().getBoolean(today(), false));
        assertEquals(10, prefs().getInt("prefAvcard", 0));
        assertEquals(4, prefs().getInt("prefShare", 0));
        assertEquals("10", text(activity, R.id.tvAvailableCard));

        // Same day: the changed counts survive the second visit and are not reset.
        prefs().edit().putInt("prefAvcard", 7).putInt("prefShare", 1).commit();
        activity = main();
        assertEquals("7", text(activity, R.id.tvAvailableCard));
        assertEquals(1, prefs().getInt("prefShare", 0));

        // Digits joined with no separator: February 11 and December 1 both stored "<year>111".
        Calendar cal = Calendar.getInstance();
        prefs().edit().clear().putBoolean("isFirstTime", false).putInt("prefAvcard", 0)
                .putBoolean("" + cal.get(Calendar.YEAR) + cal.get(Calendar.MONTH) + cal.get(Calendar.DAY_OF_MONTH), true).commit();
        main();
        // A key in the separator-free format does not count as today's visit, so the allowance is
        // reset to 10.
        assertEquals(10, prefs().getInt("prefAvcard", 0));
    }

    @Test
    public void claimingSpendsACardAddsThePrizeAndDealsTheNext() throws Exception {
        MainActivity activity = returning(10, 4, 20);
        assertEquals(activity.getString(R.string.share_hint), activity.suggestionText.getText().toString());
        String shown = activity.winCoinsText.getText().toString();
        // A zero prize shows the luck text; any other prize shows the wins text followed by the
        // amount.
        assertEquals(activity.winAmount == 0 ? activity.getString(R.string.luck)
                : activity.getString(R.string.wins) + " " + activity.winAmount, shown);
        for (int claim = 1; claim <= 2; claim++) {
            int prize = activity.winAmount;
            int coins = prefs().getInt("prefUserCoin", 0);
            activity.getCoinsText.performClick();
            assertEquals(View.VISIBLE, activity.scratchFinishLayout.getVisibility());
            assertEquals(View.GONE, activity.scratchLayout.getVisibility());
            // At 2400 ms the card is not yet spent. By 2500 ms it is, the prize is stored and
            // shown, and a fresh card is dealt into the emptied scratch layout. For claim 1 the
            // count is 10 at 2400 ms and 9 at 2500 ms.
            idle(2400);
            assertEquals(10 - claim + 1, prefs().getInt("prefAvcard", 0));
            idle(100);
            assertEquals(10 - claim, prefs().getInt("prefAvcard", 0));
            assertEquals(coins + prize, prefs().getInt("prefUserCoin", 0));
            assertEquals("" + (coins + prize), text(activity, R.id.tvCoins));
            assertEquals(View.VISIBLE, activity.scratchLayout.getVisibility());
            assertEquals(1, activity.scratchLayout.getChildCount());
        }
        // Eight cards left: the hint asks for an ad click.
        assertEquals(activity.getString(R.string.ad_click), activity.suggestionText.getText().toString());
    }

    @Test
    public void prizeTextsAndTheNoCardGuard() throws Exception {
        MainActivity activity = returning(0, 4, 30);
        // The first card already knows that no card is left.
        assertEquals(activity.getString(R.string.tommorow), activity.winCoinsText.getText().toString());
        // With cards shown and winLimit 1, a new card shows the luck text.
        activity.winLimit = 1;
        activity.availableCardText.setText("5");
        activity.scratchLayout.removeAllViews();
        activity.showScratchCard();
        assertEquals(activity.getString(R.string.luck), activity.winCoinsText.getText().toString());

        activity.winLimit = 6;
        activity.availableCardText.setText("0");
        // With no card left, clicking changes nothing: after 2500 ms the cards stay 0, the coins
        // stay 30, and the button reads Ok.
        activity.getCoinsText.performClick();
        idle(2500);
        assertEquals(0, prefs().getInt("prefAvcard", -1));
        assertEquals(30, prefs().getInt("prefUserCoin", 0));
        assertEquals(activity.getString(R.string.tommorow), activity.winCoinsText.getText().toString());
        assertEquals("Ok", activity.getCoinsText.getText().toString());
    }

    @Test
    public void shareAndWinAddsCoinsThirteenSecondsLater() throws Exception {
        MainActivity activity = returning(10, 4, 50);
        activity.shareText.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.cyderia.dailyscratch", link(next(activity)));
        // Each share spends one of today's shares, here 4 to 3.
        assertEquals(3, prefs().getInt("prefShare", 0));
        idle(12900);
        // Still 50 at 12900 ms; the reward lands by 13000 ms.
        assertEquals(50, prefs().getInt("prefUserCoin", 0));
        idle(100);
        int won = prefs().getInt("prefUserCoin", 0) - 50;
        assertTrue(won >= 1 && won <= 6);
        assertEquals("" + (50 + won), text(activity, R.id.tvCoins));
        AlertDialog dialog = alert();
        assertEquals("Share & Win", title(dialog));
        // The message ends with the won amount followed by a fixed suffix.
        assertTrue(message(dialog).endsWith(" " + won + " \u0930\u0941\u092a\u092f\u0947"));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareRewardAfterLeavingTheScreenKeepsTheOtherCoinsAndShowsNoDialog() throws Exception {
        MainActivity first = returning(10, 4, 50);
        first.shareText.performClick();
        first.onBackPressed();
        MainActivity second = main();
        // A claim of 100 on the new screen and the share reward from the closed one both land: 50
        // + 100 + won.
        second.winAmount = 100;
        second.getCoinsText.performClick();
        idle(13000);
        int won = prefs().getInt("prefUserCoin", 0) - 150;
        assertTrue(won >= 1 && won <= 6);
        // The reward arrives after its screen is gone, so no dialog is shown.
        assertNull(alert());
    }

    @Test
    public void noSharesLeftOffersShareNowOrLater() throws Exception {
        MainActivity activity = returning(10, 0, 50);
        activity.shareText.performClick();
        AlertDialog dialog = alert();
        assertEquals("Share & Win", title(dialog));
        // With 0 shares left, the dialog asks first and nothing is opened yet.
        assertNull(next(activity));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(link(next(activity)).endsWith("com.cyderia.dailyscratch"));
        // Sharing from the dialog does not take the count below 0.
        assertEquals(0, prefs().getInt("prefShare", -1));

        activity.shareText.performClick();
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(alert().isShowing());
        idle(13000);
        // Later means no reward: 13 s on, the balance is still 50.
        assertEquals(50, prefs().getInt("prefUserCoin", 0));
    }

    @Test
    public void redeemPlaysVideoThenOpensPaymentPicker() throws Exception {
        MainActivity activity = returning(10, 4, 0);
        activity.redeemText.performClick();
        // The picker opens only after idle(0), once the video has played.
        assertNull(next(activity));
        idle(0);
        assertEquals(SelectPaymentActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    @Config(shadows = Screens.SkippingUnity.class, instrumentedPackages = "com.unity3d.ads")
    public void redeemOpensPaymentPickerEvenWhenVideoIsSkipped() throws Exception {
        // Unity here never ends a show by itself, so the screen is opened directly.
        prefs().edit().putBoolean("isFirstTime", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.redeemText.performClick();
        idle(0);
        assertNull(next(activity));
        Screens.SkippingUnity.shown.onUnityAdsShowComplete("rewardedVideo", UnityAds.UnityAdsShowCompletionState.SKIPPED);
        assertEquals(SelectPaymentActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void linksBackAndNoInternet() throws Exception {
        MainActivity activity = returning(6, 4, 12);
        // Each partner link is a string resource; img_back opens one and also finishes the screen.
        activity.bannerView.performClick();
        assertEquals(activity.getString(R.string.predchamp), link(next(activity)));
        activity.findViewById(R.id.ivQuies).performClick();
        assertEquals(activity.getString(R.string.qureka), link(next(activity)));
        activity.findViewById(R.id.img_back).performClick();
        assertEquals(activity.getString(R.string.atmegame), link(next(activity)));
        assertTrue(activity.isFinishing());

        noNetwork();
        activity = main();
        AlertDialog dialog = alert();
        assertEquals("No Internet", title(dialog));
        // Without a network the dialog still appears, and the stored counts are shown under it.
        assertEquals("6", text(activity, R.id.tvAvailableCard));
        assertEquals("12", text(activity, R.id.tvCoins));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
