package com.fennevex.trading.king.bean;

import android.text.SpannableString;

import java.io.Serializable;

/**
 * Adds only the Serializable marker; it holds no state of its own. It is serialized as its text
 * (the spans are left out), since SpannableString has no no-argument constructor to read it back.
 */
public class MySpannableString extends SpannableString implements Serializable {

    public MySpannableString(CharSequence source) {
        super(source);

    }

    private Object writeReplace() {
        return new Text(toString());
    }

    private static class Text implements Serializable {
        private final String text;

        Text(String text) {
            this.text = text;
        }

        private Object readResolve() {
            return new MySpannableString(text);
        }
    }
}
