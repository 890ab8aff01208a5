/*
 * Click listener that holds a UpiActivity and calls its onBackPressed on every click, acting as a
 * back button.
 */
package app.redeem.click;

import android.view.View;

import com.cyderia.dailyscratch.redeem.UpiActivity;

public class UpiBackClick implements View.OnClickListener 
{
    public final UpiActivity activity;
    
    public UpiBackClick(UpiActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
