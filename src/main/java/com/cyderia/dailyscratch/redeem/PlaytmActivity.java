/*
 * Collects a name and a number for a payout, gated by the int balance stored under coinKey in the
 * preferences file named by R.string.app_name. Submit rejects balances below 1000, then empty
 * inputs, and only then shows a Watch Video dialog whose Ok goes to PlaytmRedeemDialogClick. Back
 * and the low-balance Ok both load an interstitial, and onResume blocks the screen with an
 * exit-only dialog when ShareHelper reports no network.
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
import app.redeem.click.PlaytmPredchampClick;
import app.redeem.click.PlaytmQurekaClick;
import app.redeem.click.PlaytmBackClick;
import app.redeem.click.PlaytmRedeemDialogClick;

import com.cyderia.dailyscratch.R;

public class PlaytmActivity extends AppCompatActivity {
    public EditText numberInput;
    public EditText nameInput;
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
        // The activity finishes only inside onAdFinished, so back waits on InterstitialAdBase
        // calling that callback.
        new InterstitialAdBase(this) {
            @Override
            public void onAdFinished() {
                PlaytmActivity.this.finish();
            }
        }.loadInterstitial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playtm);
        prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        nameInput = findViewById(R.id.etName);
        numberInput = findViewById(R.id.etNumber);

        submitButton = findViewById(R.id.tvSubmit);
        bannerView = findViewById(R.id.llBannerView);
        // The click handlers get the activity instance, so they can use its public fields.
        bannerView.setOnClickListener(new PlaytmPredchampClick(PlaytmActivity.this));
        findViewById(R.id.llBannerView1).setOnClickListener(new PlaytmQurekaClick(PlaytmActivity.this));

        findViewById(R.id.img_back).setOnClickListener(new PlaytmBackClick(PlaytmActivity.this));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on every tap rather than once in onCreate, so a balance stored while this
                // screen is open is used on the next submit.
                int totalCoin = prefs.getInt(coinKey, 0);

                // With 999 coins this dialog shows and submit stops; with 1000 it goes on to the
                // field checks. No stored balance reads 0 and always ends here.
                if (totalCoin < 1000) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PlaytmActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("Not enough money");
                    builder.setMessage("\u0928\u093f\u0915\u093e\u0938\u0940 \u0915\u0947 \u0932\u093f\u090f \u0906\u0935\u0936\u094d\u092f\u0915 \u0930\u093e\u0936\u093f \u0906\u092a\u0915\u0947 \u0916\u093e\u0924\u0947 \u092e\u0947\u0902 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940\u0902 \u0939\u0948, \u0915\u0943\u092a\u092f\u093e \u092a\u0939\u0932\u0947 1000 \u0930\u093e\u0936\u093f \u091c\u092e\u093e \u0915\u0930\u0947\u0902 \u0914\u0930 \u092b\u093f\u0930 \u0938\u0947 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902\u0964\n\n\u0927\u0928\u094d\u092f\u0935\u093e\u0926");
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before the ad, and the empty onAdFinished
                            // leaves the user on this form afterwards.
                            dialog.dismiss();
                            new InterstitialAdBase(PlaytmActivity.this) {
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

                // Name is checked before number, and each failed check returns, so with both empty
                // only the name field shows an error.
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    nameInput.setError("Enter name");
                    nameInput.requestFocus();
                    return;
                }

                // Only emptiness is checked; any non-empty text is accepted as the number.
                if (TextUtils.isEmpty(numberInput.getText().toString())) {
                    numberInput.setError("Enter number");
                    numberInput.requestFocus();
                    return;
                }

                // Reached only with at least 1000 coins and both fields filled. Coins are not
                // deducted in this handler; Ok passes control to PlaytmRedeemDialogClick.
                AlertDialog.Builder builder = new AlertDialog.Builder(PlaytmActivity.this);
                builder.setCancelable(false);
                builder.setTitle("Watch Video");
                builder.setMessage("\u0906\u092a\u0915\u0947 \u092a\u0949\u0907\u0928\u094d\u091f\u094d\u0938 \u0930\u093f\u0921\u0940\u092e \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0915\u0943\u092a\u092f\u093e \u0906\u0928\u0947 \u0935\u093e\u0932\u0947 \u0935\u0940\u0921\u093f\u092f\u094b \u090f\u0921 \u0915\u094b \u092a\u0942\u0930\u093e \u0926\u0947\u0916\u0947\u0964");
                DialogInterface.OnClickListener okListener = new PlaytmRedeemDialogClick(PlaytmActivity.this);
                builder.setPositiveButton("Ok", okListener);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onResume() {
        // onResume also runs after returning from an ad or an opened link, so the network check
        // and its dialog can come back each time.
        super.onResume();
        // When ShareHelper.isNetworkAvailable is false, Ok ends the whole task through finishAffinity.
        if (!ShareHelper.isNetworkAvailable(PlaytmActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PlaytmActivity.this);
            builder.setCancelable(false);
            builder.setTitle("No Internet");
            builder.setMessage("Internet connection is not available, Please check your internet connection and try again.");
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PlaytmActivity.this.finishAffinity();
                }
            };
            builder.setPositiveButton("Ok", okListener);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
