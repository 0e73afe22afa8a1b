/*
 * Backs the chat list with its own ordered `messages` list, which `getCount` and `getItem` read,
 * while also passing adds and removes to the base `ArrayAdapter`. `getView` picks a row layout for
 * each message (image, system, news, plain incoming or outgoing). It pulls image data out of
 * inline img tags and loads the image through Picasso with `ScaleBitmapTransform`, then renders
 * the remaining text through `setHtml`. `setHtml` turns HTML into spans and swaps each URL span
 * for a `MessageLinkSpan`. Through `linkifyTags` it also makes each word and each `[[...]]` phrase
 * before any `<nolookup/>` marker tappable. Text wrapped in `<load>` tags is replaced later by
 * `fetchText`, which writes into the message and asks the activity to refresh.
 */
package com.zalnolor.trans;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.zalnolor.text.HtmlTagHandler;
import com.zalnolor.text.TextFormatter;
import com.zalnolor.en.R;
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

public class ChatAdapter extends ArrayAdapter {

    /**
     * The list the adapter actually serves from: `getCount`, `getItem` and `getChatMessage` all
     * read it, so it must stay in step with the base adapter's copy.
     */
    List<ChatMessage> messages = new ArrayList<ChatMessage>();
    /**
     * The message that a `<load>` fetch should fill in; `getView` sets it just before `fetchText`
     * captures it.
     */
    ChatMessage pendingMessage;
    /**
     * Screen size, read once at construction; `ScaleBitmapTransform` uses its width to size
     * images.
     */
    DisplayMetrics metrics;

    /**
     * Used for scrolling, refreshing, saving and forwarding taps; `MessageLinkSpan` also reads it
     * directly.
     */
    final TransActivity activity;
    Context context;

    /**
     * Routed through `addMessage` so that both lists change together; a non-`ChatMessage` argument
     * throws `ClassCastException`.
     */
    @Override
    public void add(Object object) {
        addMessage((ChatMessage) object);
    }

    @Override
    public Object getItem(int index) {
        return this.getChatMessage(index);
    }

    /**
     * Routed through `removeMessage` for the same reason as `add`.
     */
    @Override
    public void remove(Object object) {
        removeMessage((ChatMessage) object);
    }

    public ChatAdapter(Context context, TransActivity txtActivity, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        this.metrics = context.getResources().getDisplayMetrics();
        this.activity = txtActivity;

    }

    /**
     * Appends a message after first dropping a pinned last message, or greying out the links of
     * the previous one. Exceptions are caught and only logged, so a step that throws can leave the
     * new message unadded.
     */
    public void addMessage(ChatMessage ele) {
        try {
			/* make sure first record has the date labels associated to it */
            if (messages.size() == 0) {
                ele.updateDateLabel();
            } else {
                // A new message gets a date label only when its date differs from the last stored
                // one; of two messages on the same date, only the first carries the label.
                if (!messages.get(messages.size() - 1).getDate().equals(ele.getDate())) {
                    ele.updateDateLabel();
                }
            }


            int i = messages.size();

            // A pinned last message is temporary: it leaves both lists as soon as any new message
            // arrives.
            if(i>0){
                ChatMessage msg = messages.get(i-1);
                if(msg.getPinned()) {
                    messages.remove(i-1);
                    super.remove(msg);
                } else {
                    String message = msg.getMessage();
                    messages.remove(i-1);
                    // Only the newest message keeps live links. For example, `<a href="x">Go</a>`
                    // becomes `<font color="gray">Go</font>`. Removing and re-adding puts the
                    // message back in the same last slot.
                    message = message.replaceAll("<a [^>]+>", "<font color=\"gray\">").replace("</a>", "</font>");
                    msg.setMessage(message);
                    messages.add(msg);
                }
            }

            ele.getMessage();

            // `messages` drives what is shown; the base adapter gets the same object.
            messages.add(ele);
            super.add(ele);
        } catch (Exception e){
            Log.i("ERRROR", e.getMessage());
        }
    }

