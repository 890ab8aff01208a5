/*
 * Dialog button listener that turns a confirmed bank redeem into a rewarded-ad flow. It closes the
 * asking dialog and loads a rewarded ad. Only when the reward is earned does it show a progress
 * dialog for two seconds, then a success alert. Coins are taken off, and the BankActivity's five
 * input fields cleared, only when that alert's Ok button is pressed. If the ad is cancelled, a
 * toast asks the user to try again and nothing else changes.
 */
package app.redeem.click;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ads.RewardedAdBase;
import com.cyderia.dailyscratch.redeem.BankActivity;

public class BankRedeemDialogClick implements DialogInterface.OnClickListener {
    
    public final BankActivity activity;
    
    public BankRedeemDialogClick(BankActivity activity) {
        
        this.activity = activity;
        
    }
    
    /**
     * The which argument is ignored, so any button this listener is attached to starts the same
     * flow.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        
        // dismissing dialog
        dialog.dismiss();
        
        // loading rewarded ad
        RewardedAdBase rewardedAdBase = new RewardedAdBase(activity) {
            
            // The progress dialog is stored on the activity rather than in a local, so the delayed
            // runnable below can reach and dismiss the same instance.
            @Override
            public void onRewardEarned() {
                
                // progress dialog
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.setMessage("Please wait...");
                activity.progressDialog.show();
                
                // handler for 2 seconds
                Handler handler = new Handler();
                // After 2000 ms the runnable shows the success alert and only then dismisses the
                // progress dialog, so no gap opens between the two dialogs.
                handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            
                            // alert dialog with click listeners, filled through the builder
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            // Non-cancelable, so back or an outside touch cannot close it; Ok is
                            // the only way out and the only path that deducts coins.
                            builder.setCancelable(false);
                            builder.setTitle("Successful");
                            builder.setMessage("हमें आपका अनुरोध मिल गया है, हमारी टीम 7 कार्य दिवसों के भीतर आपके खाते में धन जमा करेगी।\n\nधन्यवाद");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    
                                    // Reads the stored coin count with a default of 0 and writes
                                    // it back 1000 lower, with no balance check here: 2500 becomes
                                    // 1500, and a missing key becomes -1000.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        
                                        // removing coins
                                        activity.prefsEditor.putInt(activity.coinKey, activity.prefs.getInt(activity.coinKey, 0) - 1000);
                                        activity.prefsEditor.apply();
                                        
                                        // clearing all inputs
                                        activity.bankNameInput.setText("");
                                        activity.accountNameInput.setText("");
                                        activity.accountNumberInput.setText("");
                                        activity.confirmAccountNumberInput.setText("");
                                        activity.ifscCodeInput.setText("");
                                        
                                        // dismiss alert dialog
                                        dialog.dismiss();
                                        
                                    }
                                    
                                });
                            builder.create().show();
                            
                            // dismiss progress dialog
                            activity.progressDialog.dismiss();
                            
                        }
                    }, 2000);
                
            }
            
            // Runs instead of onRewardEarned when the ad is not finished; no coins move and the
            // input fields keep their text.
            @Override
            public void onRewardCancelled() {
                
                Toast.makeText(activity, "Ad skipped try again.", Toast.LENGTH_SHORT).show();
                
            }
            
        };
        rewardedAdBase.loadRewardedVideo();
        
    }
    
}
