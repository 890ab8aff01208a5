/*
 * Collects bank payout details behind a coin threshold stored in the preferences file named by
 * R.string.app_name. Submit checks the balance under coinKey first and then each input in a fixed
 * order, stopping at the first failure. When every check passes, it shows a Watch Video dialog
 * whose Ok is handled by BankRedeemDialogClick. Back and the low-balance dialog both go through
 * InterstitialAdBase. onResume covers the screen with an exit-only dialog whenever ShareHelper
 * reports no network.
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
import app.redeem.click.BankBackClick;
import app.redeem.click.BankPredchampClick;
import app.redeem.click.BankRedeemDialogClick;
import app.redeem.click.BankQurekaClick;

import com.cyderia.dailyscratch.R;

public class BankActivity extends AppCompatActivity {
    public EditText bankNameInput;
    public EditText accountNameInput;
    public EditText accountNumberInput;
    public EditText confirmAccountNumberInput;
    public EditText ifscCodeInput;

    public TextView submitButton;
    public ImageView bannerView;
    public ProgressDialog progressDialog;
    /**
     * This is a different file from the "app" preferences used by StartActivity, so keys stored
     * there are not visible here.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Key of the int balance read on each submit; a missing entry reads as 0.
     */
    public String coinKey = "prefUserCoin";

    @Override
    public void onBackPressed() {
        // Back does not finish directly. finish runs only from onAdFinished, so leaving this
        // screen depends on InterstitialAdBase calling that callback.
        new InterstitialAdBase(this) {
            @Override
            public void onAdFinished() {
                BankActivity.this.finish();
            }
        }.loadInterstitial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        bankNameInput = findViewById(R.id.etBank);
        accountNameInput = findViewById(R.id.etName);
        accountNumberInput = findViewById(R.id.etNumber);
        confirmAccountNumberInput = findViewById(R.id.etNumber1);
        ifscCodeInput = findViewById(R.id.etIfsc);

        bannerView = findViewById(R.id.llBannerView);
        // These click handlers receive the activity instance itself, so they can reach its public
        // fields.
        bannerView.setOnClickListener(new BankPredchampClick(BankActivity.this));
        findViewById(R.id.llBannerView1).setOnClickListener(new BankQurekaClick(BankActivity.this));

        submitButton = findViewById(R.id.tvSubmit);
        findViewById(R.id.img_back).setOnClickListener(new BankBackClick(BankActivity.this));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read fresh on every tap, so a balance stored elsewhere while this screen is open
                // counts on the next submit.
                int totalCoin = prefs.getInt(coinKey, 0);

                // 999 shows this dialog and stops, while 1000 goes on to validation. A user with
                // no stored balance reads 0 and always lands here.
                if (totalCoin < 1000) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BankActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("Not enough money");
                    builder.setMessage("\u0928\u093f\u0915\u093e\u0938\u0940 \u0915\u0947 \u0932\u093f\u090f \u0906\u0935\u0936\u094d\u092f\u0915 \u0930\u093e\u0936\u093f \u0906\u092a\u0915\u0947 \u0916\u093e\u0924\u0947 \u092e\u0947\u0902 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940\u0902 \u0939\u0948, \u0915\u0943\u092a\u092f\u093e \u092a\u0939\u0932\u0947 1000 \u0930\u093e\u0936\u093f \u091c\u092e\u093e \u0915\u0930\u0947\u0902 \u0914\u0930 \u092b\u093f\u0930 \u0938\u0947 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902\u0964\n\n\u0927\u0928\u094d\u092f\u0935\u093e\u0926");
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissed before the ad loads. The empty onAdFinished means nothing
                            // follows the ad, and the form stays as it was.
                            dialog.dismiss();
                            new InterstitialAdBase(BankActivity.this) {
                                @Override
                                public void onAdFinished() {
                                }
                            }.loadInterstitial();
                        }
                    };
                    builder.setPositiveButton("Ok", okListener);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Returning here skips every field check, so no input errors show while the
                    // balance is short.
                    return;
                }

                // Each check sets an error, moves focus and returns, so one tap flags only the
                // first failure in the order bank, name, number, confirm, match, IFSC.
                if (TextUtils.isEmpty(bankNameInput.getText().toString())) {
                    bankNameInput.setError("Enter bank name");
                    bankNameInput.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(accountNameInput.getText().toString())) {
                    accountNameInput.setError("Enter a/c name");
                    accountNameInput.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(accountNumberInput.getText().toString())) {
                    accountNumberInput.setError("Enter a/c number");
                    accountNumberInput.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(confirmAccountNumberInput.getText().toString())) {
                    confirmAccountNumberInput.setError("Enter confirm a/c number");
                    confirmAccountNumberInput.requestFocus();
                    return;
                }

                // Exact string comparison, so "0123" against "123", or a trailing space, counts as
                // a mismatch. Both fields are already known to be non-empty here.
                if (!accountNumberInput.getText().toString().equals(confirmAccountNumberInput.getText().toString())) {
                    confirmAccountNumberInput.setError("Confirm a/c number is not match");
                    confirmAccountNumberInput.requestFocus();
                    return;
                }

                // This comes after the match check, so with mismatched numbers and an empty IFSC,
                // only the mismatch is reported.
                if (TextUtils.isEmpty(ifscCodeInput.getText().toString())) {
                    ifscCodeInput.setError("Enter IFSC code");
                    ifscCodeInput.requestFocus();
                    return;
                }

                // Reached only with at least 1000 coins and every field filled. Nothing in this
                // handler deducts coins or reads the inputs again; Ok hands over to
                // BankRedeemDialogClick.
                AlertDialog.Builder builder = new AlertDialog.Builder(BankActivity.this);
                builder.setCancelable(false);
                builder.setTitle("Watch Video");
                builder.setMessage("\u0906\u092a\u0915\u0947 \u092a\u0949\u0907\u0928\u094d\u091f\u094d\u0938 \u0930\u093f\u0921\u0940\u092e \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0915\u0943\u092a\u092f\u093e \u0906\u0928\u0947 \u0935\u093e\u0932\u0947 \u0935\u0940\u0921\u093f\u092f\u094b \u090f\u0921 \u0915\u094b \u092a\u0942\u0930\u093e \u0926\u0947\u0916\u0947\u0964");
                DialogInterface.OnClickListener okListener = new BankRedeemDialogClick(BankActivity.this);
                builder.setPositiveButton("Ok", okListener);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onResume() {
        // onResume runs on every return to the foreground, including after an ad or an opened
        // link, so this check and its dialog can repeat.
        super.onResume();
        // When ShareHelper.isNetworkAvailable returns false, Ok closes every activity in the task, not just this one.
        if (!ShareHelper.isNetworkAvailable(BankActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BankActivity.this);
            builder.setCancelable(false);
            builder.setTitle("No Internet");
            builder.setMessage("Internet connection is not available, Please check your internet connection and try again.");
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BankActivity.this.finishAffinity();
                }
            };
            builder.setPositiveButton("Ok", okListener);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
