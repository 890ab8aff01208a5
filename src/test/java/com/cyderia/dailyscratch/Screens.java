package com.cyderia.dailyscratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: the main looper's clock, the latest dialog, the next screen. */
public final class Screens {
    private Screens() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main thread, then moves its clock on by ms. */
    public static void idle(long ms) {
        // Drains tasks already due first, so idle(0) still delivers callbacks posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void noNetwork() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo then returns null, as on a device without a connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    public static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when nothing was shown or when the latest dialog is not an AppCompat AlertDialog.
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    public static String title(AlertDialog dialog) {
        // The title id is AppCompat's, not android.R's, because this is the AppCompat dialog.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks a dialog button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE) and lets the ads run. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle(0);
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // An intent without a component, such as an implicit one, throws NullPointerException
        // here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs work that setup posted, such as ad callbacks, before the screen is handed back.
        idle(0);
        return controller.get();
    }

    /** The link that a link or share intent carries. */
    public static String link(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            // A share chooser wraps the real intent, and the link sits in that intent's text
            // extra.
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        return intent.getDataString();
    }

    /**
     * Unity as it plays a video that the user skips: it keeps the show listener, and the test
     * ends the show. Use with @Config(shadows = ..., instrumentedPackages = "com.unity3d.ads").
     */
    @Implements(UnityAds.class)
    public static class SkippingUnity {
        static IUnityAdsShowListener shown;

        @Implementation
        protected static void show(Activity activity, String id, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
            // Never calls the listener back, so the show stays open until the test ends it through
            // shown.
            shown = listener;
        }
    }
}
