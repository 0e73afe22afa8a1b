/*
 * Feeds a chat ListView from its own message list, which it keeps in step with the ArrayAdapter
 * storage, and builds each row by message kind: image, pinned system, news with image, plain
 * isMine text, or outgoing text with a time. Message HTML becomes spans, links are restyled as
 * ChatLinkSpan, and words or [[phrases]] become tappable lookups sent to the activity. Images load
 * through Picasso with ChatImageTransform, which reads metrics. A <load> body is fetched
 * asynchronously into the message held in pendingMessage, then saved and the list refreshed.
 * getCount and getItem read only the local list, so changes must go through addMessage and
 * removeMessage.
 */
package com.zalnolor.listening;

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

public class ChatAdapter extends ArrayAdapter<ChatMessage> {
    
	Context context;		
	/**
	 * Source for getCount, getItem and getView; the superclass copy is only updated alongside it.
	 */
	List<ChatMessage> messages = new ArrayList<ChatMessage>();
	final ListeningActivity activity;
	/**
	 * Set by getView just before fetchHtml, which reads it once when the request starts.
	 */
	ChatMessage pendingMessage;
    /**
     * Read by ChatImageTransform for widthPixels when sizing images.
     */
    DisplayMetrics metrics;
	
	/**
	 * Routes ArrayAdapter.add into addMessage; addMessage calls super.add, so this does not
	 * recurse.
	 */
	@Override
	public void add(ChatMessage message) {
		this.addMessage(message);
	}
	
	@Override
	public ChatMessage getItem(int i) {
		return this.getMessageAt(i);
	}
	
	@Override
	public void remove(ChatMessage message) {
		this.removeMessage(message);
	}

	public ChatAdapter(Context context, ListeningActivity activity, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
        metrics = context.getResources().getDisplayMetrics();
		this.activity = activity;
	}
	
