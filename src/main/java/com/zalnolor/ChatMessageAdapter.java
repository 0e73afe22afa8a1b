/*
 * Backs the chat ListView with its own message list. It overrides add, remove, getItem and
 * getCount, so those calls go to that list, and it mirrors adds and removes into the ArrayAdapter.
 * Each stored message gets a date label when the date changes. A message with isMine() set gets an
 * HTML link suffix pointing at msg-op, which is stripped from the previous last message when the
 * next one arrives. A pinned last message is dropped instead. getView picks a row layout, loads
 * images with Picasso and renders HTML through setMessageText, which builds link and tap-to-lookup
 * spans that call back into ChatActivity.
 */
package com.zalnolor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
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

public class ChatMessageAdapter extends ArrayAdapter {
	Context context;
	DisplayMetrics displayMetrics;
	/**
	 * The list that getCount, getItem and getView read. addMessage and removeMessage also update
	 * the superclass list, but append edits only this one.
	 */
	List<ChatMessage> messages = new ArrayList<ChatMessage>();
	final ChatActivity chatActivity;
	/**
	 * Set by getView just before fetchMessageHtml, which copies it when the request starts. A
	 * later getView may overwrite it before an earlier response arrives.
	 */
	ChatMessage loadingMessage;
	
	@Override
	public void add(Object message) {
		this.addMessage((ChatMessage) message);
	}
	
	@Override
	public Object getItem(int index) {
		return this.getMessageAt(index);
	}
	
	@Override
	public void remove(Object message) {
		this.removeMessage((ChatMessage) message);
	}
	
	public ChatMessageAdapter(Context context, ChatActivity chatActivity, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
		this.displayMetrics = context.getResources().getDisplayMetrics();
		this.chatActivity = chatActivity;
	}
	
	public void addMessage(ChatMessage message) {
		// All later edits go to the object returned by copy(), and that object is the one stored,
		// not the argument.
		message = message.copy();
		
		try {
			// manage date labels
			if (messages.size() == 0) {
				message.updateDateLabel();
			} else {
				ChatMessage lastMessage = messages.get(messages.size() - 1);
				String lastMessageDate = lastMessage.getDate();
				
				if (!lastMessageDate.equals(message.getDate())) {
					message.updateDateLabel();
				}
			}
			
			// Settles the previous last message before the new one is added. A pinned one is
			// removed from both lists, so a pinned message lasts only until the next add.
			// Otherwise its msg-op suffix is stripped, and it is removed and put back at the end.
			int index = messages.size();
			if (index > 0) {
				ChatMessage cmessage = messages.get(index - 1);
				if (cmessage.getPinned()) {
					messages.remove(index - 1);
					super.remove(cmessage);
				} else {
					String str = cmessage.getMessage().replace(
							"&nbsp;&nbsp;<a href=\"msg-op\"><big><b>&#11193;</b></big></a> ", "");
					messages.remove(index - 1);
					cmessage.setMessage(str);
					messages.add(cmessage);
				}
			}
			
			// Zalnolor message add link
			String msg = message.getMessage();
			// The suffix is added only when stripTags leaves visible text and the language is
			// supported. Link-only, news and image messages get "" from stripTags, so they never
			// get it.
			if (message.isMine() && !message.getPinned() && !message.getArchived()
					&& !msg.startsWith("<notts/>")
					&& !msg.toLowerCase().startsWith(HelloAcoApp.newsMessageTag)) {
				if (!stripTags(msg).isEmpty() && HelloAcoApp.isLanguageSupported()) {
					msg += "&nbsp;&nbsp;<a href=\"msg-op\"><big><b>&#11193;</b></big></a> ";
					message.setMessage(msg);
				}
			} else if (message.isMine() && !message.getPinned()) {
				if (!stripTags(msg).isEmpty() && HelloAcoApp.isLanguageSupported()) {
					msg += "&nbsp;&nbsp;<a href=\"msg-op\"><big><b>&#11193;</b></big></a> ";
				}
				message.setMessage(msg);
			}
			
			messages.add(message);
			super.add(message);
		} catch (Exception ex) {
			Log.i("ERRROR", ex.getMessage());
		}
	}
	
