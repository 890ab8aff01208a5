/*
 * Handles a button on the version-check update dialog: the click dismisses the dialog and opens
 * the store page built from the owning task's activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.cyderia.dailyscratch.SplashActivity;

import common.utils.helpers.ShareHelper;

public class UpdateClickListener implements DialogInterface.OnClickListener {
    /**
     * Only its activity is used, both as the context and for the package name.
     */
    public final SplashActivity.VersionCheckTask owner;

    public UpdateClickListener(SplashActivity.VersionCheckTask versionCheckTask) {
        this.owner = versionCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Closes the dialog and opens this app's store listing.
        dialogInterface.dismiss();
        ShareHelper.openLink(owner.activity, "https://play.google.com/store/apps/details?id=" + owner.activity.getPackageName());
    }
}
