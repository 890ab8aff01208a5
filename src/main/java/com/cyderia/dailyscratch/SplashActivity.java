/*
 * Shows a full-screen splash and, when online, reads the app's published version from its store
 * page on a background thread. If a version is found and differs from the string compared in
 * onPostExecute, an update dialog appears, with its buttons handled by listener classes.
 * Otherwise, after 2 seconds, the splash shows an interstitial and then opens StartActivity.
 * Offline, a dialog is shown instead, and its Ok finishes the splash.
 */
package com.cyderia.dailyscratch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.SplashDismissListener;
import app.ui.listeners.UpdateClickListener;
import app.ads.InterstitialAdBase;

import common.utils.helpers.ShareHelper;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        if(ShareHelper.isNetworkAvailable( this)) {
            // AsyncTask runs doInBackground off the main thread and delivers its result to
            // onPostExecute on the main thread.
            new VersionCheckTask(). execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet");
            builder.setMessage("Check your internet connection and try again.");

            builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface,
                                    int id) {

                    dialogInterface.dismiss();
                    finish();
                }
            });
            builder.setIcon(android.R.drawable.ic_dialog_info);
            // create and show the alert dialog
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    public class VersionCheckTask extends AsyncTask<Void, Void, String> {
        public final SplashActivity activity = SplashActivity.this;

        @Override
        public String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                // The request blocks for up to 30000 ms with the given user agent and referrer,
                // which is why it runs in doInBackground.
                Document document = ShareHelper.connect("https://play.google.com/store/apps/details?id=com.cyderia.dailyscratch&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                // The version is the own text, without child text, of the eighth element matching
                // both classes; any failure, including fewer than eight matches, is swallowed and
                // leaves the result null.
                Elements mElement = document.select(".hAyfc .htlgb");
                newVersion = mElement.get(7).ownText();

            } catch (Exception e) {

            }
            return newVersion;
        }

        @Override
        public void onPostExecute(String newVersion) {
            super.onPostExecute(newVersion);

            // A null or empty result means the version is unknown, and startup continues as if the
            // app were current.
            if (newVersion != null && !newVersion.isEmpty()) {
                // Only an exact string match counts as current; for example, any other text, even
                // one that differs only in formatting, brings up the update dialog.
                if (!"1.0.6".equals(newVersion)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                    builder.setTitle("App Update");
                    builder.setMessage("It looks like you have an older version of the app, please update the app and use the latest features.");

                    // Both listeners receive this task instance, not the activity.
                    builder.setPositiveButton("Update", new UpdateClickListener( this));
                    builder.setNegativeButton("Later", new SplashDismissListener( this));
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                } else {
                    goToStart();
                }
            } else {
                goToStart();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }
    }

    public void goToStart() {
        // The Handler is created on the main thread, since onPostExecute runs there, so the
        // delayed code can touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressBar progressBar = (ProgressBar)findViewById(R.id.progress);
                progressBar.setVisibility(View.INVISIBLE);
                new InterstitialAdBase(SplashActivity.this) {
                    @Override
                    public void onAdFinished() {
                        // The splash finishes after starting the next screen, so back from
                        // StartActivity does not return to it.
                        startActivity(new Intent(SplashActivity.this, StartActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                }.loadInterstitial();
            }
        }, 2000);

    }

    /**
     * Left empty, so the back button does nothing during the splash.
     */
    @Override
    public void onBackPressed() {

    }
}
