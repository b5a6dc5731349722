/*
 * View helpers: one switches an EditText between masked and plain text, the other applies a
 * bundled typeface that is loaded once and shared through a static field.
 */
package com.fennevex.trading.king.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

public class AppViewUtils {

    // 隐藏或显示密码输入框的密码
    public static void onCheckedChanged(EditText editText, boolean isChecked) {
        editText.setTransformationMethod(isChecked ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        editText.setSelection(editText.length());
    }

    static Typeface customTypeface;

    public static void setCustomFont(Context context, TextView textview) {
        // The typeface is loaded on first use and then reused; if the load yields null, the next
        // call tries again.
        if (customTypeface == null) {
            customTypeface = TypefaceHelper.get(context, "fonts/DINAlternateBold.ttf");
        }
        if (null != textview && null != customTypeface) {
            textview.setTypeface(customTypeface);
        }
    }
}
