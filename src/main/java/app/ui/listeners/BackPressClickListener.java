/*
 * Makes a view click act like the back key by calling the given MainActivity's onBackPressed.
 */
package app.ui.listeners;

import android.view.View;

import com.cyderia.dailyscratch.MainActivity;

public class BackPressClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BackPressClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