	/**
	 * Returns "" at once for text starting with an http anchor or the news tag, or containing
	 * "<img ". Otherwise it drops each anchor together with its content, then every other tag, and
	 * trims. For example, 'Hi <a href="x">there</a> <b>you</b>' gives 'Hi  you'. The dots in these
	 * patterns do not match line breaks.
	 */
	private String stripTags(String html) {
		if (html.startsWith("<a href=\"http"))
			return "";
		if (html.toLowerCase().startsWith(HelloAcoApp.newsMessageTag))
			return "";
		if (html.toLowerCase().contains("<img "))
			return "";
		String tagRe = "<(.*?)>";
		html = html.replaceAll("<a(.*?)</a>", "");
		html = html.replaceAll(tagRe, "");
		return html.trim();
	}
	
	/**
	 * Joins the text onto the last message with <br/> after removing its msg-op suffix, and the
	 * suffix is not added back. A pinned last message is removed instead and the text is not added
	 * anywhere. An empty list is left unchanged.
	 */
	public void append(String message) {
		try {
			int index = messages.size();
			if (index > 0) {
				ChatMessage cmessage = messages.get(index - 1);
				if (cmessage.getPinned()) {
					messages.remove(index - 1);
					super.remove(cmessage);
				} else {
					String str = cmessage.getMessage().replace(
							"&nbsp;&nbsp;<a href=\"msg-op\"><big><b>&#11193;</b></big></a> ", "");
					messages.remove(index - 1);
					str += "<br/>" + message;
					cmessage.setMessage(str);
					messages.add(cmessage);
				}
			}
		} catch (Exception ex) {
			Log.i("ERRROR", ex.getMessage());
		}
	}
	
	/**
	 * Removes the first element equal to the argument, using equals, from both lists.
	 */
	public void removeMessage(ChatMessage message) {
		this.messages.remove(message);
		super.remove(message);
	}
	
	/**
	 * Drops the last message only when it is pinned. Any other last message stays.
	 */
	public void removeLastSysMessage() {
		int index = messages.size();
		if (index > 0) {
			ChatMessage cmessage = messages.get(index - 1);
			if (cmessage.getPinned()) {
				messages.remove(index - 1);
				super.remove(cmessage);
			}
		}
	}
	
	@Override
	public int getCount() {
		return this.messages.size();
	}
	
	public ChatMessage getMessageAt(int index) {
		return this.messages.get(index);
	}
	
