package com.zalnolor.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

/** Prepares a message's text for a chat row. */
public class TextFormatter {

    /**
     * Returns the text as a Spannable with all its spans kept, its inline images sized to the
     * line height. Never throws: an image that cannot be sized keeps its size.
     */
    public static CharSequence format(Context context, CharSequence text, int lineHeight) {
        SpannableStringBuilder formatted = new SpannableStringBuilder(text == null ? "" : text);
        if (lineHeight > 0) {
            for (ImageSpan span : formatted.getSpans(0, formatted.length(), ImageSpan.class)) {
                try {
                    Drawable image = span.getDrawable();
                    int width = image.getIntrinsicHeight() > 0
                            ? image.getIntrinsicWidth() * lineHeight / image.getIntrinsicHeight() : lineHeight;
                    image.setBounds(0, 0, width, lineHeight);
                } catch (RuntimeException e) {
                    // keeps the image's own size
                }
            }
        }
        return formatted;
    }
}
