/*
 * Backs the chat list. It keeps its own list of ChatMessage objects in step with the ArrayAdapter
 * storage and builds a fresh row per message by picking a layout: image, pinned system, news or
 * plain incoming, or outgoing. Text goes from HTML to spans in setFormattedText, where styleLink
 * turns links into MessageLinkSpan and linkifyBrackets gives each word a tap span that sends a
 * lookup message through the activity. Text wrapped in load tags starts loadRemoteText, which
 * fetches the URL, writes the result into the stored message, saves it and asks the activity to
 * refresh. Appending must go through addMessage, because it also rewrites the previous message.
 */
package com.zalnolor.vocabulary;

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

public class MessageAdapter extends ArrayAdapter {
  /**
   * getCount and getItem read only from this list; add and remove also update the superclass
   * storage so the two stay in step.
   */
  List<ChatMessage> messages = new ArrayList<ChatMessage>();
  Context context;
  final VocabularyActivity activity;

  /**
   * The message that the next remote load result is written into; getView sets it just before
   * calling loadRemoteText, which captures it at once.
   */
  ChatMessage pendingMessage;
  /**
   * Screen metrics that ImageScaleTransform reads to size images.
   */
  DisplayMetrics displayMetrics;

  /**
   * Routes ArrayAdapter-style calls through the same bookkeeping as addMessage and removeMessage.
   */
  @Override
  public void add(Object object) {
    addMessage((ChatMessage) object);
  }

  @Override
  public Object getItem(int position) {
    return getMessageAt(position);
  }

  @Override
  public void remove(Object object) {
    removeMessage((ChatMessage)object);
  }

  public MessageAdapter(Context context, VocabularyActivity vocabularyActivity, int resource) {
    super(context, resource);
    this.context = context;
    displayMetrics = context.getResources().getDisplayMetrics();
    this.activity = vocabularyActivity;
  }

  /**
   * A message gets a date label when it is the first in the list, or when its date differs from
   * that of the current last message, so each day shows one divider.
   */
  public void addMessage(ChatMessage message) {
    try{
      if(messages.size() == 0){
        message.updateDateLabel();
      }
      else{
        ChatMessage lastMessage = messages.get(messages.size() - 1);
        if(!lastMessage.getDate().equals(message.getDate())){
           message.updateDateLabel();
        }
      }

      //this rewrites the last message
      int numMessages = messages.size();
      // The previous last message is rewritten before the new one is appended, so only the newest
      // message keeps live reply links.
      if(numMessages > 0) {
        ChatMessage chatMessage = messages.get(numMessages - 1);
        // A pinned last message is removed from both lists instead of being kept.
        if (chatMessage.getPinned() == true) {
          messages.remove(numMessages - 1);
          super.remove(chatMessage);
        } else {
          String lastmsg = chatMessage.getMessage();
          // The previous message is taken off the end and re-added at the same end position after
          // its text is edited.
          messages.remove(numMessages - 1);

          // Four numeric character references are replaced with the plain letters A to D.
          lastmsg = lastmsg.replace("&#9398","A").replace("&#9399","B").replace("&#9400","C").replace("&#9401","D");

          // reply links of the previous message become plain gray text
          lastmsg = lastmsg.replaceAll("<a href=\"msg:[^>]+>(.*?)</a>", "<font color=\"gray\">$1</font>");

          chatMessage.setMessage(lastmsg);
          messages.add(chatMessage);
        }
      }
      messages.add(message);
      super.add(message);
    }
    catch (Exception ex){
      Log.i("ERRROR", ex.getMessage());
    }
  }

  public void removeMessage(ChatMessage message) {
    messages.remove(message);
    super.remove(message);
  }

  /**
   * Removes the last message only if it is pinned, and keeps both lists in step.
   */
  public void removeTrailingSystemMessage() {
    int numMessages = messages.size();
    if (numMessages > 0) {
      ChatMessage chatMessage = messages.get(numMessages - 1);
      if (chatMessage.getPinned() == true) {
        messages.remove(numMessages - 1);
        super.remove(chatMessage);
      }
    }
  }