	/**
	 * Inflates a new row on every call and does not reuse v. The message text is rendered after
	 * the layout branch, so every layout must contain the text view it looks up.
	 */
	@Override
	public View getView(final int index, View v, ViewGroup parent) {
		View row = null;
		ChatMessage chatMessage = getMessageAt(index);
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		TextView messageText = null;
		TextView timeText = null;
		String msgDate = null;
		String msg = chatMessage.getMessage();
		
		// Rows with isMine() set use the incoming layouts, and other rows use the outgoing layout
		// with a time stamp. Branch order matters: a non-news image comes first, then pinned, then
		// news, then plain text.
		if (chatMessage.isMine()) {
			if (!msg.toLowerCase().startsWith(HelloAcoApp.newsMessageTag) && containsImage(msg)) {
				// details holds the text without the img tag, then the tag's src, href and width,
				// then onErrorMessage.
				String[] details = parseImageMessage(msg);
				
				msg = details[0];
				row = inflater.inflate(R.layout.activity_chat_incoming_img, parent, false);
				
				final ImageView imgView = (ImageView) row.findViewById(R.id.incomingImg);
				final String link = details[2];
				// The width comes from the tag's width attribute and defaults to "100" when the
				// attribute is missing.
				final int width = Integer.parseInt(details[3]);
				final long id = chatMessage.getId();
				
				try {
					RequestCreator imgReq = Picasso.with(context).load(details[1]);
					
					// A src containing mt-logo.png loads with no loading placeholder. Every other
					// image shows R.drawable.loading first.
					if (!details[1].contains("mt-logo.png")) {
						imgReq = imgReq.placeholder(R.drawable.loading);
					}
					
					imgReq.transform(new ScaleTransform(this, width)).into(imgView, new Callback() {
						@Override
						public void onSuccess() {
							// An id from 0 to 9 above lastPingTime counts as a match; for example,
							// id 1005 with lastPingTime 1000 gives 5. The list then scrolls to
							// index-1 if index > 1 and the row is among the last three, and
							// lastPingTime resets to 0 so later loads don't match again. With 10
							// messages, only indexes 8 and 9 scroll.
							long delay = id - HelloAcoApp.lastPingTime;
							if (delay >= 0 && delay < 10) {
								if (index > 1) {
									if (index > messages.size() - 3)
										chatActivity.scrollToPosition(index - 1);
								}
								HelloAcoApp.lastPingTime = 0L;
							}
							
							if (HelloAcoApp.autoSend) {
								if (index > 1) {
									if (index > messages.size() - 3)
										chatActivity.scrollToPosition(index - 1);
								}
							}
						}
						
						@Override
						public void onError() {
						}
					});
				} catch (Exception ex) {
				}
				
				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (link == null || link.isEmpty())
							return;
						try {
							Intent intent = new Intent(context, WebActivity.class);
							intent.putExtra("url_msg", link);
							context.startActivity(intent);
						} catch (Exception ex) {
						}
					}
					
				});
			} else if (chatMessage.getPinned()) {
				row = inflater.inflate(R.layout.activity_chat_sys, parent, false);
			} else if (msg.toLowerCase().startsWith(HelloAcoApp.newsMessageTag)) {
				// The news tag is cut off first, so parseNewsMessage sees only the body. On a
				// successful load, news rows call refreshChat instead of scrolling.
				msg = msg.substring(HelloAcoApp.newsMessageTag.length()).trim();
				String[] details = parseNewsMessage(msg);
				
				msg = details[0];
				row = inflater.inflate(R.layout.activity_chat_incoming_news, parent, false);
				
				final ImageView imgView = (ImageView) row.findViewById(R.id.incomingImg);
				final String link = details[2];
				final int width = Integer.parseInt(details[3]);
				final long id = chatMessage.getId();
				
				try {
					RequestCreator imgReq = Picasso.with(context).load(details[1]);
					
					imgReq = imgReq.placeholder(R.drawable.loading);
					
					imgReq.transform(new ScaleTransform(this, width)).into(imgView, new Callback() {
						@Override
						public void onSuccess() {
							long delay = id - HelloAcoApp.lastPingTime;
							if (delay >= 0 && delay < 10) {
								refreshChat();
								HelloAcoApp.lastPingTime = 0L;
							}
							
							if (HelloAcoApp.autoSend) {
								refreshChat();
							}
						}
						
						@Override
						public void onError() {
						}
					});
				} catch (Exception ex) {
				}
				
				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (link == null || link.isEmpty())
							return;
						try {
							Intent intent = new Intent(context, WebActivity.class);
							intent.putExtra("url_msg", link);
							context.startActivity(intent);
						} catch (Exception ex) {
						}
					}
					
				});
			} else {
				row = inflater.inflate(R.layout.activity_chat_incoming1, parent, false);
			}
			
			// The same view ids are looked up whichever of the incoming layouts was inflated.
			messageText = (TextView) row.findViewById(R.id.incomingMessage1);
			msgDate = chatMessage.getDateLabel();
			if (msgDate != null) {
				row.findViewById(R.id.incomingTodayDiv).setVisibility(View.VISIBLE);
				TextView dateText = (TextView) row.findViewById(R.id.incomingDivTxt);
				dateText.setText(msgDate);
			}
		} else {
			row = inflater.inflate(R.layout.activity_chat_outgoing1, parent, false);
			messageText = (TextView) row.findViewById(R.id.outgoingMessage1);
			timeText = (TextView) row.findViewById(R.id.outgoingMsgTime);
			timeText.setText(chatMessage.getTime());
			
			msgDate = chatMessage.getDateLabel();
			if (msgDate != null) {
				row.findViewById(R.id.outgoingTodayDiv).setVisibility(View.VISIBLE);
				TextView dateText = (TextView) row.findViewById(R.id.outgoingDivTxt);
				dateText.setText(msgDate);
			}
		}
		
		// '<load>url</load>' shows a placeholder and fetches the body. Each redraw fetches again
		// until the response replaces the text of the row that asked for it.
		// Without '</load>' the text shows as it is.
		if (msg.startsWith("<load>") && msg.contains("</load>")) {
			// For example, '<load>u</load>' gives the url 'u'. Anything after </load> is not shown
			// while "Loading..." is displayed.
			final String url = msg.substring("<load>".length(), msg.indexOf("</load>"));
			try {
				setMessageText(messageText, "<font color=\"grey\">Loading...</font>");
				loadingMessage = chatMessage;
				fetchMessageHtml(url);
			} catch (Exception ex) {
			}
		} else {
			setMessageText(messageText, msg);
		}
		
		return row;
	}
	
	/**
	 * Finds the first "<img ... />" tag and returns the text without it, then src, href and width.
	 * A missing attribute gives "", except width, which gives "100". With no img tag, link stays
	 * "", and replacing "" with "" leaves the text unchanged.
	 */
	private String[] parseNewsMessage(String msg) {
		String link = "";
		
		String imgSrc = "";
		String imgLink = "";
		String imgWidth = "100";
		
		Pattern p = Pattern.compile("<img(.+?)/>");
		Matcher m = p.matcher(msg);
		
		if (m.find())
			link = m.group(0);
			
		p = Pattern.compile("src=\"(.+?)\"");
		m = p.matcher(link);
		
		if (m.find())
			imgSrc = m.group(1);
			
		p = Pattern.compile("href=\"(.+?)\"");
		m = p.matcher(link);
		
		if (m.find())
			imgLink = m.group(1);
			
		p = Pattern.compile("width=\"(.+?)\"");
		m = p.matcher(link);
		
		if (m.find())
			imgWidth = m.group(1);
			
		String[] details = new String[4];
		
		details[0] = msg.replace(link, "");
		details[1] = imgSrc;
		details[2] = imgLink;
		details[3] = imgWidth;
		
		return details;
	}
	
	/**
	 * Swaps a URLSpan for a MessageLinkSpan over the same range and flags. The link is colored
	 * with the span's own color, or with #33b5e5 when it has none. If Color.parseColor rejects the
	 * color string, the range stays uncolored. A start after the end leaves the URLSpan in place.
	 */
	protected void applyLinkSpan(boolean defaultStyle, SpannableStringBuilder spannable,
			URLSpan span, String delimitedText) {
		int start = spannable.getSpanStart(span);
		int end = spannable.getSpanEnd(span);
		int flags = spannable.getSpanFlags(span);
		String url = span.getURL();
		
		MessageLinkSpan spanPad = new MessageLinkSpan(this, url, defaultStyle, delimitedText);
		boolean validRange = start <= end;
		if (validRange) {
			spannable.setSpan(spanPad, start, end, flags);
			spannable.removeSpan(span);
			
			if (spanPad.getColor() != null && !spanPad.getColor().isEmpty()) {
				try {
					spannable.setSpan(new ForegroundColorSpan(Color.parseColor(spanPad.getColor())),
							start, end, flags);
				} catch (Exception ex) {
				}
			} else {
				try {
					spannable.setSpan(
							new ForegroundColorSpan(Color.parseColor("#33b5e5")), start, end, flags);
				} catch (Exception ex) {
				}
			}
		}
	}
	
	/**
	 * Text from <nolookup/> onward is set aside. If the tag is at position 0, the whole text gets
	 * link spans but no lookup spans. Otherwise the part before the tag also gets lookup spans,
	 * and the rest is appended with link spans only. <a-without-underline/> anywhere turns off
	 * underlines for all links.
	 */
	protected void setMessageText(TextView messageText, String msg) {
		boolean defaultStyle = !msg.contains("<a-without-underline/>");
		
		int lidx = msg.toLowerCase().indexOf("<nolookup/>");
		String rightSideText = "";
		if (lidx > -1) {
			rightSideText = msg.substring(lidx);
			if (lidx == 0) {
				Spanned sequence = Html.fromHtml(msg, null, new HtmlTagHandler());
				SpannableStringBuilder spannable = new SpannableStringBuilder(sequence);
				URLSpan[] urlSpans = spannable.getSpans(0, sequence.length(), URLSpan.class);
				messageText.setMovementMethod(LinkMovementMethod.getInstance());
				
				for (URLSpan span : urlSpans) {
					applyLinkSpan(defaultStyle, spannable, span, msg);
				}
				try {
					CharSequence charseq = TextFormatter.format(this.context,
							spannable, messageText.getLineHeight());
					messageText.setText(charseq);
				} catch (Exception e) {
				}
				return;
			} else {
				msg = msg.substring(0, lidx);
			}
		}
		// Empty text, including text that starts with nothing before <nolookup/>, never reaches
		// here; an empty msg leaves the TextView's old content in place.
		if (!msg.isEmpty()) {
			Spanned sequence = Html.fromHtml(msg, null, new HtmlTagHandler());
			SpannableStringBuilder spannable = new SpannableStringBuilder(sequence);
			URLSpan[] urlSpans = spannable.getSpans(0, sequence.length(), URLSpan.class);
			messageText.setMovementMethod(LinkMovementMethod.getInstance());
			
			for (URLSpan span : urlSpans) {
				applyLinkSpan(defaultStyle, spannable, span, msg);
			}
			
			try {
				addLookupSpans(spannable, sequence);
				CharSequence charseq = TextFormatter.format(this.context,
						spannable, messageText.getLineHeight());
				messageText.setText(charseq);
			} catch (Exception e) {
			}
			
			if (!rightSideText.isEmpty()) {
				// The right side is parsed without HtmlTagHandler, unlike the left side.
				Spanned rightsideSequence = Html.fromHtml(rightSideText);
				SpannableStringBuilder rightspannable = new SpannableStringBuilder(
						rightsideSequence);
				URLSpan[] rightspansArr = rightspannable.getSpans(0, rightsideSequence.length(),
						URLSpan.class);
				messageText.setMovementMethod(LinkMovementMethod.getInstance());
				for (URLSpan span : rightspansArr) {
					// At this point msg is the text before <nolookup/>, so a msg-op link on the
					// right sends only the left part.
					applyLinkSpan(defaultStyle, rightspannable, span, msg);
				}
				CharSequence charseq = TextFormatter.format(this.context,
						spannable.append(rightspannable), messageText.getLineHeight());
				messageText.setText(charseq);
			}
		}
	}
	
	private boolean containsImage(String msg) {
		// Case-insensitive check for "<img" anywhere in the text, including plain text.
		if (msg.toLowerCase().contains("<img"))
			return true;
		else
			return false;
	}
	
	/**
	 * Works like parseNewsMessage, with a fifth entry holding the onErrorMessage attribute or "".
	 */
	private String[] parseImageMessage(String msg) {
		String image = "";
		
		String imgSrc = "";
		String imgLink = "";
		String imgWidth = "100";
		String onErrorMessage = "";
		
		Pattern p = Pattern.compile("<img(.+?)/>");
		Matcher m = p.matcher(msg);
		
		if (m.find())
			image = m.group(0);
		
		p = Pattern.compile("src=\"(.+?)\"");
		m = p.matcher(image);
		
		if (m.find())
			imgSrc = m.group(1);
			
		p = Pattern.compile("href=\"(.+?)\"");
		m = p.matcher(image);
		
		if (m.find())
			imgLink = m.group(1);
			
		p = Pattern.compile("width=\"(.+?)\"");
		m = p.matcher(image);
		
		if (m.find())
			imgWidth = m.group(1);
			
		p = Pattern.compile("onErrorMessage=\"(.+?)\"");
		m = p.matcher(image);
		
		if (m.find())
			onErrorMessage = m.group(1);
											
		String[] imgTags = new String[5];
		
		imgTags[0] = msg.replace(image, "");
		imgTags[1] = imgSrc;
		imgTags[2] = imgLink;
		imgTags[3] = imgWidth;
		imgTags[4] = onErrorMessage;
		
		return imgTags;
	}
	
	/**
	 * Asks the activity to refresh on its UI thread, then tells the list the data changed. The
	 * image and HTTP callbacks call this.
	 */
	final void refreshChat() {
		chatActivity.refreshOnUiThread();
		notifyDataSetChanged();
	}
	
	// Every word becomes a tap-to-lookup span; a term wrapped in [[ ]] becomes one span
	// and its brackets are removed afterwards.
	@SuppressWarnings({ "deprecation", "unchecked" })
	private void addLookupSpans(SpannableStringBuilder spannable, CharSequence text) {
		// Walks the word boundaries of the rendered text. The offsets match spannable because
		// applyLinkSpan does not change the text length.
		BreakIterator wordIterator = BreakIterator.getWordInstance(Locale.US);
		String source = text.toString();
		wordIterator.setText(source);
		int start = wordIterator.first();
		int end = wordIterator.next();
		String lookupTerm = "";
		List<Integer> offsetList = new ArrayList<Integer>();
		boolean startTag = false;
		int startTagOffset = 0;
		int lastEndTagOffset = 0;
		while (end != BreakIterator.DONE) {
			String word = source.substring(start, end);
			// Inside a [[ term, words are collected until a "]" that is followed by a second ']'.
			// The term's inner words get no spans of their own.
			if (startTag) {
				if (!word.equals("]")) {
					lookupTerm += word;
					start = end;
					end = wordIterator.next();
					continue;
				} else {
					try {
						char ec = source.charAt(start + 1);
						if (ec == ']') {
							lastEndTagOffset = start + 2;
							end = wordIterator.next();
							startTag = false;
						}
					} catch (Exception ex) {
					}
				}
			} else {
				// A "[" followed by '[' starts a term. The second bracket's segment is skipped,
				// and the term begins at the next word.
				if (word.startsWith("[") && start + 1 < source.length()) {
					char ec = source.charAt(start + 1);
					if (ec == '[') {
						startTag = true;
						int tagEnd = wordIterator.next();
						end = wordIterator.next();
						lookupTerm = "";
						startTagOffset = start;
						start = tagEnd;
						continue;
					}
				}
			}
			
			// The span covers the text between the brackets. For "a [[b c]] d", startTagOffset 2
			// and lastEndTagOffset 9 give span 4..7 ("b c"), and offsets 2 and 7 are recorded.
			if (!lookupTerm.isEmpty()) {
				ClickableSpan tapSpan = createTapSpan(lookupTerm);
				int sOff = startTagOffset + 2;
				int eOff = lastEndTagOffset - 2;
				if (sOff <= eOff) {
					spannable.setSpan(tapSpan, sOff, eOff, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else
					return;
				offsetList.add(startTagOffset);
				offsetList.add(lastEndTagOffset - 2);
				lookupTerm = "";
			} else if (Character.isLetterOrDigit(word.charAt(0))) {
				ClickableSpan tapSpan = createTapSpan(word);
				if (start <= end)
					spannable.setSpan(tapSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				else
					return;
			}
			
			start = end;
			end = wordIterator.next();
		}
		
		// Each deletion shifts later offsets left by 2. In the example above, delete(2,4) removes
		// "[[", then delete(5,7) removes "]]", leaving "a b c d" with the span on "b c".
		int offsetCount = 0;
		for (int offset : offsetList) {
			spannable.delete(offset - 2 * offsetCount, offset + 2 - 2 * offsetCount);
			offsetCount++;
		}
		
	}
	
	/**
	 * The empty updateDrawState keeps lookup words looking like normal text. A tap marks the view
	 * selected and sends "acox tap2lookup2 " plus the word as bot input with empty user text.
	 */
	private ClickableSpan createTapSpan(final String word) {
		return new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint toUpdate) {
			}
			
			@Override
			public void onClick(View view) {
				Log.d("tapped on 1:", word);
				String botInput = "acox tap2lookup2 " + word;
				view.setSelected(true);
				chatActivity.handleUserInput("", botInput);
			}
		};
	}
	
	/**
	 * loadingMessage is read when the request starts, not when the response arrives. On failure
	 * the <load> text stays, so the next redraw fetches again.
	 */
	public void fetchMessageHtml(String url) {
		final ChatMessage target = loadingMessage;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onRetry(int statusCode) {
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// The body is decoded as UTF-8 and flattened by Html.fromHtml, so the stored
					// text has no markup and normally no longer starts with <load>. This stops the
					// refetching.
					String msg = new String(responseBody, "UTF-8");
					msg = Html.fromHtml(msg).toString();
					target.setMessage(msg);
					// Saves the replaced text under the "chat" key before the list refreshes.
					HelloAcoApp.getPreferences().updateMessage("chat", target);
					refreshChat();
				} catch (Exception ex) {
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
}
