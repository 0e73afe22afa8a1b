package com.zalnolor.wordbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolor.ChatMessage;
import com.zalnolor.HelloAcoApp;
import com.zalnolor.en.R;
import com.zalnolor.text.HtmlTagHandler;
import com.zalnolor.text.TextFormatter;
import com.zalnolor.web.WebActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Callback;

import org.apache.http.Header;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The adapter class for the chat ListView. The class manages all the chat messages and is subclass of ArrayAdapter.
 *
 * @see {@link WordbookActivity}
 * @see {@link ChatMessage}
 */
public class ChatAdapter extends ArrayAdapter {
    /**
     * This list mirrors the ArrayAdapter's own list and is the one getCount and getMessage read,
     * so every add or remove has to update both.
     */
    List<ChatMessage> messages = new ArrayList();
    Context context;
    DisplayMetrics displayMetrics; // current display metrics
    final WordbookActivity activity;

    /**
     * Adds a ChatMessage object to the adapter.
     *
     * @param object
     */
    @Override
    public void add(Object object) {
        // The cast assumes only ChatMessage objects are added; anything else throws
        // ClassCastException here.
        addMessage((ChatMessage) object);
    }

    /**
     * Gets a ChatMessage from the adapter.
     *
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * Removes a ChatMessage object from the adapter.
     *
     * @param object
     */
    @Override
    public void remove(Object object) {
        removeMessage((ChatMessage) object);
    }

    /**
     * Constructor of the class
     *
     * @param context The context of the WordbookActivity
     * @param activity The WordbookActivity object that will hold ListView containing the chat messages
     * @param textViewResourceId
     */
    public ChatAdapter(Context context, WordbookActivity activity, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.activity = activity;
    }

    /**
     * Add a ChatMessage object.
     * (This is the implementation for a normal ArrayAdapter, but here are some differences due to the app functionality.)
     *
     * @param chatMessage
     */
    public void addMessage(ChatMessage chatMessage) {
        try {
            int mSize = messages.size();
            // A date label is set on the first message and whenever the date differs from the
            // previous message's date, so a divider appears at each date change.
            if (mSize == 0) {
                chatMessage.updateDateLabel();
            } else if (!messages.get(messages.size() - 1).getDate().equals(chatMessage.getDate())) {
                chatMessage.updateDateLabel();
            }

            // Only the newest message keeps live links. The previous last message is either
            // dropped (if pinned) or rewritten so its links render as grey text.
            if (mSize > 0) {
                // drop a pinned last message, otherwise grey out the links of the last message
                ChatMessage lastMsg = messages.get(mSize - 1);
                if(lastMsg.getPinned()) {
                    messages.remove(mSize - 1);
                    super.remove(lastMsg);
                } else {
                    String lastMessage = lastMsg.getMessage();
                    messages.remove(mSize - 1);
                    // Each link's opening tag becomes a grey font tag, e.g. <a href="x">Yes</a>
                    // turns into <font color="gray">Yes</font>. The four numeric references become
                    // the letters A to D.
                    lastMsg.setMessage(lastMessage.replace("&#9398", "A")
                            .replace("&#9399", "B")
                            .replace("&#9400", "C")
                            .replace("&#9401", "D")
                            .replaceAll("<a [^>]+>","<font color=\"gray\">")
                            .replace("</a>", "</font>"));
                    // The message is removed and re-added at the end, so its position does not
                    // change; only the mirror list is touched, and the adapter's list holds the
                    // same object.
                    messages.add(lastMsg);
                }
            }

            messages.add(chatMessage);
            super.add(chatMessage);
        } catch (Exception e) {
            Log.i("ERRROR", e.getMessage());
        }
    }

    /**
     * Remove a ChatMessage object.
     *
     * @param chatMessage
     */
    public void removeMessage(ChatMessage chatMessage) {
        messages.remove(chatMessage);
        super.remove(chatMessage);
    }

