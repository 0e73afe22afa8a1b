/*
 * Shows a cancelable information dialog with the sst_note text and an OK button whose handler does
 * nothing, so tapping it only closes the dialog.
 */
package com.zalnolor.socket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zalnolor.en.R;

public class NoteDialog {
	Activity activity;
	public NoteDialog(Activity activity) {
		this.activity = activity;
	}
	/**
	 * Builds and shows a new dialog on each call.
	 */
	public void create() {
		String msg = activity.getResources().getString(R.string.sst_note);
		new AlertDialog.Builder(activity)
    	.setCancelable(true)
    	.setIcon(android.R.drawable.ic_dialog_info)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
 
        })
        .setMessage(msg)
    .create().show();
	}
}
