/*
 * Runs a daily scratch-card game. On the first launch of each calendar day, the card count resets
 * to 10 and shares left reset to 4. Each card shows a random prize of 0 to 5 coins, and claiming
 * it adds the prize to the balance, uses up one card and builds a fresh card. Sharing the app
 * while shares remain adds 1 to 6 coins after a delay, then shows a dialog followed by an
 * interstitial. The redeem button plays a rewarded ad and always ends on the payment chooser.
 */
package com.cyderia.dailyscratch;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.BackPressClickListener;
import app.ui.listeners.PredchampClickListener;
import app.ui.listeners.QurekaClickListener;
import app.ads.InterstitialAdBase;
import app.ads.RewardedAdBase;

import common.utils.helpers.ShareHelper;

import in.myinnos.androidscratchcard.ScratchCard;

import java.util.Calendar;
import java.util.Random;

/**
 * Daily scratch-card screen. Card count, coin balance and shares left are stored in
 * SharedPreferences named after the app. The TextViews mirror them; the card count is read back
 * with Integer.parseInt, so it must only ever hold a plain integer.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Exclusive upper bound passed to random.nextInt, so a card's prize is 0 to 5; a prize of 0
     * shows the no-luck text instead of an amount.
     */
    public int winLimit=6;
    /**
     * Prize of the card on screen, set in showScratchCard and added to the balance when that card
     * is claimed; the claim reads it after its delay, so the value must stay as drawn until then.
     */
    public int winAmount;
    public LinearLayout scratchLayout, scratchFinishLayout;
    public TextView suggestionText;
    public TextView redeemText;
    public ScratchCard scratchCard;
    public TextView availableCardText, coinsText;
    public TextView winCoinsText, getCoinsText;
    public TextView shareText;

    /**
     * Preference keys for cards left today, the coin balance and shares left today; every read and
     * write of these values goes through these three strings.
     */
    public String cardKey = "prefAvcard";
    public String coinKey = "prefUserCoin";
    public String shareKey = "prefShare";


    public SharedPreferences prefs;
    /**
     * One editor shared by every write in this screen; commit writes synchronously, apply in the
     * background, and both publish to the in-memory prefs at once.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Created in showScratchCard; the share reward runnable also draws from it, which works
     * because onCreate builds the first card before any share can be tapped.
     */
    public Random random;
    public ImageView bannerView;


    @Override
    public void onBackPressed() {
        // Back leaves this screen after opening a link, so it never returns to the previous
        // activity in the stack.
        ShareHelper.openLink( this, getString(R.string.atmegame));
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = this.prefs.edit();
        this.availableCardText = (TextView) findViewById(R.id.tvAvailableCard);
        this.coinsText = (TextView) findViewById(R.id.tvCoins);
        this.bannerView = (ImageView) findViewById(R.id.llBannerView);
        this.suggestionText = (TextView) findViewById(R.id.tvSug);
        bannerView.setOnClickListener(new PredchampClickListener(this));
        this.redeemText = (TextView) findViewById(R.id.tvRedeem);
        this.shareText = (TextView) findViewById(R.id.tvShare);
        this.findViewById(R.id.ivQuies).setOnClickListener(new QurekaClickListener(this));
        this.findViewById(R.id.img_back).setOnClickListener(new BackPressClickListener(this));

        // The flag is cleared only inside onAdFinished below, so the welcome dialog shows again on
        // each launch until that callback has run once.
        if (this.prefs.getBoolean("isFirstTime", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("\u092c\u0927\u093e\u0908 \u0939\u094b \u0906\u092a\u0915\u094b \u092e\u093f\u0932\u0947 \u0939\u0947 80 \u0930\u0941\u092a\u092f\u0947");
            builder.setTitle("Welcome Bonus");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface,
                                    int id) {
                    dialogInterface.dismiss();
                    new InterstitialAdBase(MainActivity.this) {
                        @Override
                        public void onAdFinished() {
                            prefsEditor.putBoolean("isFirstTime", false);
                            // Sets the balance to 80 outright, replacing any stored value rather
                            // than adding to it.
                            prefsEditor.putInt(coinKey,80);
                            prefsEditor.commit();
                            // Updated by hand because onResume has already drawn the balance
                            // before the ad finishes.
                            coinsText.setText("80");
                        }
                    }.loadInterstitial();
                }
            });

            // create and show the alert dialog
            AlertDialog alertDialog = builder.create();
            alertDialog.show();


        }



        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Day key is year, zero-based month and day joined with "-"; for example 2024, month 0,
        // day 5 gives "2024-0-5".
        String date = year + "-" + month + "-" + day;
        // One boolean per day is stored under the date string; once it is set, the reset below is
        // skipped for the rest of that day.
        boolean isToday = prefs.getBoolean(date, false);

        if (!isToday) {
            // Daily reset of cards and shares only; the coin balance carries over from earlier
            // days.
            prefsEditor.putInt(this.cardKey, 10);
            prefsEditor.putInt(this.shareKey, 4);

            prefsEditor.putBoolean(date, true);
            // apply writes to disk in the background, but the in-memory prefs already hold 10, so
            // the getInt just below reads the new count.
            prefsEditor.apply();
            Log.e("checkView", "isToday: " + "ture");
        } else {
            Log.e("checkView", "isToday: " + "false");
        }

        // code for show scratch card; it reads the card count from the TextView, so fill it first
        this.availableCardText.setText("" + prefs.getInt(cardKey, 10));
        showScratchCard();

        redeemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the earned and the cancelled outcome open the payment chooser, so redeeming
                // never depends on finishing the video.
                new RewardedAdBase(MainActivity.this) {
                    @Override
                    public void onRewardEarned() {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, SelectPaymentActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }

                    @Override
                    public void onRewardCancelled() {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, SelectPaymentActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }

                }.loadRewardedVideo();


            }
        });
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After four shares in a day the count reaches 0 and the else branch shows the
                // invite dialog, whose Share Now does not award coins.
                if(prefs.getInt(shareKey, 4)!=0){
                    ShareHelper.shareApp( MainActivity.this);

                    // The share is used up before the delay starts; for example, 4 shares left
                    // becomes 3 at once, and the coins arrive 13 seconds later.
                    int getshare = prefs.getInt(shareKey, 0) - 1;
                    prefsEditor.putInt(shareKey, getshare);
                    prefsEditor.commit();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // nextInt(6) yields 0 to 5, so the share reward is 1 to 6 coins.
                            int winCoins = 1 + random.nextInt(6);
                            // The base balance is taken from prefs, which another copy of this
                            // screen may have changed since this one left.
                            int adder = prefs.getInt(coinKey, 0);
                            int total = adder + winCoins;
                            // The coins are written before the isFinishing check, so they are kept
                            // even when the dialog is skipped.
                            prefsEditor.putInt(coinKey, total);
                            prefsEditor.commit();
                            coinsText.setText("" + total);
                            // A finished screen has no window to show the dialog in.
                            if (isFinishing()) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setCancelable(false);
                            builder.setTitle("Share & Win");
                            builder.setMessage("\u092c\u0927\u093e\u0908 \u0939\u094b \u090f\u092a\u094d\u0932\u093f\u0915\u0947\u0936\u0928 \u0936\u0947\u0930 \u0915\u0930\u0928\u0947 \u092a\u0930 \u0906\u092a\u0915\u094b \u092e\u093f\u0932\u0947 \u0939\u0947 "+ winCoins + " \u0930\u0941\u092a\u092f\u0947");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface,
                                                    int id) {

                                    dialogInterface.dismiss();
                                    // The ad runs only after the reward dialog is dismissed; its
                                    // finish callback has nothing to do.
                                    new InterstitialAdBase(MainActivity.this) {
                                        @Override
                                        public void onAdFinished() {

                                        }
                                    }.loadInterstitial();
                                }
                            });

                            // create and show the alert dialog
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }, 13000);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("Share & Win");
                    builder.setMessage("500 \u0930\u0941\u092A\u090F \u0924\u0915 \u091C\u0940\u0924\u0928\u0947 \u0915\u0947 \u0932\u093F\u090F \u090F\u092A\u094D\u0932\u093F\u0915\u0947\u0936\u0928 \u0915\u094B 5 \u0935\u094D\u0939\u094B\u091F\u094D\u0938\u090F\u092A\u094D\u092A \u0917\u094D\u0930\u0941\u092A \u092E\u0947 \u0936\u0947\u0930 \u0915\u0930\u0947");
                    builder.setPositiveButton("Share Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,
                                            int id) {
                          // Shares without reading or changing the shares-left count or the
                          // balance.
                          ShareHelper.shareApp( MainActivity.this);

                        }
                    });

                    builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,
                                            int id) {
                            dialogInterface.dismiss();

                        }
                    });

                    // create and show the alert dialog
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }

            }
        });




    }


    private void showingNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("No Internet");
        builder.setMessage("Internet connection is not available, Please check your internet connection and try again.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface,
                                int id) {
                MainActivity.this.finishAffinity();
            }
        });

        // create and show the alert dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onResume() {
        // Checked on every resume; the dialog cannot be cancelled, and its Ok calls
        // finishAffinity, which closes this activity and those below it in the task.
        if(!ShareHelper.isNetworkAvailable( this)){
            this.showingNoInternetDialog();
        }

        // Both TextViews are refreshed from prefs, with 10 cards and 0 coins as defaults when
        // nothing is stored yet.
        this.availableCardText.setText("" + prefs.getInt(cardKey, 10));
        Log.e("card", "" + prefs.getInt(cardKey, 10));
        this.coinsText.setText("" + prefs.getInt(coinKey, 0));
        super.onResume();
    }

    /**
     * Rebuilds the card from the count shown in availableCardText and draws a new prize; it runs
     * at startup and again after each claim.
     */
    public void showScratchCard() {
        scratchLayout = (LinearLayout) findViewById(R.id.llScratch);
        scratchFinishLayout = (LinearLayout) findViewById(R.id.llScratchFinish);
        // Shows the card area and hides the finish message that the previous claim made visible.
        scratchFinishLayout.setVisibility(View.GONE);
        scratchLayout.setVisibility(View.VISIBLE);
        // Inflated without a parent and added to scratchLayout only at the end, after its texts
        // and listeners are set.
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.scratch_layout, null);

        winCoinsText = (TextView) view.findViewById(R.id.tvWinCoins);
        getCoinsText = (TextView) view.findViewById(R.id.tvGetCoins);
        scratchCard= (ScratchCard) view.findViewById(R.id.scratch_view);

        int getCard = Integer.parseInt(this.availableCardText.getText().toString());
        // Counts of exactly 4 or 8 show the ad_click hint; every other count shows the share hint.
        switch (getCard){
            case 4: suggestionText.setText(getString(R.string.ad_click)); break;
            case 8: suggestionText.setText(getString(R.string.ad_click)); break;
            default: suggestionText.setText(getString(R.string.share_hint));break;
        }
        int availableCard = Integer.parseInt(this.availableCardText.getText().toString());
        // With no cards left, the card shows the tomorrow text and no new prize is drawn.
        if (availableCard == 0) {
            winCoinsText.setText(getString(R.string.tommorow));
            getCoinsText.setText("Ok");
        } else {
            random = new Random();
            winAmount = random.nextInt(winLimit);
            if (winAmount == 0) {
                winCoinsText.setText(getString(R.string.luck));
            } else {
                winCoinsText.setText(getString(R.string.wins) + " " + winAmount);
            }
        }


        // All three scratch callbacks are empty, so claiming through getCoinsText does not wait
        // for the card to be scratched.
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratchStart() {

            }

            @Override
            public void onScratchMove(int i, Bitmap bitmap) {

            }

            @Override
            public void onScratchDone() {

            }
        });

        // A claim shows the finish area at once and credits the card 2500 ms later; for example,
        // 10 cards, a prize of 3 and a balance of 80 become 9 cards and 83 coins.
        getCoinsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                scratchFinishLayout.setVisibility(View.VISIBLE);
                scratchLayout.setVisibility(View.GONE);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                       // With 0 cards left nothing is credited, and the card is still rebuilt,
                       // showing the tomorrow text again.
                       if(Integer.parseInt(availableCardText.getText().toString())!=0){
                           int getCard = Integer.parseInt(availableCardText.getText().toString())-1;
                           prefsEditor.putInt(cardKey, getCard);
                           prefsEditor.commit();
                           availableCardText.setText("" + getCard);
                           int adder = prefs.getInt(coinKey, 0);
                           int total = adder + winAmount;
                           prefsEditor.putInt(coinKey, total);
                           prefsEditor.commit();
                           coinsText.setText("" + total);
                       }


                        // The old card view is removed before showScratchCard adds a new one, so
                        // only one card is ever inside scratchLayout.
                        if (scratchLayout != null) {
                            scratchLayout.removeAllViews();
                        }
                        showScratchCard();
                    }
                }, 2500);


            }
        });

        scratchLayout.addView(view);

    }

    /**
     * Handed to MainInterstitialAd.
     */
    public interface InterstitialCallback {
    }
}
