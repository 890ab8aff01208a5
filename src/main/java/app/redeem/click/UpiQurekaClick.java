/*
 * Click listener that, on each click, fetches the qureka string resource from the held UpiActivity
 * and passes activity and string to ShareHelper.openLink.
 */
package app.redeem.click;

import android.view.View;

import com.cyderia.dailyscratch.R;
import com.cyderia.dailyscratch.redeem.UpiActivity;

import common.utils.helpers.ShareHelper;

public class UpiQurekaClick implements View.OnClickListener 
{
    public final UpiActivity activity;
    
    public UpiQurekaClick(UpiActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
        ShareHelper.openLink(activity, activity.getString(R.string.qureka));
    }
}
