package com.quamevan.fifa.online3.guide.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class Helper {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, true);
    }

    /**
     * isShort picks a short toast, otherwise a long one (for long texts such as a file path).
     */
    public static void showToast(Context context, String message, boolean isShort) {
        Toast.makeText(context, message, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
