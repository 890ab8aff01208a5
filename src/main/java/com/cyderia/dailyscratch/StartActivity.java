/*
 * Builds the launch screen: it starts MyService, shows a full-screen privacy dialog while the
 * "isFirst" preference reads true, and wires the banner and images to open links from string
 * resources through ShareHelper.openLink. The scratch image is the way into MainActivity, and only
 * after an InterstitialAdBase reports onAdFinished. Back is intercepted by a confirmation dialog
 * whose Yes closes the task.
 */
package com.cyderia.dailyscratch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import common.utils.helpers.ShareHelper;

import app.ui.listeners.TermsAcceptListener;
import app.ads.InterstitialAdBase;

import com.cyderia.dailyscratch.service.MyService;

public class StartActivity extends AppCompatActivity {
    public ImageView bannerView;

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Non-cancelable, so a back press or an outside tap does not close it; only Yes or No
        // does.
        builder.setCancelable(false);
        builder.setTitle("Exit App");
        builder.setMessage("Do you want to close this application ?");
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finishAffinity finishes this activity together with the activities below it in
                // the task that share its affinity, not just this screen.
                StartActivity.this.finishAffinity();
            }
        };
        builder.setPositiveButton("Yes", yesListener);
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is cancelled before ShareHelper.openLink runs, so it is gone whatever that call
                // does.
                dialog.cancel();
                ShareHelper.openLink(StartActivity.this, StartActivity.this.getString(R.string.atmegame));
            }
        };
        builder.setNegativeButton("No", noListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        try {
            // Any exception from startService is discarded, so a failed service start does not
            // stop onCreate from building the rest of the screen.
            startService(new Intent(StartActivity.this, MyService.class));
        } catch (Exception e) {
        }

        SharedPreferences preferences = getSharedPreferences("app", MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // The default of true means a fresh install, with no "isFirst" entry yet, shows the
        // dialog. This class never writes the key itself, so the dialog comes back on every create
        // until something else stores false.
        if (preferences.getBoolean("isFirst", true)) {
            Dialog dialog = new Dialog(this);
            // requestFeature has to come before setContentView, because window features cannot be
            // requested once content has been added.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_privacy);
            CheckBox cbCheck = (CheckBox) dialog.findViewById(R.id.cbCheck);
            WebView tvPrivacy = (WebView) dialog.findViewById(R.id.webView);
            // With a WebViewClient set, links tapped inside the policy page load in this WebView
            // instead of being handed to another app.
            tvPrivacy.setWebViewClient(new WebViewClient());
            tvPrivacy.getSettings().setJavaScriptEnabled(true);
            tvPrivacy.loadUrl("file:///android_asset/policy.html");
            // The dialog is not cancelable, so this listener, given the checkbox, the dialog and
            // the editor, is the only handler attached to close it.
            dialog.findViewById(R.id.tvAgree).setOnClickListener(new TermsAcceptListener(cbCheck, dialog, editor, this));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.show();
        }

        bannerView = findViewById(R.id.llBannerView);
        bannerView.setOnClickListener((v) -> ShareHelper.openLink(StartActivity.this, StartActivity.this.getString(R.string.predchamp)));

        findViewById(R.id.ivQuies).setOnClickListener((view) -> ShareHelper.openLink(StartActivity.this, StartActivity.this.getString(R.string.qureka)));

        // Each tap builds a new InterstitialAdBase. MainActivity starts only from onAdFinished, so
        // if that callback never comes, the tap opens nothing.
        findViewById(R.id.ivScratch).setOnClickListener((view) -> new InterstitialAdBase(StartActivity.this) {
            @Override
            public void onAdFinished() {
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity
                // in the task rather than stacking another copy over them.
                StartActivity.this.startActivity((new Intent(StartActivity.this, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }.loadInterstitial());

        Glide.with(this).load(R.drawable.pclogo6).into((ImageView) findViewById(R.id.ivp1));
        Glide.with(this).load(R.drawable.atmelogo).into((ImageView) findViewById(R.id.ivq2));
        Glide.with(this).load(R.drawable.pclogo8).into((ImageView) findViewById(R.id.ivp3));
        Glide.with(this).load(R.drawable.mglogo2).into((ImageView) findViewById(R.id.ivg4));

        ((ImageView) findViewById(R.id.ivp1)).setOnClickListener((v) -> ShareHelper.openLink(StartActivity.this, StartActivity.this.getString(R.string.predchamp)));
        ((ImageView) findViewById(R.id.ivq2)).setOnClickListener((v) -> ShareHelper.openLink(StartActivity.this, StartActivity.this.getString(R.string.atmegame)));
        ((ImageView) findViewById(R.id.ivp3)).setOnClickListener((v) -> ShareHelper.openLink(StartActivity.this, StartActivity.this.getString(R.string.qureka)));
        ((ImageView) findViewById(R.id.ivg4)).setOnClickListener((v) -> ShareHelper.openLink(StartActivity.this, StartActivity.this.getString(R.string.game)));
    }
}
