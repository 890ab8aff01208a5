/*
 * Click listener that holds its PlaytmActivity and calls that activity's onBackPressed on every
 * click, acting as a back button.
 */
package app.redeem.click;

import android.view.View;

import com.cyderia.dailyscratch.redeem.PlaytmActivity;

public class PlaytmBackClick implements View.OnClickListener 
{
    public final PlaytmActivity activity;
    
    public PlaytmBackClick(PlaytmActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