    public void removeMessage(ChatMessage ele) {
        messages.remove(ele);
        super.remove(ele);

    }

    /**
     * Removes the last message only if it is pinned; an empty list or an unpinned last message is
     * left as is.
     */
    public void removePinnedLast() {
        int i = messages.size();

        if(i>0) {
            ChatMessage msg = messages.get(i-1);
            if(msg.getPinned()) {
                messages.remove(i-1);
                super.remove(msg);
            }
        }
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    public ChatMessage getChatMessage(int index) {
        return this.messages.get(index);
    }

    /**
     * `convertView` is ignored, so a fresh row is inflated on every call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatMessage coupon = getChatMessage(position);
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String message 	=	coupon.getMessage();

        View row;
        TextView msgTxtView = null;
        // When `isMine()` is true, the incoming-style layouts are used, with date divider views
        // only; otherwise the outgoing layout is used, which also shows the message time.
        if(coupon.isMine()) {
            // The news prefix is compared in lower case, so a news message that also contains an
            // img tag takes the news branch below.
            if (!message.toLowerCase().startsWith(HelloAcoApp.newsMessageTag) && isImageTag(message)) {
                // `parts` holds the text without the img tag, then src, href, width percent and
                // `onErrorMessage`.
                final String[] parts = parseImageTag(message);

                row = inflater.inflate(R.layout.activity_chat_incoming_img, parent, false);
                ImageView img = (ImageView) row.findViewById(R.id.incomingImg);

                final String url			=	parts[2];
                // The width defaults to "100" when the tag has none; a non-numeric width makes
                // `parseInt` throw out of `getView`.
                final int percent			=	Integer.parseInt(parts[3]);
                final long messageId		=	coupon.getId();

                try {
                    RequestCreator req = Picasso.with(context).load(parts[1]);
                    // A source containing that file name is shown without the loading placeholder.
                    if (!parts[1].contains("mt-logo.png")){
                        req = req.placeholder(R.drawable.loading);
                    }
                    req.transform(new ScaleBitmapTransform(this, percent))
                            .into(img, new Callback() {
                                @Override public void onSuccess() {
                                    // A load whose message id is 0 to 9 above `lastPingTime`
                                    // counts as the reply to that ping. For example, ping 1000 and
                                    // id 1005 give diff 5. The ping time is then reset to 0 so
                                    // later loads don't match again.
                                    long diff =	messageId - HelloAcoApp.lastPingTime;
                                    if (diff >=	0 && diff < 10) {
                                        // `position > size - 3` means one of the last two rows;
                                        // with 10 messages, that is positions 8 and 9. The list
                                        // scrolls to the row before.
                                        if (position > 1 && position > messages.size() - 3) {
                                            activity.scrollToPosition(position - 1);
                                        }
                                        HelloAcoApp.lastPingTime = 0;
                                    }
                                    // In auto-send mode, the same end-of-list scroll happens for
                                    // every image load, whether or not it answers a ping.
                                    if (HelloAcoApp.autoSend && position > 1 && position > messages.size() - 3) {
                                        activity.scrollToPosition(position - 1);
                                    }
                                }

                                @Override public void onError() {
                                }

                            });
                }catch(Exception e){}

                // Tapping opens the img tag's href in `WebActivity`; with no href the tap does
                // nothing.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (url != null && !url.isEmpty()) {
                            try {
                                Intent in = new Intent(context, WebActivity.class);
                                in.putExtra("url_msg", url);
                                context.startActivity(in);
                            } catch (Exception e) {
                            }

                        }
                    }
                });

                // The bubble shows the text with the img tag removed.
                message	=	parts[0];

            } else if (coupon.getPinned()) {
                // Pinned messages that carry no image get the system layout.
                row = inflater.inflate(R.layout.activity_chat_sys, parent, false);
            } else if (message.toLowerCase().startsWith(HelloAcoApp.newsMessageTag)) {
                // The prefix is cut by length, since it was matched in lower case above, and the
                // remainder is parsed like an image tag but without an `onErrorMessage` field.
                final String newTag = message.substring(HelloAcoApp.newsMessageTag.length());
                final String[] newsData = parseNewsTag(newTag.trim());

                row = inflater.inflate(R.layout.activity_chat_incoming_news, parent, false);
                ImageView img = (ImageView) row.findViewById(R.id.incomingImg);
                final String url			=	newsData[2];
                final int percent			=	Integer.parseInt(newsData[3]);
                final long messageId		=	coupon.getId();
                try {
                    Picasso.with(context).load(newsData[1]).placeholder(R.drawable.loading)
                            .transform(new ScaleBitmapTransform(this, percent))
                            .into(img, new Callback() {
                                @Override public void onSuccess() {
                                    long diff = messageId - HelloAcoApp.lastPingTime;
                                    if (diff >= 0 && diff < 10) {
                                        // News images refresh the whole list through the activity
                                        // instead of scrolling.
                                        refreshList();
                                        HelloAcoApp.lastPingTime = 0;
                                    }

                                    if (HelloAcoApp.autoSend == true) {
                                        refreshList();
                                    }
                                }

                                @Override public void onError() { }
                            });
                } catch (Exception e) {
                }

                message	=	newsData[0];

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (url != null && !url.isEmpty()) {
                            try {
                                Intent in = new Intent(context, WebActivity.class);
                                in.putExtra("url_msg", url);
                                context.startActivity(in);
                            } catch (Exception e) {
                            }

                        }
                    }
                });
            } else {
                row = inflater.inflate(R.layout.activity_chat_incoming1, parent, false);
            }

            // The date divider becomes visible only for messages that `addMessage` gave a label.
            msgTxtView = (TextView) row.findViewById(R.id.incomingMessage1);
            if (coupon.getDateLabel() != null) {
                row.findViewById(R.id.incomingTodayDiv).setVisibility(View.VISIBLE);
                ((TextView) row.findViewById(R.id.incomingDivTxt)).setText(coupon.getDateLabel());
            }

        } else {
            row = inflater.inflate(R.layout.activity_chat_outgoing1, parent, false);
            msgTxtView = (TextView) row.findViewById(R.id.outgoingMessage1);
            ((TextView) row.findViewById(R.id.outgoingMsgTime)).setText(coupon.getTime());
            if (coupon.getDateLabel() != null) {
                row.findViewById(R.id.outgoingTodayDiv).setVisibility(View.VISIBLE);
                ((TextView) row.findViewById(R.id.outgoingDivTxt)).setText(coupon.getDateLabel());
            }
        }


        // A message of the form <load>url</load> shows a placeholder and fetches its text. The
        // closing tag must be present. Each fetch keeps the pendingMessage set when it starts.
        // Each redraw starts another fetch until the text is replaced.
        if(message.startsWith("<load>") && message.contains("</load>")){
            int i = "<load>".length();
            String url = message.substring(i, message.indexOf("</load>"));
            try{
                setHtml(msgTxtView, "<font color=\"grey\">Loading...</font>");
                // This must be set before `fetchText`, which reads it at once. Until `setMessage`
                // replaces the text, every redraw of this row starts another fetch.
                pendingMessage =	coupon;
                fetchText(url);
            }catch(Exception e){
            }
        } else {
            // All other text, including what is left after image or news parsing, is rendered with
            // link and lookup spans.
            setHtml(msgTxtView, message);
        }
        return row;
    }

    /**
     * Returns the text without the first img tag, then src, href and width. Missing attributes
     * give empty strings, and the width gives "100". For example, `Hi <img src="a.png"
     * width="50"/>` gives "Hi ", "a.png", "", "50".
     */
    private String[] parseNewsTag(String tag) {
        String imgTag = "";
        String src = "";
        String url = "";
        String width = "100"; //default

        Pattern r0 = Pattern.compile("<img(.+?)/>");
        Matcher m0 = r0.matcher(tag);
        if(m0.find())
            imgTag = m0.group(0);

        // Attributes are searched only inside the matched tag; with no tag, all the defaults
        // remain.
        Pattern r1 = Pattern.compile("src=\"(.+?)\"");
        Matcher m1 = r1.matcher(imgTag);
        if(m1.find())
            src = m1.group(1);

        Pattern r2 = Pattern.compile("href=\"(.+?)\"");
        Matcher m2 = r2.matcher(imgTag);
        if(m2.find())
            url = m2.group(1);

        Pattern r3 = Pattern.compile("width=\"(.+?)\"");
        Matcher m3 = r3.matcher(imgTag);
        if(m3.find())
            width = m3.group(1);

        String txt = tag.replace(imgTag, "");

        return new String[]{txt, src, url, width};
    }

    /**
     * Moves one `URLSpan`'s range and flags onto a `MessageLinkSpan`, then colours the range: with
     * the link's own colour if it has one, else the fixed default. A colour string that
     * `Color.parseColor` rejects leaves the range uncoloured.
     */
    protected void replaceUrlSpan(boolean userHasClickableTags, SpannableStringBuilder strBuilder, final URLSpan span) {
        int start 								= strBuilder.getSpanStart(span);
        int end 								= strBuilder.getSpanEnd(span);
        int flags 								= strBuilder.getSpanFlags(span);
        String url 								= span.getURL();
        // `userHasClickableTags` decides the underline; it is false when the message contains
        // `<a-without-underline/>`.
        final MessageLinkSpan messageLinkSpan 	= new MessageLinkSpan(this, url, userHasClickableTags);

        if (start <= end) {
            strBuilder.setSpan(messageLinkSpan, start, end, flags);
            strBuilder.removeSpan(span);
            if (messageLinkSpan.getColor() == null || messageLinkSpan.getColor().isEmpty()) {
                try {
                    strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")), start, end, flags);
                } catch (Exception e){
                }
            } else {
                try {
                    strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(messageLinkSpan.getColor())), start, end, flags);
                } catch (Exception e){
                }
            }
        }
    }

    /**
     * Splits the HTML at the first `<nolookup/>` (case-insensitive). The text before it gets word
     * lookup spans; the marker and everything after are rendered without them and appended. A
     * marker at the very start renders the whole text once with no lookup spans. An empty string
     * sets nothing, leaving the view's previous text.
     */
    protected void setHtml(TextView txtView, String html) {
        String rest = "";

        boolean userHasClickableTags = !html.contains("<a-without-underline/>");

        int pos = html.toLowerCase().indexOf("<nolookup/>");
        if (pos > -1) {
            rest = html.substring(pos);
            if (pos==0){
                final CharSequence sequence = Html.fromHtml(html, null, new HtmlTagHandler());
                final SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
                final URLSpan[] spans = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
                // `LinkMovementMethod` is what lets `ClickableSpan`s in the view receive taps.
                txtView.setMovementMethod(LinkMovementMethod.getInstance());
                for (URLSpan span : spans) {
                    replaceUrlSpan(userHasClickableTags, strBuilder, span);
                }

                // If formatting throws, the view keeps its previous text.
                try {
                    CharSequence modified = TextFormatter.format(context, strBuilder, txtView.getLineHeight());
                    txtView.setText(modified);
                } catch(Exception e){
                }

                return;
            }
            // From here on, `html` holds only the part before the marker, and `rest` holds the
            // marker and what follows.
            html = html.substring(0, pos);
        }

        if(!html.isEmpty()) {
            final CharSequence sequence = Html.fromHtml(html, null, new HtmlTagHandler());
            final SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
            final URLSpan[] spans = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
            txtView.setMovementMethod(LinkMovementMethod.getInstance());
            for (URLSpan span : spans) {
                replaceUrlSpan(userHasClickableTags, strBuilder, span);
            }
            try {
                // The offsets come from `sequence`, which has the same text as `strBuilder`;
                // `linkifyTags` then deletes the `[[ ]]` markers from `strBuilder`.
                linkifyTags(strBuilder, sequence);

                CharSequence modified = TextFormatter.format(context, strBuilder, txtView.getLineHeight());
                txtView.setText(modified);
            } catch(Exception e){
            }

            // The second `setText` replaces the first with head plus tail; the tail is parsed
            // without `HtmlTagHandler` and gets no lookup spans.
            if(!rest.isEmpty()) {
                final CharSequence sequence2 = Html.fromHtml(rest);
                final SpannableStringBuilder strBuilder2 = new SpannableStringBuilder(sequence2);
                final URLSpan[] spans2 = strBuilder2.getSpans(0, sequence2.length(), URLSpan.class);
                txtView.setMovementMethod(LinkMovementMethod.getInstance());
                for (URLSpan span : spans2) {
                    replaceUrlSpan(userHasClickableTags, strBuilder2, span);
                }
                txtView.setText(TextFormatter.format(context, strBuilder.append(strBuilder2), txtView.getLineHeight()));
            }
        }
    }

    /**
     * A case-insensitive substring check, so "<IMG" also counts; `parseImageTag`'s patterns are
     * case-sensitive.
     */
    private boolean isImageTag(String message) {
        return message.toLowerCase().contains("<img");
    }

    /**
     * Same as `parseNewsTag`, plus the `onErrorMessage` attribute as a fifth element, which is
     * empty when absent.
     */
    private String[] parseImageTag(String message) {
        String imgTag = "";
        String src = "";
        String url = "";
        String width = "100"; //default
        String onErrorMsg = "";

        Pattern r0 = Pattern.compile("<img(.+?)/>");
        Matcher m0 = r0.matcher(message);
        if(m0.find())
            imgTag = m0.group(0);

        Pattern r1 = Pattern.compile("src=\"(.+?)\"");
        Matcher m1 = r1.matcher(imgTag);
        if(m1.find())
            src = m1.group(1);

        Pattern r2 = Pattern.compile("href=\"(.+?)\"");
        Matcher m2 = r2.matcher(imgTag);
        if(m2.find())
            url = m2.group(1);

        Pattern r3 = Pattern.compile("width=\"(.+?)\"");
        Matcher m3 = r3.matcher(imgTag);
        if(m3.find())
            width = m3.group(1);

        //parse out the onErrorMsg
        Pattern r4 = Pattern.compile("onErrorMessage=\"(.+?)\"");
        Matcher m4 = r4.matcher(imgTag);
        if(m4.find())
            onErrorMsg = m4.group(1);

        String txt = message.replace(imgTag, "");

        return new String[]{txt, src, url, width, onErrorMsg};
    }

    final void refreshList() {
        activity.refreshList();
    }

    /**
     * Walks the text in word-boundary segments. Each segment starting with a letter or digit gets
     * its own lookup span, while text between `[[` and `]]` becomes one span over the whole
     * phrase. For "see [[New York]] now", the phrase span covers 6..14. The positions 4 and 14 are
     * recorded, and after the markers are deleted the span sits at 4..12.
     */
    private void linkifyTags(SpannableStringBuilder messageBuilder,  CharSequence messageText) {
        BreakIterator breakIterator = BreakIterator.getWordInstance(Locale.US);
        String messageString = messageText.toString();
        breakIterator.setText(messageString);

        int start = breakIterator.first();

        int tagStartOffset = 0;
        int tagEndOffset = 0;


        String tappableText = "";

        int end = breakIterator.next();
        boolean matchBrackets = false;

        List<Integer> positions = new ArrayList<Integer>();
        int offset = 0;
        while (end != BreakIterator.DONE) {
            String segmentString = messageString.substring(start, end);
            if (matchBrackets) {
                // collect the text between "[[" and "]]"
                if (!segmentString.equals("]")) {
                    tappableText += segmentString;
                    start = end;
                    end = breakIterator.next();
                    continue;
                }

                try {
                    // A `]` counts as a closing marker only when the next character is also `]`;
                    // `tagEndOffset` points just past the pair.
                    if (messageString.charAt(start + 1) == ']') {
                        tagEndOffset = start + 2;
                        end = breakIterator.next();
                        matchBrackets = false;
                    }
                } catch (Exception e){
                }
            } else if (segmentString.startsWith("[") && start + 1 < messageString.length() && messageString.charAt(start + 1) == '[') {
                matchBrackets = true;
                tagStartOffset = start;
                tappableText = "";
                // Skips the second `[` so that collection starts at the first word inside.
                start = breakIterator.next();
                end = breakIterator.next();
                continue;
            }

            if (!tappableText.isEmpty() ) {
                ClickableSpan clickableSpan = createSpan(tappableText);
                // The +2 and -2 step over the two marker characters on each side.
                int tappableTextStartOffset = tagStartOffset + 2;
                int tappableTextEndOffset = tagEndOffset - 2;
                if (tappableTextStartOffset <= tappableTextEndOffset) {
                    messageBuilder.setSpan(clickableSpan, tappableTextStartOffset, tappableTextEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Positions come in pairs: where `[[` starts and where `]]` starts.
                    positions.add(tagStartOffset);
                    positions.add(tagEndOffset - 2);
                } else {
                    // An inverted range stops linkifying here, before the markers are deleted, so
                    // they stay in the text.
                    return;
                }
                tappableText = "";
            } else if (Character.isLetterOrDigit(segmentString.charAt(0))) {
                ClickableSpan clickableSpan = createSpan(segmentString);
                if (start <= end) {
                    messageBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    return;
                }
            }
            start = end;
            end = breakIterator.next();
        }

        // remove the "[[" and "]]" markers, shifting by the characters already removed
        for(Integer pos: positions){
            // Each earlier deletion removed two characters, so later positions shift by
            // `offset*2`; positions 4 and 14 delete 4..6 and then 12..14.
            messageBuilder.delete(pos-offset*2, pos+2-offset*2);
            offset++;
        }
    }

    /**
     * On a tap, the text is prefixed with a fixed command string and forwarded to the host through
     * the activity.
     */
    private ClickableSpan createSpan(final String tappableText) {
        final String completedText = tappableText;
        return new ClickableSpan() {
            @Override public void onClick(View widget) {
                Log.d("tapped on 1:", completedText);
                String cmd	=	"acox tap2lookup2 "	+	completedText;
                widget.setSelected(true);
                activity.forwardToHost(cmd);
            }

            // An empty override keeps lookup spans drawn like plain text, with no link colour or
            // underline.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };

    }


    /**
     * The body is read as UTF-8 and reduced to plain text. It is stored into the pendingMessage
     * set when the request started, then saved, and the list is refreshed. On failure the row
     * stays at "Loading...".
     */
    public void fetchText(String link){
        // Capturing the message here lets each fetch fill its own message even after a later
        // `getView` has changed `pendingMessage`.
        final ChatMessage target = pendingMessage;

        AsyncHttpClient client	= new AsyncHttpClient();
        client.get(link, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
                try {
                    String buf	= 	new String(responseData, "UTF-8");
                    String text = Html.fromHtml(buf).toString();
                    // After this the text no longer starts with `<load>`, so the redraw below
                    // renders it instead of fetching again.
                    target.setMessage(text);
                    activity.saveMessage(target);
                    refreshList();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {

            }

            @Override
            public void onRetry(int retryNo) {
            }
        });
    }



}