  @Override
  public int getCount() {
    return this.messages.size();
  }

  public ChatMessage getMessageAt(int i) {
    return this.messages.get(i);
  }

  /**
   * Inflates a new row on every call and does not reuse convertView. Messages flagged as mine use
   * the incoming layouts, checked in this order: image, pinned, news, plain. Other messages use
   * the outgoing layout with a time stamp. Either path shows a date divider when the message has a
   * label.
   */
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final ChatMessage msg = getMessageAt(position);
    LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View row = null;
    TextView outgoingMessage = null;
    String displayedMsg = msg.getMessage();

    if (msg.isMine()) {
      String newsPrefix = HelloAcoApp.newsMessageTag;
      // Text with the news prefix takes the news branch even when it also holds an img tag.
      if (!displayedMsg.toLowerCase().startsWith(newsPrefix) && containsImageTag(displayedMsg)) {
        // values holds, in order: the text without the tag, src, href, width percent and the error
        // message.
        final String[] values = parseImageTag(displayedMsg);
        row = inflater.inflate(R.layout.activity_chat_incoming_img, parent, false);
        displayedMsg = values[0];

        final ImageView incomingImage = (ImageView) row.findViewById(R.id.incomingImg);

        final String url = values[2];
        // A non-numeric width attribute makes parseInt throw here, before the try below.
        final int percentage = Integer.parseInt(values[3]);
        final long id = msg.getId();

        try {
          RequestCreator request = Picasso.with(context).load(values[1]);
          // A source containing mt-logo.png loads without the loading placeholder.
          if (values[1].contains("mt-logo.png") == false) {
            request = request.placeholder(R.drawable.loading);
          }

          request
                  .transform(new ImageScaleTransform(this, percentage))
                  .into(incomingImage, new Callback() {
                    @Override
                    public void onSuccess() {
                      // The message id is compared with the app's last ping time. An id 0 to 9
                      // past it counts as the reply to that ping: an id of 1005 and a ping of 1000
                      // give 5, which matches. The list then scrolls to the row above when this
                      // row is one of the last two and not one of the first two, and the ping time
                      // is cleared so later loads do not match.
                      long deltaMillis = id - HelloAcoApp.lastPingTime;
                      if(deltaMillis >= 0 && deltaMillis < 10){
                        if(position > 1 && position > messages.size()-3)
                          activity.scrollToPosition(position-1);
                        HelloAcoApp.lastPingTime = 0;
                      }
                      // With autoSend on, every successful image load applies the same scroll
                      // rule.
                      if (HelloAcoApp.autoSend == true) {
                        // make sure the message scrolls into view
                        if(position > 1 && position > messages.size()-3)
                          activity.scrollToPosition(position-1);
                      }
                    }

                    public void onError() {

                    }
                  });
        } catch (Exception e) {
          // NOOP
        }
        // Tapping the image opens its href in WebActivity; an image without an href ignores taps.
        incomingImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (url == null || url.isEmpty()) {
              return;
            }
            try {
              Intent intent = new Intent(context, WebActivity.class);
              intent.putExtra("url_msg", url);
              context.startActivity(intent);
            } catch (Exception e) {
              // ignore
            }
          }
        });

      } else if (msg.getPinned() == true) {
        row = inflater.inflate(R.layout.activity_chat_sys, parent, false);
      } else if (displayedMsg.toLowerCase().startsWith(newsPrefix)) {
        // The prefix is matched in lower case but cut off by its length, and the text after it is
        // then parsed for the news img tag.
        displayedMsg = displayedMsg.substring(newsPrefix.length()).trim();
        final String[] values = parseNewsTag(displayedMsg);

        row = inflater.inflate(R.layout.activity_chat_incoming_news, parent, false);
        final ImageView incomingImage = (ImageView) row.findViewById(R.id.incomingImg);
        final String url = values[2];
        final int percentage = Integer.parseInt(values[3]);
        final long id = msg.getId();
        try {
          // News images always use the placeholder. On load they refresh the whole list through
          // the activity instead of scrolling.
          Picasso.with(context).load(values[1])
            .placeholder(R.drawable.loading)
            .transform(new ImageScaleTransform(this, percentage))
            .into(incomingImage, new Callback() {
              @Override
              public void onSuccess() {
                long deltaMillis = id - HelloAcoApp.lastPingTime;
                if(deltaMillis >= 0 && deltaMillis < 10){
                  notifyActivity();
                  HelloAcoApp.lastPingTime = 0;
                }

                if (HelloAcoApp.autoSend == true) {
                  notifyActivity();
                }
              }

              public void onError() {

              }
            });
        } catch (Exception e) {
          // NOOP
        }
        incomingImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (url == null || url.isEmpty()) {
              return;
            }
            try {
              Intent intent = new Intent(context, WebActivity.class);
              intent.putExtra("url_msg", url);
              context.startActivity(intent);
            } catch (Exception e) {
              // ignore
            }
          }
        });
        // The text shown is the news text with its img tag removed.
        displayedMsg = values[0];
      } else {
        row = inflater.inflate(R.layout.activity_chat_incoming1, parent, false);
      }
      outgoingMessage = (TextView) row.findViewById((R.id.incomingMessage1));

      // Only messages that addMessage gave a label show the date divider.
      String today = msg.getDateLabel();
      if(today != null){
        View divider = row.findViewById(R.id.incomingTodayDiv);
        divider.setVisibility(View.VISIBLE);
        TextView label = (TextView)row.findViewById(R.id.incomingDivTxt);
        label.setText(msg.getDateLabel());
      }
    } else {
      row = inflater.inflate(R.layout.activity_chat_outgoing1, parent, false);
      outgoingMessage = (TextView) row.findViewById(R.id.outgoingMessage1);
      TextView milis = (TextView)row.findViewById(R.id.outgoingMsgTime);
      milis.setText(msg.getTime());

      String today = msg.getDateLabel();
      if(today != null){
        View divider = row.findViewById(R.id.outgoingTodayDiv);
        divider.setVisibility(View.VISIBLE);
        TextView label = (TextView)row.findViewById(R.id.outgoingDivTxt);
        label.setText(msg.getDateLabel());
      }
    }
    // The text between <load> and </load> is the URL; without the closing tag the text shows as is.
    // pendingMessage holds one message; the response is written into the message stored when its
    // request started.
    if (displayedMsg.startsWith("<load>") && displayedMsg.contains("</load>")) {
      // For example, "<load>U</load>rest" yields U; text after the closing tag is not shown. Each
      // time this row is bound while the message still holds the load tags, a new request is
      // started.
      String urlWithTag = displayedMsg.substring("<load>".length(), displayedMsg.indexOf("</load>"));
      try {
        setFormattedText(outgoingMessage, "<font color=\"grey\">Loading...</font>");
        pendingMessage = msg;
        loadRemoteText(urlWithTag);
      } catch (Exception e) {
        // NOOP
      }
    } else {
      setFormattedText(outgoingMessage, displayedMsg);
    }

    return row;
  }

  /**
   * Takes the first self-closing img tag and reads its src, href and width attributes with
   * non-greedy regexes. Missing attributes stay empty, and width defaults to 100. For example,
   * `<img src="a.png" href="h" width="50"/>Hi` gives {"Hi", "a.png", "h", "50"}. With no tag, the
   * text comes back as given.
   */
  private String[] parseNewsTag(String input) {
    String newsTag = "";
    String imgSrcUrl = "";
    String linkUrl = "";
    String percentage = "100";

    Pattern regex = Pattern.compile("<img(.+?)/>");
    Matcher matcher = regex.matcher(input);
    if (matcher.find()) {
      newsTag = matcher.group(0);
    }

    regex = Pattern.compile("src=\"(.+?)\"");
    matcher = regex.matcher(newsTag);
    if (matcher.find()) {
      imgSrcUrl = matcher.group(1);
    }

    regex = Pattern.compile("href=\"(.+?)\"");
    matcher = regex.matcher(newsTag);
    if (matcher.find()) {
      linkUrl = matcher.group(1);
    }

    regex = Pattern.compile("width=\"(.+?)\"");
    matcher = regex.matcher(newsTag);
    if (matcher.find()) {
      percentage = matcher.group(1);
    }

    return new String[] {input.replace(newsTag, ""), imgSrcUrl, linkUrl, percentage};
  }

  /**
   * Replaces a URLSpan with a MessageLinkSpan over the same range with the same flags, then
   * colours that range. A msg: link without a colour field gets the same fixed colour as plain
   * links. A colour that Color.parseColor rejects leaves the range without a colour span.
   */
  protected void styleLink(boolean showUnderline, SpannableStringBuilder spannable, URLSpan u){
    int start = spannable.getSpanStart(u);
    int end = spannable.getSpanEnd(u);
    int flags = spannable.getSpanFlags(u);
    String urlStr = u.getURL();
    MessageLinkSpan myURLSpan = new MessageLinkSpan(this, urlStr, showUnderline);
    // A reversed range is skipped and the original URLSpan is left in place.
    if(start > end){
      return;
    }
    spannable.setSpan(myURLSpan, start, end, flags);
    spannable.removeSpan(u);

    // set link color
    String color = myURLSpan.getColor();
    if (color == null || color.isEmpty()) {
      try {
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")), start, end, flags);
      } catch (Exception ex) {
        // color could not be parsed, just ignore it
      }
    } else {
      try {
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, flags);
      } catch (Exception ex) {
        // color could not be parsed, just ignore it
      }
    }
  }

  /**
   * Renders HTML into the view with restyled links. The marker <a-without-underline/> anywhere in
   * the text turns off link underlines. Text before <nolookup/>, found without regard to case,
   * also gets word tap spans from linkifyBrackets, and text from the marker on is appended without
   * them. When the marker starts the text, the whole text is rendered with links but no tap spans.
   */
  protected void setFormattedText(TextView textView, String msg){
    boolean showUnderline = true;
    if(msg.contains("<a-without-underline/>")){
      showUnderline = false;
    }

    int indexNolookup = msg.toLowerCase().indexOf("<nolookup/>");
    String subStr = "";

    if(indexNolookup > -1){
      subStr = msg.substring(indexNolookup);
      if(indexNolookup == 0){
        // Only this path and the head path use HtmlTagHandler; the appended tail below is parsed
        // without it.
        CharSequence theText = Html.fromHtml(msg, null, new HtmlTagHandler());
        SpannableStringBuilder spannable = new SpannableStringBuilder(theText);
        URLSpan[] source = spannable.getSpans(0, theText.length(), URLSpan.class);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        for (URLSpan u: source) {
          styleLink(showUnderline, spannable, u);
        }

        try {
          int lineSpacingSize = textView.getLineHeight();
          textView.setText(TextFormatter.format(context, spannable, lineSpacingSize));
        } catch (Exception ex) {

        }

        return;
      }
      // For example, "Hi<nolookup/>Bye" gives an index of 2, so the head is "Hi" and the tail is
      // "<nolookup/>Bye".
      msg = msg.substring(0, indexNolookup);
    }

    // Empty text leaves the view unchanged.
    if (!msg.isEmpty()) {
      CharSequence theText = Html.fromHtml(msg, null, new HtmlTagHandler());
      SpannableStringBuilder spannable = new SpannableStringBuilder(theText);
      URLSpan[] source = spannable.getSpans(0, theText.length(), URLSpan.class);
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      for (URLSpan u : source) {
        styleLink(showUnderline, spannable, u);
      }

      try {
        linkifyBrackets(spannable, theText);
        textView.setText(TextFormatter.format(context, spannable, textView.getLineHeight()));
      } catch (Exception ex) {
        // failed to set text just ignore
      }

      // the part from <nolookup/> on is appended without lookup spans
      if(!subStr.isEmpty()) {
        CharSequence theTextEx = Html.fromHtml(subStr);
        SpannableStringBuilder spannableEx = new SpannableStringBuilder(theTextEx);
        URLSpan[] sourceEx = spannableEx.getSpans(0, theTextEx.length(), URLSpan.class);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        for (URLSpan uEx: sourceEx) {
          styleLink(showUnderline, spannableEx, uEx);
        }
        // Replaces the text set above with the head spans plus the tail spans.
        textView.setText(TextFormatter.format(context, spannable.append(spannableEx), textView.getLineHeight()));
      }
    }
  }

  /**
   * Matches the tag without regard to case, but parseImageTag's regex only finds a lower-case tag.
   */
  private boolean containsImageTag(String input) {
    return input.toLowerCase().contains("<img");
  }

  /**
   * Same extraction as parseNewsTag, with an onErrorMessage attribute returned as a fifth element
   * that is empty when absent.
   */
  private String[] parseImageTag(String input) {
    String newsTag = "";
    String imgSrcUrl = "";
    String linkUrl = "";
    String percentage = "100";
    String errorMessage = "";

    Pattern regex = Pattern.compile("<img(.+?)/>");
    Matcher matcher = regex.matcher(input);
    if (matcher.find()) {
      newsTag = matcher.group(0);
    }

    regex = Pattern.compile("src=\"(.+?)\"");
    matcher = regex.matcher(newsTag);
    if (matcher.find()) {
      imgSrcUrl = matcher.group(1);
    }

    regex = Pattern.compile("href=\"(.+?)\"");
    matcher = regex.matcher(newsTag);
    if (matcher.find()) {
      linkUrl = matcher.group(1);
    }

    regex = Pattern.compile("width=\"(.+?)\"");
    matcher = regex.matcher(newsTag);
    if (matcher.find()) {
      percentage = matcher.group(1);
    }

    regex = Pattern.compile("onErrorMessage=\"(.+?)\"");
    matcher = regex.matcher(newsTag);
    if (matcher.find()) {
      errorMessage = matcher.group(1);
    }

    return new String[] {input.replace(newsTag, ""), imgSrcUrl, linkUrl, percentage, errorMessage};
  }

  final void notifyActivity() {
    activity.refreshMessages();
  }

  /**
   * Makes every word tappable for lookup. Text between [[ and ]] becomes a
   * single tappable span and the brackets are removed afterwards.
   */
  private void linkifyBrackets(SpannableStringBuilder mSpannableString, CharSequence charSequence){
    // The US-locale word iterator makes each word, space and punctuation mark its own segment.
    BreakIterator boundary = BreakIterator.getWordInstance(Locale.US);
    String txt = charSequence.toString();
    boundary.setText(txt);
    List<Integer> deletedBrackets = new ArrayList<Integer>();
    int start = boundary.first();
    int end = boundary.next();
    boolean hitBracket = false;
    int bracketStart = 0;
    int bracketEnd = 0;
    String buffer = "";
    String left =  "[";
    String right = "]";

    char ch;
    char chPad;
    String tempPad;
    while (end != BreakIterator.DONE) {
      // Trace for "[[ab]]": the segments are "[", "[", "ab", "]", "]". The opening pair sets
      // bracketStart 0, "ab" fills buffer, and the closing pair sets bracketEnd 6. The span covers
      // 2 to 4, and 0 and 4 are recorded for deletion, leaving "ab".
      String word = txt.substring(start, end);

      if(hitBracket){
        if(word.equals(right)){
          try{
            // Inside brackets, a "]" closes the group only when the next character is also "]";
            // bracketEnd is then the index just past "]]".
            chPad = txt.charAt(start+1);
            tempPad = Character.toString(chPad);
            if(tempPad.equals(right)){
              hitBracket = false;
              bracketEnd = start + 2;
              end = boundary.next();
            }
          }catch (Exception ex) {

          }
        }
        else{
          // While inside brackets, every other segment is collected into buffer, and none of them
          // gets its own span.
          buffer += word;
          start = end;
          end = boundary.next();
          continue;
        }
      }
      else{
        if(word.startsWith(left) && start + 1 < txt.length()) {
          chPad = txt.charAt(start + 1);
          tempPad = Character.toString(chPad);
          if (tempPad.equals(left)) {
            hitBracket = true;
            bracketStart = start;
            // Jumps over the second "[" so that start lands on the first segment inside the
            // brackets.
            start = boundary.next();
            end = boundary.next();
            buffer = "";
            continue;
          }
        }
      }

      if(!buffer.isEmpty()) {
        ClickableSpan cSpan = makeTapSpan(buffer);
        // A reversed range stops the method before the deletion loop, so no recorded brackets are
        // removed.
        if (bracketStart+2 > bracketEnd-2) {
          return;
        }
        mSpannableString.setSpan(cSpan, bracketStart+2, bracketEnd-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Records where the opening and the closing pair begin, in text order, so the positions
        // are ascending.
        deletedBrackets.add(bracketStart);
        deletedBrackets.add(bracketEnd-2);
        buffer = "";
      }
      else {
        ClickableSpan clickableSpan = null;
        // Outside brackets, only segments starting with a letter or digit get a tap span, so
        // spaces and punctuation stay plain.
        ch = word.charAt(0);
        if (Character.isLetterOrDigit(ch)) {
          if(start > end){
            return;
          }
          clickableSpan = makeTapSpan(word);
          mSpannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }

      start = end;
      end = boundary.next();
    }

    int removePadding = 0;
    for(Integer deletion : deletedBrackets){
      // Each earlier deletion removed two characters, so later recorded positions shift left by
      // two per deletion. For example, 4 becomes 2 after the first pair goes.
      mSpannableString.delete(deletion-(removePadding*2), (deletion+2)-(removePadding*2));
      removePadding++;
    }
  }

  /**
   * A tap sends a lookup command holding the tapped text through the activity, with an empty first
   * argument.
   */
  private ClickableSpan makeTapSpan(final String text){
    ClickableSpan cSpan = new ClickableSpan() {
      public void onClick(View view) {
        Log.d("tapped on 1:", text);
        String msg = "acox tap2lookup2 " + text;
        view.setSelected(true);
        ((VocabularyActivity)activity).sendMessage("", msg);
      }

      // The empty override skips ClickableSpan's default colour and underline, so tap words look
      // like plain text.
      public void updateDrawState(TextPaint textPaint) {}
    };

    return cSpan;
  }

  /**
   * Captures pendingMessage when called, so later getView calls that change the field do not
   * redirect this response. On success the body is decoded as UTF-8, its HTML is reduced to plain
   * text, and the result is stored in the message, saved and refreshed. The next bind then shows
   * that text instead of loading again. On failure the message keeps its load tags, so the next
   * bind starts another request.
   */
  public void loadRemoteText(String url) {
    final ChatMessage target = pendingMessage;
    AsyncHttpClient client = new AsyncHttpClient();
    client.get(url, new AsyncHttpResponseHandler() {

      @Override
      public void onStart() { }

      @Override
      public void onRetry(int statusCode) { }

      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
          String html = new String(response, "UTF-8");
          html = Html.fromHtml(html).toString();
          target.setMessage(html);
          activity.saveMessage(target);
          notifyActivity();
        } catch (Exception e) {
          // NOOP
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

      }


    });
  }
}
