package com.fennevex.trading.king.bean;

import android.text.SpannableString;

import java.io.Serializable;

/**
 * Adds only the Serializable marker; it holds no state of its own.
 */
public class MySpannableString extends SpannableString implements Serializable {

    public MySpannableString(CharSequence source) {
        super(source);

    }
}
