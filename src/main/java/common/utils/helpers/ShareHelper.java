package common.utils.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Links, sharing and network checks used across the screens.
 */
public class ShareHelper {
    /**
     * Opens the link in whatever app handles it, usually the browser.
     */
    public static void openLink(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Opens the share sheet with the app's store link.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The chooser is shown every time, even when a default app for plain text is set.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the manager returns null. That counts as unavailable, as does a
        // network that exists but is not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Connection connect(String url) {
        // This only prepares the request; nothing is fetched until the caller runs it.
        return Jsoup.connect(url);
    }
}
