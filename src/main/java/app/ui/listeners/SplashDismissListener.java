/*
 * Dialog button handler that dismisses the dialog, then calls goToStart on the activity held by
 * the given VersionCheckTask.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.cyderia.dailyscratch.SplashActivity;

public class SplashDismissListener implements DialogInterface.OnClickListener {
    public final SplashActivity.VersionCheckTask owner;

    public SplashDismissListener(SplashActivity.VersionCheckTask versionCheckTask) {
        this.owner = versionCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.activity.goToStart();
    }
}
