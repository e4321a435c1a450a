package com.quamevan.fifa.online3.guide.fo3.layouts.utils;

import android.view.View;

/**
 * Set State for UI elements
 */

public class UIUtil {

    /**
     * @param isOK If okay then hide the 1st element and show the 2nd
     */


    public static void setUIOk(Boolean isOK, View view1, View view2){

        // true hides view1 and shows view2, and false does the reverse. Passing a null Boolean
        // throws when it is unboxed.
        if (isOK) {

            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);

        } else {

            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);

        }

    }

}
