/*
 * Shows a short toast on the application context from App.me(), so no activity is needed.
 */
package com.elbevo.passanger.beautiful.common.utils;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.elbevo.passanger.app.App;

public class ToastUtil {

    @SuppressLint("ShowToast")
    public static void toast(String msg) {
        Toast.makeText(App.me(),msg, Toast.LENGTH_SHORT).show();
    }
}
