/*
 * Builds the privacy dialog from its layout and from PermissionsManager's texts, which are read
 * once at construction. The context must be an Activity, because the disagree button casts it in
 * order to finish it.
 */
package com.obranex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalrevex.cpsdk.R;
import com.obranex.manager.PermissionsManager;

/**
 * Shows PermissionsManager's privacy and agreement texts. Agree stores the flag and calls the
 * listener; disagree closes the dialog and finishes the activity.
 */
public class PermissionsDialog extends Dialog {

    public PermissionsDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.obranex_dialog_permissions);
        final PermissionsManager manager = PermissionsManager.getInstance();
        ((TextView) findViewById(R.id.obranex_tv_privacy)).setText(manager.mPrivacy);
        ((TextView) findViewById(R.id.obranex_tv_protocol)).setText(manager.mAgreement);
        findViewById(R.id.obranex_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored and the dialog dismissed before agree runs, so the game's
                // init starts with the dialog already gone.
                PermissionsManager.putShowRule(context);
                dismiss();
                manager.mPermissionsListener.agree();
            }
        });
        findViewById(R.id.obranex_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree never calls the listener; finishing the activity is its only outcome.
                dismiss();
                ((Activity) context).finish();
            }
        });
    }
}
