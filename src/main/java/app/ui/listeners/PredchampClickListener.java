package app.ui.listeners;

import android.view.View;

import com.cyderia.dailyscratch.MainActivity;
import com.cyderia.dailyscratch.R;

import common.utils.helpers.ShareHelper;

public class PredchampClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PredchampClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click passes the activity and its predchamp string to ShareHelper.openLink. The clicked view is
        // not used.
        ShareHelper.openLink(activity, activity.getString(R.string.predchamp));
    }
}
