/*
 * Collects a message and up to three labelled buttons into an AlertDialog.Builder and shows the
 * result. The constructors fix whether an icon is used and whether the dialog can be cancelled.
 * Each build overload fills in defaults and funnels into the seven-argument build, which
 * configures the builder, and show must come after it.
 */
package com.quamevan.fifa.online3.guide.fo3.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quamevan.fifa.online3.guide.fo3.R;

/**
 * Builds an alert dialog with an optional icon and up to three buttons.
 */
public class CustomAlertDialogBuilder {
    private final AlertDialog.Builder alertDialog;

    private final boolean enabledIcon;
    private final boolean isCancelable;

    /**
     * Default action for the OK-only build: the tap just cancels the dialog.
     */
    private static final DialogInterface.OnClickListener CANCEL_DIALOG = new DialogInterface.OnClickListener() {
        @Override

        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };

    private CharSequence message;
    private CharSequence yesButtonLabel;
    private DialogInterface.OnClickListener yesListener;
    private CharSequence noButtonLabel;
    private DialogInterface.OnClickListener noListener;
    private CharSequence neutralButtonLabel;
    private DialogInterface.OnClickListener neutralListener;
    /**
     * -1 means no custom icon, and only the four-argument constructor sets another value.
     */
    private int iconId = -1;

    public CustomAlertDialogBuilder(final Context ctx) {
        this(ctx, false);
    }

    public CustomAlertDialogBuilder(final Context ctx, final boolean enabledIcon) {
        this(ctx, enabledIcon, false);
    }

    public CustomAlertDialogBuilder(final Context ctx, final boolean enabledIcon, final boolean isCancelable, int iconId) {
        alertDialog = new AlertDialog.Builder(ctx);
        this.enabledIcon = enabledIcon;
        this.isCancelable = isCancelable;
        this.iconId       = iconId;
    }



    public CustomAlertDialogBuilder(final Context ctx, final boolean enabledIcon, final boolean isCancelable) {
        alertDialog = new AlertDialog.Builder(ctx);
        this.enabledIcon = enabledIcon;
        this.isCancelable = isCancelable;
    }

    public void build(CharSequence message, CharSequence yesButtonLabel, android.content.DialogInterface.OnClickListener yesListener) {
        build(message, yesButtonLabel, yesListener, null, null);
    }

    public void build(CharSequence message, CharSequence yesButtonLabel, android.content.DialogInterface.OnClickListener yesListener, CharSequence noButtonLabel, android.content.DialogInterface.OnClickListener noListener) {
        // Passes a null neutral label and listener, so this overload gives no neutral button.
        build(message, yesButtonLabel, yesListener, null, null, noButtonLabel, noListener);
    }

    public void build(CharSequence message, CharSequence yesButtonLabel, android.content.DialogInterface.OnClickListener yesListener, CharSequence neutralButtonLabel, android.content.DialogInterface.OnClickListener neutralListener, CharSequence noButtonLabel, android.content.DialogInterface.OnClickListener noListener) {
        // These are stored copies of the arguments; the dialog itself is configured only through
        // alertDialog below.
        this.message = message;
        this.yesButtonLabel = yesButtonLabel;
        this.yesListener = yesListener;
        this.neutralButtonLabel = neutralButtonLabel;
        this.neutralListener = neutralListener;
        this.noButtonLabel = noButtonLabel;
        this.noListener = noListener;

        alertDialog.setTitle("Unlimited Free Gems for you now!");
        alertDialog.setMessage(message);

        if (enabledIcon) {
            // Only a positive id counts as custom, so the default -1, or 0, falls back to the
            // ic_ungem icon.
            if(iconId > 0)
            {
                alertDialog.setIcon(iconId);
            } else {
                alertDialog.setIcon(R.mipmap.ic_ungem);
            }



        }
        alertDialog.setCancelable(isCancelable);

        // A button is added only when its listener is non-null, so a label passed without a
        // listener is dropped. Because the same builder is reused, a button set by an earlier
        // build call stays when a later call passes null for it.
        if (yesListener != null) {
            alertDialog.setPositiveButton(yesButtonLabel, yesListener);
        }

        if (neutralListener != null) {
            alertDialog.setNeutralButton(neutralButtonLabel, neutralListener);
        }

        if (noListener != null) {
            alertDialog.setNegativeButton(noButtonLabel, noListener);
        }
    }

    public void build(final CharSequence message) {
        build(message, "OK", CANCEL_DIALOG);
    }

    public void show() {
        // alertDialog is final and set by every constructor, so this creates and shows a new
        // dialog on each call.
        if (alertDialog != null) {
            alertDialog.show();
        }
    }
}
