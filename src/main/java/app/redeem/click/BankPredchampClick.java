/*
 * Click listener that, on each click, reads the predchamp string resource through the held
 * BankActivity and passes the activity and that string to ShareHelper.openLink.
 */
package app.redeem.click;

import android.view.View;

import com.cyderia.dailyscratch.R;
import com.cyderia.dailyscratch.redeem.BankActivity;

import common.utils.helpers.ShareHelper;

public class BankPredchampClick implements View.OnClickListener {

    /**
     * Set once by the constructor; it is both the context handed to the helper and the source of
     * the string resource.
     */
    public final BankActivity activity;
    
    public BankPredchampClick(BankActivity activity) {
        
        this.activity = activity;
        
    }
    
    @Override
    public void onClick(View view) {
        
        // pass the predchamp string to the helper
        ShareHelper.openLink(activity, activity.getString(R.string.predchamp));
        
    }
    
}
