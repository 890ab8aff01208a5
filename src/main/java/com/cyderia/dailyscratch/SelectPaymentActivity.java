/*
 * Lets the user pick one of three payout methods. Each payout button loads an interstitial and
 * opens its redeem screen only from the ad's finish callback. Two other images open external
 * links, back leaves after opening a link, and every resume checks the network and blocks the
 * screen with a dialog when offline.
 */
package com.cyderia.dailyscratch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAdBase;

import common.utils.helpers.ShareHelper;

import com.cyderia.dailyscratch.redeem.BankActivity;
import com.cyderia.dailyscratch.redeem.PlaytmActivity;
import com.cyderia.dailyscratch.redeem.UpiActivity;

public class SelectPaymentActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // The same back handling as the main screen: a link opens and this screen finishes; the
        // back icon below routes through here as well.
        ShareHelper.openLink( this, getString(R.string.atmegame));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        this.findViewById(R.id.ivPaytm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Navigation happens only inside onAdFinished, so the redeem screen opens only
                // once that callback runs.
                new InterstitialAdBase(SelectPaymentActivity.this) {

                    @Override
                    public void onAdFinished() {
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target in the
                        // task and clears any activities above it.
                        startActivity(new Intent(SelectPaymentActivity.this, PlaytmActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }.loadInterstitial();

            }
        });
        this.findViewById(R.id.ivBank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new InterstitialAdBase(SelectPaymentActivity.this) {

                    @Override
                    public void onAdFinished() {
                        startActivity(new Intent(SelectPaymentActivity.this, BankActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }.loadInterstitial();

            }
        });
        this.findViewById(R.id.ivUpi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new InterstitialAdBase(SelectPaymentActivity.this) {
                    @Override
                    public void onAdFinished() {
                        startActivity(new Intent(SelectPaymentActivity.this, UpiActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }.loadInterstitial();

            }
        });

        this.findViewById(R.id.ivQuies).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.openLink( SelectPaymentActivity.this, getString(R.string.qureka));
            }
        });
        this.findViewById(R.id.llBannerView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.openLink( SelectPaymentActivity.this, getString(R.string.predchamp));
            }
        });
    }



    /**
     * A dialog that cannot be cancelled; its only button ends the task through finishAffinity.
     */
    private void showingNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("No Internet");
        builder.setMessage("Internet connection is not available, Please check your internet connection and try again.");
        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface,
                                int id) {
                SelectPaymentActivity.this.finishAffinity();
            }
        });

        // create and show the alert dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to this screen while offline shows the dialog
        // again.
        if(!ShareHelper.isNetworkAvailable( this)){
            this.showingNoInternetDialog();
        }
        super.onResume();
    }

}
