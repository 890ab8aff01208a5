/*
 * Click listener that holds its BankActivity and, on each click, calls that activity's
 * onBackPressed, so the tapped view acts like the system back key.
 */
package app.redeem.click;

import android.view.View;

import com.cyderia.dailyscratch.redeem.BankActivity;

public class BankBackClick implements View.OnClickListener {
    
    public final BankActivity activity;
    
    public BankBackClick(BankActivity activity) {
        
        this.activity = activity;
        
    }
    
    @Override
    public void onClick(View view) {
        
        // return to previous activity
        activity.onBackPressed();
        
    }
    
}