	/**
	 * Appends a message and settles the previous last one: a pinned one is removed from both
	 * lists, otherwise its msg: links are greyed out. If any step throws, the exception is logged
	 * and the new message is not added.
	 */
	public void addMessage(ChatMessage message) {
		try {
			// A date label is set on the first message and whenever the date differs from the
			// previous message's date.
			if (messages.size() == 0) {
				message.updateDateLabel();
			} else if (!messages.get(messages.size()-1).getDate().equals(
					message.getDate())) {
				message.updateDateLabel();
			}
			int sz = messages.size();
			if (sz > 0) {
				ChatMessage latest = messages.get(sz-1); 
				// A pinned message only lives until the next message arrives.
				if (latest.getPinned()) {
					messages.remove(sz-1);
					super.remove(latest);
				} else {
					String lastMessage = latest.getMessage();
					if (lastMessage.contains("msg:")) {
						messages.remove(sz-1);
						// Turns each msg: link into grey text so older choices can no longer be
						// tapped, e.g. <a href="msg:x">Yes</a> becomes <font
						// color="gray">Yes</font>. The message object is edited in place, so the
						// superclass copy changes too; only the local list is re-appended.
						latest.setMessage(lastMessage.replaceAll("<a href=\"msg:[^>]+>(.*?)</a>", "<font color=\"gray\">$1</font>"));
						messages.add(latest);
					}
				}
			}
			messages.add(message);
			super.add(message);
		} catch (Exception e) {
        	Log.i("ERRROR", e.getMessage());
			// just in case
		}
	}
	public void removeMessage(ChatMessage message) {
		messages.remove(message);
		super.remove(message);
	}
	/**
	 * Drops the last message only if it is pinned; an empty list or an unpinned tail is left
	 * alone.
	 */
	public void removeTrailingSystemMessage() {
		int sz = messages.size();
		if (sz > 0) {
			ChatMessage latest = messages.get(sz-1); 
			if (latest.getPinned()) {
				messages.remove(sz-1);
				super.remove(latest);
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
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row;
		ChatMessage chatMessage = getMessageAt(position);
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String msgTxt = chatMessage.getMessage();
    	TextView txtView;

    	if (chatMessage.isMine()) {
    		// isMine messages use the incoming layouts. The news tag is matched
    		// case-insensitively, so news text that also has an image goes to the news branch
    		// instead.
    		if (!msgTxt.toLowerCase().startsWith(HelloAcoApp.newsMessageTag) && isImageTag(msgTxt)) {
    			// Elements are remaining text, src, href, width and onErrorMessage; width must
    			// parse as an integer, or Integer.parseInt throws.
    			final String[] imageData = parseImageTag(msgTxt);
    			row = inflater.inflate(R.layout.activity_chat_incoming_img, parent, false);
    			ImageView imageView = (ImageView)row.findViewById(R.id.incomingImg);
    			msgTxt = imageData[0];
    			final String url = imageData[2];
    			final int percent = Integer.parseInt(imageData[3]);
    			// The message id is compared with HelloAcoApp.lastPingTime when the image arrives:
    			// a difference of 0 to 9 (id 1005 against 1000 gives 5) scrolls and clears
    			// lastPingTime.
    			final long timestamp = chatMessage.getId();

    			try {
    				RequestCreator req = Picasso.with(context).load(imageData[1]);
    				// The loading placeholder is skipped when the source names mt-logo.png.
    				if (!imageData[1].contains("mt-logo.png")) {
    					req = req.placeholder(R.drawable.loading);
    				}
    				req.transform(new ChatImageTransform(ChatAdapter.this, percent)).into(
    						imageView, new Callback() {

    							@Override
    							public void onSuccess() {
    								long now = timestamp - HelloAcoApp.lastPingTime;
    								if (now >= 0 && now < 10) {
    									// Scrolls one row above only when this row is past index 1
    									// and among the last three: with 10 messages, only
    									// positions 8 and 9 qualify.
    									if (position > 1 && position > messages.size()-3) {
    										activity.scrollToPosition(position-1);
    									}
    									HelloAcoApp.lastPingTime = 0;
    								}
    								if (HelloAcoApp.autoSend) {
    									if (position > 1 && position > messages.size()-3) {
    										activity.scrollToPosition(position-1);
    									}
    								}
    							}

    							@Override
    							public void onError() {
    							}
    						});
    			} catch (Exception e) {
    			}
    			// A tap opens the image's href in WebActivity; an empty or missing href does
    			// nothing.
    			imageView.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					if (url != null && !url.isEmpty()) {
    						try {
    							Intent intent = new Intent(context, WebActivity.class);
    							intent.putExtra("url_msg", url);
    							context.startActivity(intent);
    						} catch (Exception e) {
    							// ignore
    						}
    					}
    				}
    			});
    		} else if (chatMessage.getPinned()) {
    			row = inflater.inflate(R.layout.activity_chat_sys, parent, false);
    		} else if (msgTxt.toLowerCase().startsWith(HelloAcoApp.newsMessageTag)) {
    			// The news tag is stripped before parsing, and parseNewsTag returns four elements
    			// with no error message.
    			msgTxt = msgTxt.substring(HelloAcoApp.newsMessageTag.length()).trim();
    			final String[] imageData = parseNewsTag(msgTxt);
    			row = inflater.inflate(R.layout.activity_chat_incoming_news, parent, false);
    			ImageView imageView = (ImageView)row.findViewById(R.id.incomingImg);
    			msgTxt = imageData[0];
    			final String url = imageData[2];
    			final int percent = Integer.parseInt(imageData[3]);

    			final long timestamp = chatMessage.getId();

    			try {
    				Picasso.with(context).load(imageData[1])
    				.placeholder(R.drawable.loading)
    				.transform(new ChatImageTransform(ChatAdapter.this, percent))
    				.into(
    						imageView, new Callback() {
    							@Override
    							public void onSuccess() {
    								long now = timestamp - HelloAcoApp.lastPingTime;
    								if (now >= 0 && now < 10) {
    									// News images refresh the whole list through the activity
    									// instead of scrolling.
    									refreshAfterLoad();
    									HelloAcoApp.lastPingTime = 0;
    								}
    								if (HelloAcoApp.autoSend) {
    									refreshAfterLoad();
    								}
    							}

    							@Override
    							public void onError() {
    							}
    						});
    			} catch (Exception e) {
    			}
    			imageView.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					if (url != null && !url.isEmpty()) {
    						try {
    							Intent intent = new Intent(context, WebActivity.class);
    							intent.putExtra("url_msg", url);
    							context.startActivity(intent);
    						} catch (Exception e) {
    							// ignore
    						}
    					}
    				}
    			});
    		} else {
    			row = inflater.inflate(R.layout.activity_chat_incoming1, parent, false);
    		}
    		// Every isMine layout above must provide incomingMessage1, incomingTodayDiv and
    		// incomingDivTxt.
    		txtView = (TextView)row.findViewById(R.id.incomingMessage1);
    		if (chatMessage.getDateLabel() != null) {
    			row.findViewById(R.id.incomingTodayDiv).setVisibility(View.VISIBLE);
    			((TextView) row.findViewById(R.id.incomingDivTxt)).setText(chatMessage.getDateLabel());
    		}

    	} else {

    		// Outgoing rows also show the message time, and their date divider uses the outgoing
    		// ids.
    		row = inflater.inflate(R.layout.activity_chat_outgoing1, parent, false);
    		txtView = (TextView)row.findViewById(R.id.outgoingMessage1);
    		((TextView)row.findViewById(R.id.outgoingMsgTime)).setText(chatMessage.getTime());
    		if (chatMessage.getDateLabel() != null) {
    			row.findViewById(R.id.outgoingTodayDiv).setVisibility(View.VISIBLE);
    			((TextView) row.findViewById(R.id.outgoingDivTxt)).setText(chatMessage.getDateLabel());
    		}
    	}
    	// <load>URL</load> shows a placeholder and fetches URL into this message. Every draw of
    	// the row while the text still starts with <load> starts another fetch, for the message
    	// held in pendingMessage when it starts.
    	if (msgTxt.startsWith("<load>") && msgTxt.contains("</load>")) {
    		// Takes the text between the markers, so <load>U</load>tail fetches U.
    		String fetchURL = msgTxt.substring("<load>".length(), msgTxt.indexOf("</load>"));
    		try {
    			setFormattedText(txtView, "<font color=\"grey\">Loading...</font>");
    			pendingMessage = chatMessage;
                fetchHtml(fetchURL);
    		} catch (Exception e) {
    			// ignore
    		}
    	} else {
        	setFormattedText(txtView, msgTxt);
    	}
		return row;
	}

	/**
	 * Takes the first self-closing <img .../> and reads src, href and width from it. A missing
	 * attribute gives an empty string, except width, which defaults to "100". Matching is
	 * case-sensitive and the tag must sit on one line. Without a match the text comes back
	 * unchanged with empty src and url; otherwise every copy of that exact tag text is removed.
	 */
	private String[] parseNewsTag(String msgTxt) {
		String img = "";
		String src = "";
		String url = "";
		String width = "100";
		String matchExp = "<img(.+?)/>";
		Pattern pattern = Pattern.compile(matchExp);
		Matcher matcher = pattern.matcher(msgTxt);
		if (matcher.find()) {
			img = matcher.group(0);
		}
		matchExp = "src=\"(.+?)\"";
		Matcher matcher1 = Pattern.compile(matchExp).matcher(img);
		if (matcher1.find()) {
			src = matcher1.group(1);
		}
		matchExp = "href=\"(.+?)\"";
		Matcher matcher2 = Pattern.compile(matchExp).matcher(img);
		if (matcher2.find()) {
			url = matcher2.group(1);
		}
		matchExp = "width=\"(.+?)\"";
		Matcher matcher3 = Pattern.compile(matchExp).matcher(img);
		if (matcher3.find()) {
			width = matcher3.group(1);
		}          
		return new String[] { msgTxt.replace(img, ""), src, url, width };
	}


	/**
	 * Swaps a URLSpan for a ChatLinkSpan over the same range and flags, then colors the range with
	 * the span's color or #33b5e5. A color that Color.parseColor rejects leaves the link with no
	 * color span.
	 */
	protected void styleLink(boolean underline, SpannableStringBuilder strBuilder, URLSpan span) {
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		String link = span.getURL();
		ChatLinkSpan clickable = new ChatLinkSpan(this, link, underline);
		// This check comes before any span change, so a reversed range keeps its original URLSpan.
		if (start > end) {
			return;
		}
		strBuilder.setSpan(clickable, start, end, flags);
		strBuilder.removeSpan(span);
		if (clickable.getColor() != null && !clickable.getColor().isEmpty()) {
			try {
				strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(clickable.getColor())), start, end, flags);
			} catch (Exception e) {
			}
		} else {
			try {
				strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")), start, end, flags);
			} catch (Exception e) {
			}
		}
	}


	/**
	 * The <a-without-underline/> marker anywhere turns off underlines for every link in the
	 * message. <nolookup/>, matched case-insensitively, at the very start renders the whole
	 * message with links but no word lookup. Elsewhere, only the text before it gets word lookup
	 * and the text from the marker on is appended as-is: "Hi <nolookup/>there" gives lookup on "Hi
	 * " only. Empty text leaves the TextView untouched.
	 */
	protected void setFormattedText(TextView textView, String msgTxt) {
		boolean showUnderline = (msgTxt.contains("<a-without-underline/>") ? false : true);
		int pos = msgTxt.toLowerCase().indexOf("<nolookup/>");
		String unlink = "";
		if (pos > -1) {
			unlink = msgTxt.substring(pos);
			if (pos == 0) {
				CharSequence sequence = Html.fromHtml(msgTxt, null, new HtmlTagHandler());
				SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
				URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);   
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				for(URLSpan span : urls) {
					styleLink(showUnderline, strBuilder, span);
				}
				// Any failure in TextFormatter leaves the TextView without this text.
				try {
					textView.setText(TextFormatter.format(context, strBuilder, textView.getLineHeight()));
				} catch (Exception e) {
					// ignore
				}                
				return;
			} else {
				msgTxt = msgTxt.substring(0, pos);
			}
		}
		if (!msgTxt.isEmpty()) {
			CharSequence sequence = Html.fromHtml(msgTxt, null, new HtmlTagHandler());
			SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
			URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);   
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			for(URLSpan span : urls) {
				styleLink(showUnderline, strBuilder, span);
			}
			// If word linking throws, setText is skipped as well.
			try {
				// apply "linkification" at word level
				linkifyWords(strBuilder, sequence);
				textView.setText(TextFormatter.format(context, strBuilder, textView.getLineHeight()));
			} catch (Exception e) {
				// ignore if not valid
			}
			if (!unlink.isEmpty()) {
				CharSequence unlinkSequence = Html.fromHtml(unlink);
				SpannableStringBuilder unlinkBuilder = new SpannableStringBuilder(unlinkSequence);
				urls = unlinkBuilder.getSpans(0, unlinkSequence.length(), URLSpan.class);   
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				for(URLSpan span : urls) {
					styleLink(showUnderline, unlinkBuilder, span);
				}
				// The second setText replaces the first; append also changes strBuilder in place.
				textView.setText(TextFormatter.format(context, strBuilder.append(unlinkBuilder), textView.getLineHeight()));
			}
		}
	}

	
	private boolean isImageTag(String msgTxt) {
		// A case-insensitive test, while parseImageTag matches <img case-sensitively.
		return msgTxt.toLowerCase().contains("<img");
	}

	/**
	 * Same as parseNewsTag, with onErrorMessage added as a fifth element, empty when it is absent.
	 */
	private String[] parseImageTag(String msgTxt) {
		String img = "";
		String src = "";
		String url = "";
		String width = "100";
		String errorMsg = "";
		String matchExp = "<img(.+?)/>";
		Pattern pattern = Pattern.compile(matchExp);
		Matcher matcher = pattern.matcher(msgTxt);
		if (matcher.find()) {
		    img = matcher.group(0);
		}
		matchExp = "src=\"(.+?)\"";
		Matcher matcher1 = Pattern.compile(matchExp).matcher(img);
		if (matcher1.find()) {
		    src = matcher1.group(1);
		}
		matchExp = "href=\"(.+?)\"";
		Matcher matcher2 = Pattern.compile(matchExp).matcher(img);
		if (matcher2.find()) {
		    url = matcher2.group(1);
		}
		matchExp = "width=\"(.+?)\"";
		Matcher matcher3 = Pattern.compile(matchExp).matcher(img);
		if (matcher3.find()) {
		    width = matcher3.group(1);
		}          
		matchExp = "onErrorMessage=\"(.+?)\"";
		Matcher matcher4 = Pattern.compile(matchExp).matcher(img);
		if (matcher4.find()) {
			errorMsg = matcher4.group(1);
		}
		return new String[] { msgTxt.replace(img, ""), src, url, width, errorMsg };
	}
	
	final void refreshAfterLoad() {
		activity.refreshList();
	}
	
	/**
	 * Walks word boundaries over the plain text and puts a lookup span on each segment that starts
	 * with a letter or digit. "[[" starts a phrase that gathers segments until "]" is followed by
	 * another "]". The phrase gets one span, and the marker positions are recorded for deletion.
	 * Offsets come from text but are applied to strBuilder, so both must hold the same characters.
	 * An early return skips every marker deletion.
	 */
	private void linkifyWords(SpannableStringBuilder strBuilder, CharSequence text) {
		BreakIterator words = BreakIterator.getWordInstance(Locale.US);
		String textStr = text.toString();
		words.setText(textStr);
		int start = words.first();
		String leading = "";
		int wordEndPos = 0;
		int end = words.next();
		List<Integer> replacements = new ArrayList<Integer>();
		boolean inLink = false;
		int wordStartPos = 0;
		while (end != BreakIterator.DONE) {
			String word = textStr.substring(start, end);
			if (inLink) {
				if (!word.equals("]")) {
					leading += word;
					start = end;
					end = words.next();
					continue;
				}
				try {
					char c = textStr.charAt(start + 1);
					if (c == ']') {
						wordEndPos = start + 2;
						end = words.next();
						inLink = false;
					} 
				} catch (Exception e) {
					// do nothing
				}
			} else if (word.startsWith("[") && start + 1 < textStr.length() && (textStr.charAt(start + 1) == '[')) {
				// "[[" opens a phrase that is looked up as a whole
				inLink = true;
				// This takes the boundary after the second "[" as the phrase start and the next
				// boundary as the end of its first segment.
				int afterBrackets = words.next();
				end = words.next();
				leading = "";
				wordStartPos = start;
				start = afterBrackets;
				continue;
			}
			// A finished phrase spans between the markers. For "a [[big cat]] b", with one
			// boundary per bracket, the span covers 4..11 and offsets 2 and 11 are recorded.
			if (!leading.isEmpty()) {
				ClickableSpan clickable = createLookupSpan(leading);
				int s = wordStartPos + 2;
				int e = wordEndPos - 2;
				if (s > e) {
					return;
				}
				strBuilder.setSpan(clickable, wordStartPos + 2, wordEndPos - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				replacements.add(wordStartPos);
				replacements.add(wordEndPos - 2);
				leading = "";
			} else if (Character.isLetterOrDigit(word.charAt(0))) {
				ClickableSpan clickable = createLookupSpan(word);
				if (start > end) {
					return;
				}
				strBuilder.setSpan(clickable, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			start = end;
			end = words.next();
		}
		// drop the "[[" and "]]" markers, shifting for those already removed
		int removed = 0;
		// Offsets are recorded in increasing order, and each earlier deletion shifts later ones
		// left by 2. In the example, 2..4 is deleted, then 11 becomes 9 and 9..11 is deleted,
		// leaving "a big cat b" with the span moved to 2..9.
		for (int n: replacements) {
			n = n - (2 * removed);
			strBuilder.delete(n, n+2);
			removed++;
		}
	}
	
	/**
	 * A tap sends "acox tap2lookup2 " plus the term as the bot command, with an empty user text,
	 * and marks the widget selected. The empty updateDrawState keeps these words drawn like plain
	 * text, without the usual link color and underline.
	 */
	private ClickableSpan createLookupSpan(final String s) {
		
		return new ClickableSpan() {
			
			final String lookupText = s;
			final String term = lookupText;

			@Override
			public void onClick(View widget) {
				Log.d("tapped on 1:", term);
				String botCommand = "acox tap2lookup2 " + term;
				widget.setSelected(true);
        		activity.handleInteraction("", botCommand);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
			}
			
		};
	}

	
	
	/**
	 * On success the body is read as UTF-8, its HTML is stripped to plain text, and the result is
	 * stored in the message pending when the request started. The message is then saved and the
	 * list refreshed; failures leave the message unchanged.
	 */
	public void fetchHtml(String msgTxt) {
		// Captured now, because later getView calls may overwrite pendingMessage before the
		// response arrives.
		final ChatMessage target = pendingMessage;
		AsyncHttpClient client = new AsyncHttpClient();
	    client.get(msgTxt, new AsyncHttpResponseHandler() {

	      @Override
	      public void onStart() {
	      }

	      @Override
	      public void onSuccess(int statusCode, Header[] headers, byte[] response) {
	    	try {
				// The body is decoded as UTF-8 whatever charset the response declares.
				String str = new String(response, "UTF-8");
				str = Html.fromHtml(str).toString();
				target.setMessage(str);
				activity.saveMessage(target);
				refreshAfterLoad();
			} catch (Exception e) {
				// ignore
			}
	      }

	      @Override
	      public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
	      }

	      @Override
	      public void onRetry(int statusCode) {
	      }
	    });
	}
}
