/*
 * Accept button for a terms dialog. With the box checked, it closes the dialog and stores isFirst
 * as false. Otherwise it shows a toast and leaves the dialog open.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

public class TermsAcceptListener implements View.OnClickListener {
    public final CheckBox agreeCheckBox;
    public final Dialog dialog;
    public final SharedPreferences.Editor prefsEditor;
    public final Context context;

    public TermsAcceptListener(CheckBox checkBox, Dialog dialog, SharedPreferences.Editor editor, Context context) {
        this.agreeCheckBox = checkBox;
        this.dialog = dialog;
        this.prefsEditor = editor;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (agreeCheckBox.isChecked()) {
            dialog.dismiss();
            prefsEditor.putBoolean("isFirst", false);
            // apply saves the change asynchronously. The return skips the toast, so the toast
            // appears only when the box is unchecked.
            prefsEditor.apply();
            return;
        }
        Toast.makeText(context, "Please agree Terms & Conditions", Toast.LENGTH_SHORT).show();
    }
}
