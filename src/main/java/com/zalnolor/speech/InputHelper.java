/*
 * Hides the soft keyboard using the window token of the activity's focused view; when no view has
 * focus, nothing happens.
 */
package com.zalnolor.speech;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputHelper {

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
