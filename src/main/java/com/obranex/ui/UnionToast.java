/*
 * Shows the message as a short Toast on the given context.
 */
package com.obranex.ui;

import android.content.Context;
import android.widget.Toast;

public class UnionToast {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