    /**
     * Nothing happens when the list is empty or the last message is not pinned.
     */
    public void removeTrailingSystemMessage() {
        int mSize = messages.size();
        if (mSize > 0) {
            ChatMessage lastMsg = messages.get(mSize - 1);
            if(lastMsg.getPinned()) {
                messages.remove(mSize - 1);
                super.remove(lastMsg);
            }
        }
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    public ChatMessage getMessage(int index) {
        return this.messages.get(index);
    }

    ChatMessage currentMessage;

    /**
     * Return the corresponding view to the row. Incoming rows may show an image or a news picture,
     * system rows use their own layout, and outgoing rows show the time the message was sent.
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // convertView is never reused. Every call inflates a fresh row and starts its own image
        // request and click listeners.
        View row;
        final ChatMessage chatMessageObj = getMessage(position);
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String msg = chatMessageObj.getMessage();
        TextView chatText;
        // When isMine() is true the incoming layouts are used; otherwise the outgoing layout is
        // used, with the send time.
        if (chatMessageObj.isMine()) {
            // The lowercased text is compared with newsMessageTag, so the tag only matches if it
            // is written in lowercase.
            if (!msg.toLowerCase().startsWith(HelloAcoApp.newsMessageTag) && isImageMessage(msg)) {
                //photo
                String[] strMessages = parseImageMessage(msg);
                row = inflater.inflate(R.layout.activity_chat_incoming_img, parent, false);
                final ImageView iv = (ImageView) row.findViewById(R.id.incomingImg);
                final String link = strMessages[2];
                // The width attribute must be a plain integer, e.g. width="50"; a value such as
                // "50%" throws NumberFormatException outside the try below.
                final int imgPercent = Integer.parseInt(strMessages[3]);
                final long requestTime = chatMessageObj.getId();
                try {
                    RequestCreator req = Picasso.with(context).load(strMessages[1]);

                    // Sources containing "mt-logo.png" are loaded without the loading placeholder.
                    if (!strMessages[1].contains("mt-logo.png")) {
                        req = req.placeholder(R.drawable.loading);
                    }

                    req.transform(new SquareTransform(this, imgPercent))
                            .into(iv, new Callback() {
                                @Override
                                public void onSuccess() {
                                    // The scroll is triggered only when the message id is 0 to 9
                                    // above lastPingTime, e.g. id 1005 with lastPingTime 1000
                                    // gives 5. lastPingTime is then reset to 0.
                                    long timeLapse = requestTime - HelloAcoApp.lastPingTime;
                                    if (timeLapse >= 0 && timeLapse < 10) {
                                        // The scroll happens only for one of the last two rows and
                                        // never for rows 0 or 1. With 10 messages, positions 8 and
                                        // 9 qualify and scroll to 7 and 8.
                                        if (position > 1 && position > messages.size() - 3) {
                                            activity.scrollToItem(position - 1);
                                        }
                                        HelloAcoApp.lastPingTime = 0;
                                    }
                                    if (HelloAcoApp.autoSend && position > 1 && position > messages.size() - 3) {
                                        // auto-send mode keeps the list scrolled to the new item
                                        activity.scrollToItem(position - 1);
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });

                } catch(Exception e) {

                }

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An image with no href attribute gets an empty link, so taps on it do
                        // nothing.
                        if (link != null && !link.isEmpty()) {
                            try {
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.putExtra("url_msg", link);
                                context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

                // The row text is the message with the first img tag removed.
                msg = strMessages[0];
                chatText = (TextView) row.findViewById(R.id.incomingMessage1);
            } else {
                if (chatMessageObj.getPinned()) {
                    //sys msg
                    row = inflater.inflate(R.layout.activity_chat_sys, parent, false);
                    chatText = (TextView) row.findViewById(R.id.incomingMessage1);
                } else if (msg.toLowerCase().startsWith(HelloAcoApp.newsMessageTag)) {
                    //news
                    msg = msg.substring(HelloAcoApp.newsMessageTag.length()).trim();
                    String[] strMessages = parseNewsImage(msg);
                    row = inflater.inflate(R.layout.activity_chat_incoming_news, parent, false);
                    final ImageView iv = (ImageView) row.findViewById(R.id.incomingImg);
                    final String link = strMessages[2];
                    final int imgPercent = Integer.parseInt(strMessages[3]);
                    final long requestTime = chatMessageObj.getId();
                    try {
                        Picasso.with(context).load(strMessages[1]).placeholder(R.drawable.loading)
                                .transform(new SquareTransform(this, imgPercent))
                                .into(iv, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        long timeLapse = requestTime - HelloAcoApp.lastPingTime;
                                        if (timeLapse >= 0 && timeLapse < 10) {
                                            // Unlike plain image rows, a news image refreshes the
                                            // whole list instead of scrolling.
                                            refreshView();
                                            HelloAcoApp.lastPingTime = 0;
                                        }
                                        if (HelloAcoApp.autoSend) {
                                            // auto-send mode refreshes the list
                                            refreshView();
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    } catch (Exception ee) {

                    }

                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (link != null && !link.isEmpty()) {
                                try {
                                    Intent intent = new Intent(context, WebActivity.class);
                                    intent.putExtra("url_msg", link);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });

                    msg = strMessages[0];
                    chatText = (TextView) row.findViewById(R.id.incomingMessage1);
                } else {
                    //regular msg
                    row = inflater.inflate(R.layout.activity_chat_incoming1, parent, false);
                    chatText = (TextView) row.findViewById(R.id.incomingMessage1);
                }
            }

            // The divider stays as the layout defines it unless a date label was set.
            if (chatMessageObj.getDateLabel() != null) {
                row.findViewById(R.id.incomingTodayDiv).setVisibility(View.VISIBLE);
                TextView divDate = (TextView) row.findViewById(R.id.incomingDivTxt);
                divDate.setText(chatMessageObj.getDateLabel());
            }
        } else {
            row = inflater.inflate(R.layout.activity_chat_outgoing1, parent, false);
            chatText = (TextView) row.findViewById(R.id.outgoingMessage1);
            ((TextView) row.findViewById(R.id.outgoingMsgTime)).setText(chatMessageObj.getTime());

            if (chatMessageObj.getDateLabel() != null) {
                row.findViewById(R.id.outgoingTodayDiv).setVisibility(View.VISIBLE);
                TextView divDate = (TextView) row.findViewById(R.id.outgoingDivTxt);
                divDate.setText(chatMessageObj.getDateLabel());
            }
        }

        // Form "<load>U</load>": U is fetched and shown in place of the text. Without </load> the
        // text shows as it is.
        if (msg.startsWith("<load>") && msg.contains("</load>")) {
            String url = msg.substring("<load>".length(), msg.indexOf("</load>"));
            try {
                setFormattedText(chatText, "<font color=\"grey\">Loading...</font>");
                // There is only one target field; the request keeps the message stored here when it
                // starts.
                currentMessage = chatMessageObj;
                // Each bind of a row still starting with <load> starts another request, until the
                // response replaces the message text.
                loadRemoteMessage(url);
            } catch (Exception e) {
            }
        } else {
            setFormattedText(chatText, msg);
        }

        return row;
    }

    /**
     * Splits the first image tag from a news message.
     *
     * @param msg
     * @return a 4-item string array: part1: msg, part2: image src, part3: link, part4: width percentage
     */
    private String[] parseNewsImage(String msg) {
        // With no img tag, src and href are empty, width stays "100", and replace("", "") returns
        // the message unchanged.
        String tag = "";
        String src = "", href = "", percent = "100";

        // Only the first tag is used. Attribute values must be in double quotes to be found.
        Pattern tagMatch = Pattern.compile("<img(.+?)/>");
        Matcher mImg = tagMatch.matcher(msg);
        //pick the first
        if (mImg.find())
            tag = mImg.group(0);

        tagMatch = Pattern.compile("src=\"(.+?)\"");
        mImg = tagMatch.matcher(tag);
        if (mImg.find())
            src = mImg.group(1);

        tagMatch = Pattern.compile("href=\"(.+?)\"");
        mImg = tagMatch.matcher(tag);
        if (mImg.find())
            href = mImg.group(1);

        tagMatch = Pattern.compile("width=\"(.+?)\"");
        mImg = tagMatch.matcher(tag);
        if (mImg.find()) {
            percent = mImg.group(1);
        }

        // Every occurrence of that exact tag text is removed, not only the first.
        msg = msg.replace(tag, "");
        return new String[]{msg, src, href, percent};
    }

    /**
     * Replaces a URLSpan with a MessageLinkSpan and colours the linked text.
     *
     * @param disableUnderline false to draw the link without underline
     * @param spannable the text span
     * @param originalSpan
     */
    protected void applyLinkSpan(boolean disableUnderline, SpannableStringBuilder spannable, URLSpan originalSpan) {
        int start = spannable.getSpanStart(originalSpan);
        int end = spannable.getSpanEnd(originalSpan);
        // The replacement span and the colour span reuse the original span's range and flags.
        int flags = spannable.getSpanFlags(originalSpan);
        MessageLinkSpan replacementSpan = new MessageLinkSpan(this, originalSpan.getURL(), disableUnderline);

        if (start <= end) {
            spannable.setSpan(replacementSpan, start, end, flags);
            spannable.removeSpan(originalSpan);

            // A "msg:" link uses the color from its JSON. An unparsable colour makes
            // Color.parseColor throw, and the link then gets no colour span at all.
            if (replacementSpan.getColor() != null && !replacementSpan.getColor().isEmpty()) {
                //hilight color
                try {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(replacementSpan.getColor())),
                            start, end, flags);
                } catch (Exception e) {
                }
            } else {
                //normal url color
                try {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")),
                            start, end, flags);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sets text to be displayed in the chat view (TextView)
     *
     * @param chatText
     * @param msg
     */
    protected void setFormattedText(TextView chatText, String msg) {
        // This is true when the marker is absent; MessageLinkSpan removes the underline only when
        // it receives false.
        boolean disableUnderline = !msg.contains("<a-without-underline/>");

        // The search is case-insensitive. At index 0 the whole message gets no word lookup. Later
        // in the text, e.g. "Hi there<nolookup/>more", "Hi there" gets word spans and the rest
        // from the tag on is appended without them.
        int lookUpTagIndex = msg.toLowerCase().indexOf("<nolookup/>");
        String flagedMsg;
        if (lookUpTagIndex > -1) {
            flagedMsg = msg.substring(lookUpTagIndex);
            if (lookUpTagIndex == 0) {
                // no word lookup for the whole message
                CharSequence formattedMSg = Html.fromHtml(msg, null, new HtmlTagHandler());
                SpannableStringBuilder spannable = new SpannableStringBuilder(formattedMSg);
                URLSpan[] spans = spannable.getSpans(0, formattedMSg.length(), URLSpan.class);
                chatText.setMovementMethod(LinkMovementMethod.getInstance());
                for (URLSpan span : spans) {
                    applyLinkSpan(disableUnderline, spannable, span);
                }

                //hack to make span fit lines
                try {
                    int h = chatText.getLineHeight();
                    chatText.setText(TextFormatter.format(context, spannable, h));
                } catch (Exception e) {
                }


                return;
            } else {
                // the text from the tag on is appended later without word lookup
                msg = msg.substring(0, lookUpTagIndex);
            }

        } else {
            //no flaged tag
            flagedMsg = "";
        }

        // An empty message leaves the TextView with the freshly inflated layout's text.
        if (!msg.isEmpty()) {
            CharSequence timeFormattedMessage = Html.fromHtml(msg, null, new HtmlTagHandler());
            SpannableStringBuilder descriptionWithLinks = new SpannableStringBuilder(timeFormattedMessage);
            URLSpan[] spans = descriptionWithLinks.getSpans(0, timeFormattedMessage.length(), URLSpan.class);
            chatText.setMovementMethod(LinkMovementMethod.getInstance());
            for (URLSpan span : spans) {
                applyLinkSpan(disableUnderline, descriptionWithLinks, span);
            }

            try {
                //generate lookup spans for all words
                linkifyWords(descriptionWithLinks, timeFormattedMessage);

                //hack to make span fit lines
                int h = chatText.getLineHeight();
                chatText.setText(TextFormatter.format(context, descriptionWithLinks, h));
            } catch (Exception e) {
            }


            if (!flagedMsg.isEmpty()) {
                // This part is parsed without HtmlTagHandler, unlike the parts above.
                timeFormattedMessage = Html.fromHtml(flagedMsg);
                SpannableStringBuilder flagedDescriptionWithLinks = new SpannableStringBuilder(timeFormattedMessage);
                spans = flagedDescriptionWithLinks.getSpans(0, timeFormattedMessage.length(), URLSpan.class);
                chatText.setMovementMethod(LinkMovementMethod.getInstance());
                for (URLSpan span : spans) {
                    applyLinkSpan(disableUnderline, flagedDescriptionWithLinks, span);
                }

                //hack to make span fit lines
                chatText.setText(TextFormatter.format(context,
                        descriptionWithLinks.append(flagedDescriptionWithLinks), chatText.getLineHeight()));
            }
        }

    }

    /**
     * Checks if a chat message contains an image tag
     *
     * @param msg
     * @return
     */
    private boolean isImageMessage(String msg) {
        // This check is case-insensitive, but parseImageMessage only matches a lowercase "<img".
        // An uppercase tag therefore yields an empty src and leaves the text unchanged.
        return msg.toLowerCase().contains("<img");
    }

    /**
     * Splits the first image tag and its attributes from a chat message.
     * The tag should look like this:
     * <img width="[width percentage]" src="[source url of the image]" href="[link url]" onErrorMessage="[text]"/>
     *
     * @param msg A chat message containing an image tag.
     * @return A 5-item string array: part1: msg, part2: image src, part3: link, part4: photo width, part5: error message
     */
    private String[] parseImageMessage(String msg) {
        String tag = "";
        String src = "", href = "", percent = "100", err = "";

        // Only the first tag is used, and attribute values must be double-quoted. Defaults are
        // empty strings and width "100".
        Pattern tagMatch = Pattern.compile("<img(.+?)/>");
        Matcher mImg = tagMatch.matcher(msg);
        if (mImg.find())
            tag = mImg.group(0);

        tagMatch = Pattern.compile("src=\"(.+?)\"");
        mImg = tagMatch.matcher(tag);
        if (mImg.find())
            src = mImg.group(1);

        tagMatch = Pattern.compile("href=\"(.+?)\"");
        mImg = tagMatch.matcher(tag);
        if (mImg.find())
            href = mImg.group(1);

        tagMatch = Pattern.compile("width=\"(.+?)\"");
        mImg = tagMatch.matcher(tag);
        if (mImg.find())
            percent = mImg.group(1);

        tagMatch = Pattern.compile("onErrorMessage=\"(.+?)\"");
        mImg = tagMatch.matcher(tag);
        if (mImg.find())
            err = mImg.group(1);

        msg = msg.replace(tag, "");
        return new String[]{msg, src, href, percent, err};
    }

    /**
     * Refresh the chat ListView after the chat view was created.
     */
    final void refreshView() {
        activity.refreshList();
    }

    /**
     * Puts a lookup span on every word of the text. Text wrapped in [[ ]] becomes a single
     * lookup span and the brackets are removed.
     */
    private void linkifyWords(SpannableStringBuilder spannable, CharSequence originalCharSequence) {
        // Offsets taken from source match offsets in spannable, because both come from the same
        // parsed text. This holds only because no characters are deleted until the loop ends.
        BreakIterator wordIterator = BreakIterator.getWordInstance(Locale.US);
        String source = originalCharSequence.toString();
        wordIterator.setText(source);
        int start = wordIterator.first();
        String bracketedText = "";
        int insertCursor = 0;
        int end = wordIterator.next();
        List<Integer> bracketOffsets = new ArrayList<Integer>();
        boolean inBrackets = false;
        int bracketStart = 0;

        while (end != BreakIterator.DONE) {
            String word = source.substring(start, end);

            // Inside a [[ ]] block, segments are collected until a "]" directly followed by
            // another "]".
            if (inBrackets) {
                if (word.equals("]")) {
                    try {
                        // insertCursor points just past "]]", and the second "]" segment is
                        // skipped.
                        if (source.charAt(start + 1) == ']') {
                            //end bracketed span
                            insertCursor = start + 2;
                            end = wordIterator.next();
                            inBrackets = false;
                        }
                    } catch (Exception e) {

                    }
                } else {
                    bracketedText += word;
                    start = end;
                    end = wordIterator.next();
                    continue;
                }
            } else if (word.startsWith("[") && start + 1 < source.length() && source.charAt(start + 1) == '[') {
                inBrackets = true;
                int wordStart = wordIterator.next();
                end = wordIterator.next();
                bracketedText = "";
                bracketStart = start;
                start = wordStart;
                continue;
            }

            if (!bracketedText.isEmpty()) {
                ClickableSpan quickWordSpan = createLookupSpan(bracketedText);
                // Returning here skips all later spans and the bracket removal.
                if (bracketStart + 2 > insertCursor - 2) {
                    //couldnot repair
                    return;
                }
                // For "a [[ice cream]] b" the span covers 4 to 13, and the bracket offsets 2 and 13
                // are recorded.
                spannable.setSpan(quickWordSpan, bracketStart + 2, insertCursor - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bracketOffsets.add(bracketStart);
                bracketOffsets.add(insertCursor - 2);
                bracketedText = "";
            } else {
                // only letters or digits
                if (Character.isLetterOrDigit(word.charAt(0))) {
                    ClickableSpan quickWordSpan = createLookupSpan(word);
                    if (start > end) {
                        //couldnot repair
                        return;
                    }
                    spannable.setSpan(quickWordSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            start = end;
            end = wordIterator.next();
        }

        int charRemoved = 0;
        // Each earlier deletion shifts later text by 2. For offsets 2 and 13, the first deletion
        // removes 2 to 4 and the second removes 11 to 13. Spans shift along with the text.
        for (int cursor : bracketOffsets) {
            // remove the [[ and ]] brackets, shifted by those already removed
            spannable.delete(cursor - charRemoved * 2, cursor + 2 - charRemoved * 2);
            charRemoved++;
        }
    }

    private ClickableSpan createLookupSpan(final String lookupWord) {
        return new ClickableSpan() {

            final String word = lookupWord;

            @Override
            public void onClick(View widget) {
                Log.d("tapped on 1:", word);
                // Tapping "cat" sends an empty user text with "acox tap2lookup2 cat".
                String extra = "acox tap2lookup2 " + word;
                widget.setSelected(true);
                activity.sendMessage("", extra);
            }

            // Leaving the paint unchanged makes lookup words look like plain text, without
            // underline or link colour.
            @Override
            public void updateDrawState(TextPaint ds) {// no underline or link colour

            }
        };
    }

    /**
     * Loads the text of a ChatMessage from a remote resource, if the original ChatMessage object contained an url for that.
     *
     * @param requestURL
     */
    public void loadRemoteMessage(String requestURL) {
        final ChatMessage target = currentMessage;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(requestURL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded as UTF-8, and any HTML is reduced to plain text before
                    // it is stored.
                    String content = new String(responseBody, "UTF-8");
                    content = Html.fromHtml(content).toString();
                    target.setMessage(content);
                    // The message is saved before the refresh, so the new text is what the
                    // rebinding row reads.
                    activity.saveMessage(target);
                    refreshView();
                } catch (Exception e) {
                }
            }

            // On failure the message keeps its <load> text, so the next bind of that row requests
            // it again.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onRetry(int retryNo) {
            }
        });

    }

}
