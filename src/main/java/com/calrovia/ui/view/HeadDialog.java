package com.calrovia.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The type Head dialog.
 */
public class HeadDialog extends Dialog {

    /**
     * Instantiates a new Head dialog.
     *
     * @param context the context
     */
    public HeadDialog(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Head dialog.
     *
     * @param context the context
     * @param theme   the theme
     */
    public HeadDialog(Context context, int theme) {
        // theme is a style resource id; the Builder passes R.style.dialogheadstyle.
        super(context, theme);
    }

}
