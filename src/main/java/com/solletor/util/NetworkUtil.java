package com.solletor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

/**
 * Checks for an active, connected network and moves an EditText's cursor to its end.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or a missing active network both result in false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 光标移到输入框末尾
     */
    public static void moveCursorToEnd(EditText editText) {
        // Selecting at the text length puts the caret after the last character.
        editText.setSelection(editText.getText().length());
    }
}
