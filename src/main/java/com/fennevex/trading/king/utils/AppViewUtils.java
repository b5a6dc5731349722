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
        // isChecked masks the text; any other value shows it.
        editText.setTransformationMethod(isChecked ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Changing the transformation moves the cursor, so it is put back at the end.
        editText.setSelection(editText.length());
    }

    static Typeface fromAsset;

    public static void setCustomFont(Context orCreate, TextView textview) {
        // The typeface is loaded once and shared. If loading gives null, it is retried on the next
        // call.
        if (fromAsset == null) {
            fromAsset = TypefaceHelper.get(orCreate, "fonts/DINAlternateBold.ttf");
        }
        if (null != textview && null != fromAsset) {
            textview.setTypeface(fromAsset);
        }
    }
}
