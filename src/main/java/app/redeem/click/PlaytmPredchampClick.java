/*
 * Click listener that, on each click, fetches the predchamp string resource from the held
 * PlaytmActivity and hands both activity and string to ShareHelper.openLink.
 */
package app.redeem.click;

import android.view.View;

import com.cyderia.dailyscratch.R;
import com.cyderia.dailyscratch.redeem.PlaytmActivity;

import common.utils.helpers.ShareHelper;

public class PlaytmPredchampClick implements View.OnClickListener 
{
    public final PlaytmActivity activity;
    
    public PlaytmPredchampClick(PlaytmActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
        ShareHelper.openLink(activity, activity.getString(R.string.predchamp));
    }
}
