package com.zalnolor.text;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Gets the tags that Html.fromHtml leaves to it: the app's own markers (notts, nolookup,
 * keyboardoff, ...), which the adapters read from the raw text. On screen each is dropped and
 * the text inside it kept.
 */
public class HtmlTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    }
}
