/*
 * Dialog button listener for a PlaytmActivity redeem. It dismisses the asking dialog and loads a
 * rewarded ad. An earned reward leads to a two-second progress dialog, then a non-cancelable
 * success alert. Pressing that alert's Ok takes 1000 coins off and clears the name and number
 * fields. A cancelled ad only shows a retry toast.
 */
package app.redeem.click;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ads.RewardedAdBase;
import com.cyderia.dailyscratch.redeem.PlaytmActivity;

public class PlaytmRedeemDialogClick implements DialogInterface.OnClickListener 
{
    
    public final PlaytmActivity activity;
    
    public PlaytmRedeemDialogClick(PlaytmActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * which is ignored; every button wired to this listener runs the same ad flow.
     */
    @Override
    public void onClick(final DialogInterface dialog, int which)
    {
        dialog.dismiss();
        
        RewardedAdBase rewarded = new RewardedAdBase(activity)
        {
            @Override
            public void onRewardEarned() 
            {
                // Kept on the activity so the delayed runnable can dismiss this exact instance
                // after the success alert is up.
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.setMessage("Please wait...");
                activity.progressDialog.show();
                
                Handler handler = new Handler();
                // Runs 2000 ms later on the looper of the thread that created the Handler; the
                // alert is shown before the progress dialog is dismissed.
                handler.postDelayed(new Runnable() {
                        @Override
                        public void run() 
                        {
                            
                            // alert dialog filled through the builder
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            // Without back or outside-touch dismissal, the Ok button is the only
                            // exit and the only place coins change.
                            builder.setCancelable(false);
                            builder.setTitle("Successful");
                            builder.setMessage("हमें आपका अनुरोध मिल गया है, हमारी टीम 7 कार्य दिवसों के भीतर आपके खाते में धन जमा करेगी।\n\nधन्यवाद");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            
                                    // Stored coins default to 0 when absent and drop by 1000 with
                                    // no floor: 1200 becomes 200, and 0 becomes -1000.
                                    @Override
                                    public void onClick(DialogInterface di, int which) 
                                    {
                                        
                                        activity.prefsEditor.putInt(activity.coinKey, 
                                                                    activity.prefs.getInt(activity.coinKey, 0) - 1000);
                                        activity.prefsEditor.apply();
                                        
                                        activity.nameInput.setText("");
                                        activity.numberInput.setText("");
                                        
                                        di.dismiss();
                                        
                                    }
                                
                                });
                            builder.create().show();
                            
                            activity.progressDialog.dismiss();
                            
                        }
                    }, 2000);
                
            }

            // No coin change and no field clearing on this path, only a short toast.
            @Override
            public void onRewardCancelled() 
            {
                Toast.makeText(activity, "Ad skipped try again.", Toast.LENGTH_SHORT).show();
            }
        };
        rewarded.loadRewardedVideo();
    }
}
