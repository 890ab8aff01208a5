/*
 * Tests SelectPaymentActivity and the three payout forms under Robolectric. A picker tile plays an
 * interstitial and then opens its form with only FLAG_ACTIVITY_CLEAR_TOP set. Each form first
 * needs a balance of at least 1000 coins, then checks its fields in a fixed order, showing an
 * error on the first bad one and focusing it. A valid submit asks the user to watch a video, and
 * only a fully watched video leads to a Successful dialog whose Ok takes 1000 coins and clears the
 * fields.
 */
package com.cyderia.dailyscratch;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.cyderia.dailyscratch.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cyderia.dailyscratch.redeem.BankActivity;
import com.cyderia.dailyscratch.redeem.PlaytmActivity;
import com.cyderia.dailyscratch.redeem.UpiActivity;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The payout picker and the bank, Paytm and UPI forms. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * The three forms that the looping tests go through in turn.
     */
    private static final List<Class<? extends Activity>> FORMS = List.of(BankActivity.class, PlaytmActivity.class, UpiActivity.class);
    /**
     * Every input id a form may have; each form keeps those it contains, in this order.
     */
    private static final int[] FIELDS = {R.id.etBank, R.id.etName, R.id.etNumber, R.id.etNumber1, R.id.etIfsc, R.id.etId};

    /** The balance, in the prefs file named after the app. */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getString(R.string.app_name), 0);
    }

    private static void coins(int balance) {
        prefs().edit().putInt("prefUserCoin", balance).commit();
    }

    private static int coins() {
        // -1 by default, so an unset balance is not mistaken for 0.
        return prefs().getInt("prefUserCoin", -1);
    }

    private static <T extends Activity> T build(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle(0);
        return activity;
    }

    private static List<EditText> fields(Activity form) {
        List<EditText> fields = new ArrayList<>();
        for (int id : FIELDS) {
            // Ids a form lacks are skipped, so the list holds only that form's own fields.
            if (form.findViewById(id) != null) fields.add(form.findViewById(id));
        }
        return fields;
    }

    private static String clickLink(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return link(next(screen));
    }

    private static void submit(Activity form) {
        form.findViewById(R.id.tvSubmit).performClick();
    }

    /** Asserts that an interstitial is loading and nothing has happened yet, then lets it play. */
    private static void interstitialThen() {
        Dialog wait = ShadowDialog.getLatestDialog();
        // The wait dialog must be up before idle(0) and gone after it.
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        idle(0);
        assertFalse(wait.isShowing());
    }

    /** The picker's tile: an interstitial plays, then the form opens. */
    private static <T extends Activity> T form(int tile) throws Exception {
        SelectPaymentActivity picker = build(SelectPaymentActivity.class);
        picker.findViewById(tile).performClick();
        // No form opens on the click itself; it waits for the interstitial.
        assertNull(next(picker));
        interstitialThen();
        Intent intent = next(picker);
        // Equality means no flag other than FLAG_ACTIVITY_CLEAR_TOP is set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        return open(intent);
    }

    private static void refused(Activity form, EditText field, String error, String fix) {
        submit(form);
        assertEquals(error, String.valueOf(field.getError()));
        assertTrue(field.isFocused());
        // A field error never comes with a dialog.
        assertNull(alert());
        // Entering a valid value lets the next submit reach the following check.
        field.setText(fix);
    }

    /** Watch Video, Ok, the video plays to its end: progress, about 2 s later "Successful", Ok. */
    private static void watchAndConfirm(Activity form, int balance) {
        submit(form);
        AlertDialog video = alert();
        assertEquals("Watch Video", title(video));
        press(video, BUTTON_POSITIVE);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        idle(1000); // showing windows moves the clock on a little, so the halves are not exact
        // Halfway through, there is no result dialog yet.
        assertNull(alert());
        idle(1000);
        assertFalse(progress.isShowing());
        assertEquals("Successful", title(alert()));
        // The balance is still whole while Successful shows; 1000 coins are taken only on its Ok,
        // so 1500 becomes 500.
        assertEquals(balance, coins());
        press(alert(), BUTTON_POSITIVE);
        assertEquals(balance - 1000, coins());
        // A confirmed payout empties every field of the form.
        for (EditText field : fields(form)) {
            assertEquals("", field.getText().toString());
        }
    }

    @Test
    public void pickerLinksAndBackOpenPartnersAndClose() {
        SelectPaymentActivity picker = build(SelectPaymentActivity.class);
        assertEquals(picker.getString(R.string.qureka), clickLink(picker, R.id.ivQuies));
        assertEquals(picker.getString(R.string.predchamp), clickLink(picker, R.id.llBannerView));
        assertEquals(picker.getString(R.string.atmegame), clickLink(picker, R.id.img_back));
        assertTrue(picker.isFinishing());

        picker = build(SelectPaymentActivity.class);
        // The system back does the same as img_back: it opens the partner link and closes the
        // picker.
        picker.onBackPressed();
        assertEquals(picker.getString(R.string.atmegame), link(next(picker)));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void bankTileRedeemsAndClearsFiveFields() throws Exception {
        coins(1500);
        BankActivity bank = form(R.id.ivBank);
        // The bank form has five of the six ids.
        assertEquals(5, fields(bank).size());
        for (EditText field : fields(bank)) field.setText("12345");
        watchAndConfirm(bank, 1500);
    }

    @Test
    public void paytmTileChecksNameThenNumberAndRedeems() throws Exception {
        coins(1000);
        PlaytmActivity paytm = form(R.id.ivPaytm);
        refused(paytm, paytm.nameInput, "Enter name", "Ann");
        refused(paytm, paytm.numberInput, "Enter number", "9876543210");
        watchAndConfirm(paytm, 1000);
    }

    @Test
    public void upiTileChecksNameThenIdAndRedeems() throws Exception {
        coins(1000);
        UpiActivity upi = form(R.id.ivUpi);
        refused(upi, upi.nameInput, "Enter name", "Ann");
        refused(upi, upi.upiIdInput, "Enter UPI id", "ann@upi");
        watchAndConfirm(upi, 1000);
    }

    @Test
    public void bankChecksFieldsInOrderAndAccountNumberMatch() {
        coins(1000);
        BankActivity bank = build(BankActivity.class);
        refused(bank, bank.bankNameInput, "Enter bank name", "SBI");
        refused(bank, bank.accountNameInput, "Enter a/c name", "Ann");
        refused(bank, bank.accountNumberInput, "Enter a/c number", "12345");
        // 12346 fills the confirm field but differs from 12345, so the next submit reports a
        // mismatch; the field is then set to 12345.
        refused(bank, bank.confirmAccountNumberInput, "Enter confirm a/c number", "12346");
        refused(bank, bank.confirmAccountNumberInput, "Confirm a/c number is not match", "12345");
        refused(bank, bank.ifscCodeInput, "Enter IFSC code", "SBIN0000001");
        submit(bank);
        // With every field valid, submit reaches the video prompt.
        assertEquals("Watch Video", title(alert()));
    }

    @Test
    public void under1000IsRefusedWithAnAdAnd1000GoesOn() {
        for (Class<? extends Activity> type : FORMS) {
            coins(999);
            Activity form = build(type);
            submit(form);
            AlertDialog refusal = alert();
            // 999 is one short of the minimum, so each form refuses; the type name labels which
            // form failed.
            assertEquals(type.getSimpleName(), "Not enough money", title(refusal));
            press(refusal, BUTTON_POSITIVE);
            assertFalse(refusal.isShowing());
            Dialog ad = ShadowDialog.getLatestDialog();
            // Ok brings an ad's wait dialog, already hidden here; the form stays open, opens
            // nothing, and the balance stays 999.
            assertTrue(ad instanceof ProgressDialog && !ad.isShowing());
            assertFalse(form.isFinishing());
            assertNull(next(form));
            assertEquals(999, coins());

            coins(1000);
            submit(form);
            // At exactly 1000 the balance check passes, and the empty first field is refused with
            // no dialog.
            assertNull(alert());
            EditText first = fields(form).get(0);
            assertNotNull(first.getError());
            assertTrue(first.isFocused());
        }
    }

    @Test
    @Config(shadows = Screens.SkippingUnity.class, instrumentedPackages = "com.unity3d.ads")
    public void skippedVideoToastsAndKeepsBalanceAndFields() {
        for (Class<? extends Activity> type : FORMS) {
            coins(1000);
            Activity form = build(type);
            for (EditText field : fields(form)) field.setText("12345");
            submit(form);
            // Reset so that a non-null value afterwards can only come from this press.
            SkippingUnity.shown = null;
            press(alert(), BUTTON_POSITIVE);
            SkippingUnity.shown.onUnityAdsShowComplete("rewardedVideo", UnityAds.UnityAdsShowCompletionState.SKIPPED);
            // A skipped video gives a toast and hides the wait dialog; 2 s later there is still no
            // Successful dialog, and the balance and fields are kept.
            assertEquals(type.getSimpleName(), "Ad skipped try again.", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            idle(2000);
            assertNull(alert());
            assertEquals(1000, coins());
            for (EditText field : fields(form)) assertEquals("12345", field.getText().toString());
        }
    }

    @Test
    public void formBannersOpenPartnersAndBothBacksPlayAdThenClose() {
        for (Class<? extends Activity> type : FORMS) {
            Activity form = build(type);
            assertEquals(type.getSimpleName(), form.getString(R.string.predchamp), clickLink(form, R.id.llBannerView));
            assertEquals(form.getString(R.string.qureka), clickLink(form, R.id.llBannerView1));

            form.findViewById(R.id.img_back).performClick();
            // Neither img_back nor the system back closes a form until the interstitial has
            // played.
            assertFalse(form.isFinishing());
            interstitialThen();
            assertTrue(form.isFinishing());

            form = build(type);
            form.onBackPressed();
            assertFalse(form.isFinishing());
            interstitialThen();
            assertTrue(form.isFinishing());
        }
    }

    @Test
    public void noInternetOnResumeAndOkClosesTask() {
        // Each of the four screens shows No Internet when opened, and Ok finishes it.
        noNetwork();
        List<Class<? extends Activity>> screens = new ArrayList<>(FORMS);
        screens.add(SelectPaymentActivity.class);
        for (Class<? extends Activity> type : screens) {
            Activity screen = build(type);
            AlertDialog dialog = alert();
            assertEquals(type.getSimpleName(), "No Internet", title(dialog));
            press(dialog, BUTTON_POSITIVE);
            assertTrue(screen.isFinishing());
        }
    }
}
