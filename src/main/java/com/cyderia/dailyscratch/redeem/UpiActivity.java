/*
 * Collects a name and a UPI id for a payout, behind the int balance stored under coinKey in the
 * preferences file named by R.string.app_name. Submit stops at the first failure: a balance below
 * 1000, then an empty name, then an empty id. When all pass, it shows a Watch Video dialog whose
 * Ok goes to UpiRedeemDialogClick. Back and the low-balance Ok each load an interstitial, and
 * onResume shows an exit-only dialog while ShareHelper reports no network.
 */
package com.cyderia.dailyscratch.redeem;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import common.utils.helpers.ShareHelper;

import app.ads.InterstitialAdBase;
import app.redeem.click.UpiPredchampClick;
import app.redeem.click.UpiQurekaClick;
import app.redeem.click.UpiBackClick;
import app.redeem.click.UpiRedeemDialogClick;

import com.cyderia.dailyscratch.R;

public class UpiActivity extends AppCompatActivity {
    public EditText nameInput;
    public EditText upiIdInput;
    public TextView submitButton;
    public ImageView bannerView;
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Key of the balance read on each submit; a missing entry reads as 0.
     */
    public String coinKey = "prefUserCoin";

    @Override
    public void onBackPressed() {
        // finish is reached only through onAdFinished, so back leaves this screen only if
        // InterstitialAdBase calls that callback.
        new InterstitialAdBase(UpiActivity.this) {
            @Override
            public void onAdFinished() {
                UpiActivity.this.finish();
            }
        }.loadInterstitial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi);
        prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();


        nameInput = findViewById(R.id.etName);
        upiIdInput = findViewById(R.id.etId);
        submitButton = findViewById(R.id.tvSubmit);

        bannerView = findViewById(R.id.llBannerView);
        // These handlers receive the activity instance, so they can reach its public fields.
        bannerView.setOnClickListener(new UpiPredchampClick(UpiActivity.this));
        findViewById(R.id.llBannerView1).setOnClickListener(new UpiQurekaClick(UpiActivity.this));

        findViewById(R.id.img_back).setOnClickListener(new UpiBackClick(UpiActivity.this));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on every tap, so any balance stored since onCreate counts.
                int totalCoin = prefs.getInt(coinKey, 0);

                // 999 coins shows this dialog and ends the tap; 1000 continues to the field
                // checks. A missing balance reads 0 and always stops here.
                if (totalCoin < 1000) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpiActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("Not enough money");
                    builder.setMessage("\u0928\u093f\u0915\u093e\u0938\u0940 \u0915\u0947 \u0932\u093f\u090f \u0906\u0935\u0936\u094d\u092f\u0915 \u0930\u093e\u0936\u093f \u0906\u092a\u0915\u0947 \u0916\u093e\u0924\u0947 \u092e\u0947\u0902 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940\u0902 \u0939\u0948, \u0915\u0943\u092a\u092f\u093e \u092a\u0939\u0932\u0947 1000 \u0930\u093e\u0936\u093f \u091c\u092e\u093e \u0915\u0930\u0947\u0902 \u0914\u0930 \u092b\u093f\u0930 \u0938\u0947 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902\u0964\n\n\u0927\u0928\u094d\u092f\u0935\u093e\u0926");
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closed before the ad loads, and the empty onAdFinished means the
                            // user is back on the form afterwards with nothing changed.
                            dialog.dismiss();
                            new InterstitialAdBase(UpiActivity.this) {
                                @Override
                                public void onAdFinished() {
                                }
                            }.loadInterstitial();
                        }
                    };
                    builder.setPositiveButton("Ok", okListener);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    return;
                }

                // Each failed check flags one field and returns, so with both inputs empty only
                // the name shows an error.
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    nameInput.setError("Enter name");
                    nameInput.requestFocus();
                    return;
                }

                // Only emptiness is checked; the text is not tested for any id format.
                if (TextUtils.isEmpty(upiIdInput.getText().toString())) {
                    upiIdInput.setError("Enter UPI id");
                    upiIdInput.requestFocus();
                    return;
                }

                // Reached only with at least 1000 coins and both inputs filled. No coins are
                // deducted in this handler; Ok hands over to UpiRedeemDialogClick.
                AlertDialog.Builder builder = new AlertDialog.Builder(UpiActivity.this);
                builder.setCancelable(false);
                builder.setTitle("Watch Video");
                builder.setMessage("\u0906\u092a\u0915\u0947 \u092a\u0949\u0907\u0928\u094d\u091f\u094d\u0938 \u0930\u093f\u0921\u0940\u092e \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0915\u0943\u092a\u092f\u093e \u0906\u0928\u0947 \u0935\u093e\u0932\u0947 \u0935\u0940\u0921\u093f\u092f\u094b \u090f\u0921 \u0915\u094b \u092a\u0942\u0930\u093e \u0926\u0947\u0916\u0947\u0964");
                DialogInterface.OnClickListener okListener = new UpiRedeemDialogClick(UpiActivity.this);
                builder.setPositiveButton("Ok", okListener);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, including after ads and opened links, so the
        // dialog can appear again each time.
        super.onResume();
        // When ShareHelper.isNetworkAvailable returns false, Ok finishes every activity in the task.
        if (!ShareHelper.isNetworkAvailable(UpiActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UpiActivity.this);
            builder.setCancelable(false);
            builder.setTitle("No Internet");
            builder.setMessage("Internet connection is not available, Please check your internet connection and try again.");
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UpiActivity.this.finishAffinity();
                }
            };
            builder.setPositiveButton("Ok", okListener);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
