package com.zalnolor.speak;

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

/**
 * Keeps its own list `messages` alongside the ArrayAdapter's internal store. getCount and getItem
 * read only `messages`, so every add and remove must update both lists.
 */
public class ChatAdapter extends ArrayAdapter {
	List<ChatMessage> messages = new ArrayList<ChatMessage>();
	Context context;
	final SpeakActivity activity;
	DisplayMetrics metrics;
	ChatMessage pendingMessage = null;	// message waiting for its <load> contents
	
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

		removeMessage((ChatMessage) object);
	}

	public ChatAdapter(Context context, SpeakActivity speakActivity, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
		metrics = context.getResources().getDisplayMetrics();
		activity = speakActivity;
	}

	/**
	 * Sets a date label on the first message, or when the date differs from the last message's
	 * date. The comparison runs before a trailing pinned message is dropped, so a pinned message
	 * that is last is the one compared.
	 */
	public void addMessage(ChatMessage chatMessage) {

		// Show today if first message
		if (this.messages.size() == 0) {
			chatMessage.updateDateLabel();
			// Show date label if its not the same day as the previous message
		} else if (!messages.get(messages.size() - 1).getDate().equals(chatMessage.getDate())) {
			chatMessage.updateDateLabel();
		}

		// Remove the pinned last message if present
		int count = this.messages.size();
		// At most one pinned message sits at the end. A newly added message replaces it rather
		// than following it.
		if (count > 0) {
			ChatMessage lastMessage = this.messages.get(count - 1);
			if (lastMessage.getPinned()) {
				this.messages.remove(count - 1);
				super.remove(lastMessage);
			}
		}
		// `messages` backs getCount and getItem, and super.add keeps the base adapter's store in
		// step.
		this.messages.add(chatMessage);
		super.add(chatMessage);
	}
	
	public void removeMessage(ChatMessage chatMessage) {
		this.messages.remove(chatMessage);
		super.remove(chatMessage);
	}
	
	/**
	 * The same pinned-tail removal as in addMessage, without adding anything.
	 */
	public void removeTrailingSystemMessage() {
		// Remove the pinned last message if present
		int count = this.messages.size();
		if (count > 0) {
			ChatMessage lastMessage = this.messages.get(count - 1);
			if (lastMessage.getPinned()) {
				this.messages.remove(count - 1);
				super.remove(lastMessage);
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
	 * A new layout is inflated on every call and convertView is never reused. For isMine()
	 * messages, branch order decides the layout: a non-news message containing "<img" gets the
	 * image layout even when pinned, and a pinned news message gets the system layout with its
	 * news tag left in the text.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// To get reference to List item
		final ChatMessage chatMessage = getMessageAt(position);
		
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Adjust the view according to incoming or outgoing message
		
		TextView text = null; // reference to the text box of the item layout
		View layout = null;
		String content = chatMessage.getMessage();
		
		if (chatMessage.isMine()) {

			if (!content.toLowerCase().startsWith(HelloAcoApp.newsMessageTag) && isImageMessage(content)) {
				String[] msgWithImageArr = parseImageMessage(content);

				layout = inflater.inflate(R.layout.activity_chat_incoming_img, parent, false);
				
				final ImageView img = (ImageView) layout.findViewById(R.id.incomingImg);
				
				final String url = msgWithImageArr[2]; // link opened on tap
				final long messageId = chatMessage.getId(); // used to position the list on this message
				
				// Any exception raised while setting up the image load, a width that is not a
				// plain integer included, is swallowed, and the ImageView is left without an image.
				try {
					RequestCreator imgRequest = Picasso.with(context).load(msgWithImageArr[1]);
					// Show a loading placeholder except for the logo image
					if (!msgWithImageArr[1].contains("mt-logo.png")) { 
						imgRequest = imgRequest.placeholder(R.drawable.loading);
					}
					
					// Load, resize and display the image
					imgRequest.transform(new BitmapScaler(this, Integer.parseInt(msgWithImageArr[3])))
							.into(img, new Callback() {

						@Override
						public void onSuccess() {
							// scroll to this message if it is the one just received
							long diff = messageId - HelloAcoApp.lastPingTime;
							if ((diff >= 0l) && (diff < 10l)) {
								// Only the last two rows qualify. With 10 messages, positions 8
								// and 9 scroll to 7 or 8. position > 1 keeps the target at 1 or
								// above.
								if ((position > 1) && (position > messages.size() - 3)) { // position right above the last message - so its expanded height can be seen
									activity.scrollToPosition(position - 1);
								}
								// reset the lastPingTime
								HelloAcoApp.lastPingTime = 0l;
							}
						}

						@Override
						public void onError() {
							// fail silently
						}

					});
				} catch (Exception ex) {

				}

				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (url != null && !url.isEmpty()) {
							try {
								Intent i = new Intent(context, WebActivity.class);
								i.putExtra("url_msg", url);
								context.startActivity(i);
							} catch (Exception ex) {

							}
						}
					}

				});
				
				// The bubble text is the message with the img tag cut out.
				content = msgWithImageArr[0];
			} else if (chatMessage.getPinned()) {
				layout = inflater.inflate(R.layout.activity_chat_sys, parent, false);
			} else if (content.toLowerCase().startsWith(HelloAcoApp.newsMessageTag)) {
				
				// The news tag is stripped and the rest trimmed before parsing. The result has
				// four elements, the last being the width.
				String[] msgWithImageArr = parseNewsImage(content.substring(HelloAcoApp.newsMessageTag.length()).trim());
				
				layout = inflater.inflate(R.layout.activity_chat_incoming_news, parent, false);
				
				final ImageView img = (ImageView) layout.findViewById(R.id.incomingImg);
				
				final String url = msgWithImageArr[2]; // link opened on tap
				final long messageId = chatMessage.getId(); // used to position the list on this message
				
				try {
					RequestCreator imgRequest = Picasso.with(context).load(msgWithImageArr[1])
							.placeholder(R.drawable.loading);
					
					// Load, resize and display the image
					imgRequest.transform(new BitmapScaler(this, Integer.parseInt(msgWithImageArr[3])))
							.into(img, new Callback() {

						@Override
						public void onSuccess() {
							// refresh the list if this message is the one just received
							long diff = messageId - HelloAcoApp.lastPingTime;
							if ((diff >= 0l) && (diff < 10l)) {
								// News images refresh the whole list instead of scrolling.
								notifyChanged();
								// reset the lastPingTime
								HelloAcoApp.lastPingTime = 0l;

							}
						}

						@Override
						public void onError() {
							// fail silently
						}

					});
				} catch (Exception ex) {

				}
				
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (url != null && !url.isEmpty()) {
							try {
								Intent i = new Intent(context, WebActivity.class);
								i.putExtra("url_msg", url);
								context.startActivity(i);
							} catch (Exception ex) {

							}
						}
					}

				});
				
				content = msgWithImageArr[0];			
			} else {
				layout = inflater.inflate(R.layout.activity_chat_incoming1, parent, false);
			}
			
			// Every isMine layout above must contain incomingMessage1, incomingTodayDiv and
			// incomingDivTxt.
			text = (TextView) layout.findViewById(R.id.incomingMessage1);

			// Show/hide date label
			if (chatMessage.getDateLabel() != null) {
				layout.findViewById(R.id.incomingTodayDiv).setVisibility(
						View.VISIBLE);
				((TextView) layout.findViewById(R.id.incomingDivTxt))
						.setText(chatMessage.getDateLabel());
			}

		} else { // outgoing message
			layout = inflater.inflate(R.layout.activity_chat_outgoing1, parent, false);
			
			text = (TextView) layout.findViewById(R.id.outgoingMessage1); 
			// Show time
			((TextView) layout.findViewById(R.id.outgoingMsgTime)).setText(chatMessage.getTime());

			// Show/hide date label
			if (chatMessage.getDateLabel() != null) {
				layout.findViewById(R.id.outgoingTodayDiv).setVisibility(View.VISIBLE);
				((TextView) layout.findViewById(R.id.outgoingDivTxt)).setText(chatMessage.getDateLabel());
			}
		}

		// Set some text
		// <load> processing - retrieves the html contents and loads it asynchronously
		if (content.startsWith("<load>") && content.contains("</load>")) {
			String loadUrl = content.substring("<load>".length(), content.indexOf("</load>"));
			try {
				setFormattedText(text, "<font color=\"grey\">Loading...</font>");
				// A single slot, read when the fetch starts. While the content still starts
				// with <load>, each redraw of the row starts another fetch.
				this.pendingMessage = chatMessage;

				fetchAndShow(loadUrl);
			} catch (Exception ex) {

			}
		} else {
			setFormattedText(text,	content);			
		}
								
		return layout;
	}
	
	// extract the image url, link and width from the message
	private String[] parseNewsImage(String msgContent) {
		String imgTag = "";
		String imgSrc = "";
		String linkSrc = "";
		String widthParam = "100";
		Matcher m;
		String[] result = null;
		
		// Image
		m = Pattern.compile("<img(.+?)/>").matcher(msgContent);
		if (m.find()) {
			imgTag = m.group(0);
		}
		m = Pattern.compile("src=\"(.+?)\"").matcher(imgTag);
		if (m.find()) {
			imgSrc = m.group(1);
		}
		
		// Link
		m = Pattern.compile("href=\"(.+?)\"").matcher(imgTag);
		if (m.find()) {
			linkSrc = m.group(1);
		}
		
		// Width
		m = Pattern.compile("width=\"(.+?)\"").matcher(imgTag);
		if (m.find()) {
			widthParam = m.group(1);
		}
		
		result = new String[] {msgContent.replace(imgTag, ""), imgSrc, linkSrc, widthParam };
		
		return result;
	}
	
	/**
	 * Replaces an HTML URLSpan with a MessageLinkSpan over the same range and flags. It then
	 * colours that range with the span's colour, or #33b5e5 when there is none. An unparsable
	 * colour makes parseColor throw, and that range then gets no colour span.
	 */
	protected void applyUrlSpan(boolean with_underline, SpannableStringBuilder spannable, URLSpan span) {
       	          	
       	int start = spannable.getSpanStart(span);
        int end = spannable.getSpanEnd(span);
        int flags = spannable.getSpanFlags(span);
        
        String url = span.getURL();
       
        MessageLinkSpan mSpan = new MessageLinkSpan(this, url, with_underline);
        if (start <= end) { // there are text/urls to link
        
	        spannable.setSpan(mSpan, start, end, flags);
	        spannable.removeSpan(span);
	                        
	        if ((mSpan.getColor() != null) && (!mSpan.getColor().isEmpty())) {
	        	try {
	        		spannable.setSpan(new ForegroundColorSpan(Color.parseColor(mSpan.getColor())), start, end,
	        				flags);
	        	} catch (Exception ex) {	        		
	        	}
	        } else {
	        	try {
	        		spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")), start, end,
	        				flags);
	        	} catch (Exception ex) {	        		
	        	}
	        }
        }

	}
	
	/**
	 * <a-without-underline/> anywhere in the message applies to every link. Text before
	 * <nolookup/> also gets per-word lookup links; from the marker on, only the HTML links are
	 * made clickable. A marker at 0 renders the whole message without lookup.
	 */
	protected void setFormattedText (final TextView txt, final String msgIn) {
				
	    	boolean with_underline = !msgIn.contains("<a-without-underline/>");
	    	
	    	String msgToProc = "";
	    	String msgToLater = ""; // text that is to be processed later
			int cutPoint = msgIn.toLowerCase().indexOf("<nolookup/>");

			if (cutPoint > -1) {
				msgToLater = msgIn.substring(cutPoint);

				if (cutPoint == 0) { // whole message is prefixed with <nolookup/>, so no lookup processing at all
					final CharSequence csqRaw = Html.fromHtml(msgIn, null, new HtmlTagHandler());
					SpannableStringBuilder spannable = new SpannableStringBuilder(csqRaw);

					URLSpan[] urls = spannable.getSpans(0, csqRaw.length(), URLSpan.class);

					txt.setMovementMethod(LinkMovementMethod.getInstance());
					for(URLSpan url : urls) {
						applyUrlSpan(with_underline, spannable, url);
					}

					try {
						txt.setText(TextFormatter.format(context, spannable, txt.getLineHeight()));
					} catch (Exception ex) {
						// failed to set text
					}

					return;
				} else {
					msgToProc = msgIn.substring(0, cutPoint);
				}
			} else {
				msgToProc = msgIn;
			}

			// Reached only for an empty message, and the freshly inflated view then stays blank.
			if (msgToProc.isEmpty()) {
				return; // nothing to process on an empty string
		    }

			// Earlier message...
			final CharSequence csqRaw = Html.fromHtml(msgToProc, null, new HtmlTagHandler());
	    	SpannableStringBuilder spannable = new SpannableStringBuilder(csqRaw);

	    	URLSpan[] urls = spannable.getSpans(0, csqRaw.length(), URLSpan.class);

	    	txt.setMovementMethod(LinkMovementMethod.getInstance());
	    	for(URLSpan url : urls) {
	    		applyUrlSpan(with_underline, spannable, url);
	    	}

	    	// Lookup processing
			try {
				// Deletes the [[ ]] characters from spannable, so it must run before setText. Any
				// exception skips the setText as well.
				applyLookupLinks(spannable, csqRaw);

				txt.setText(TextFormatter.format(context, spannable, txt.getLineHeight()));
			} catch (Exception ex) {

			}

	    	if (!msgToLater.isEmpty()) {
	    		// Second block
	    		final CharSequence csqRaw2 = Html.fromHtml(msgToLater);
	    		SpannableStringBuilder spannable2 = new SpannableStringBuilder(csqRaw2);
	    		URLSpan[] urls2 = spannable2.getSpans(0, csqRaw2.length(), URLSpan.class);
	    		txt.setMovementMethod(LinkMovementMethod.getInstance());

	    		for(URLSpan url : urls2) {
		    		applyUrlSpan(with_underline, spannable2, url);
		    	}

	    		// No lookup processing...
	    		txt.setText(TextFormatter.format(context, spannable.append(spannable2), txt.getLineHeight()));
	    	}
	}
	
	private boolean isImageMessage(String msgContent) {
		return msgContent.toLowerCase().contains("<img");
	}
	
	/**
	 * Like parseNewsImage, plus a fifth element: the onErrorMessage attribute, or "".
	 */
	private String[] parseImageMessage(String msgContent) {
		String imgTag = "";
		String imgSrc = "";
		String linkSrc = "";
		String widthParam = "100";
		String onErrorMsg = "";
		Matcher m;
		String[] result = null;
		
		// Image
		m = Pattern.compile("<img(.+?)/>").matcher(msgContent);
		if (m.find()) {
			imgTag = m.group(0);
		}
		m = Pattern.compile("src=\"(.+?)\"").matcher(imgTag);
		if (m.find()) {
			imgSrc = m.group(1);
		}
		
		// Link
		m = Pattern.compile("href=\"(.+?)\"").matcher(imgTag);
		if (m.find()) {
			linkSrc = m.group(1);
		}
		
		// Width
		m = Pattern.compile("width=\"(.+?)\"").matcher(imgTag);
		if (m.find()) {
			widthParam = m.group(1);
		}
		
		// Error message
		m = Pattern.compile("onErrorMessage=\"(.+?)\"").matcher(imgTag);
		if (m.find()) {
			onErrorMsg = m.group(1);
		}
		
		result = new String[] {msgContent.replace(imgTag, ""), imgSrc, linkSrc, widthParam, onErrorMsg };
		
		return result;
	}

	/**
	 * Refreshes through the activity rather than notifyDataSetChanged.
	 */
	final void notifyChanged() {
		activity.refreshMessages();
	}
	
	// Makes every word clickable for lookup; text enclosed in [[ ]] becomes one link and the brackets are removed
    private void applyLookupLinks(SpannableStringBuilder view, CharSequence text) {
    	BreakIterator words = BreakIterator.getWordInstance(Locale.US);
      
    	String strText = text.toString();
    	
        words.setText(strText);

        int start = words.first();
        int end = words.next();
                
        boolean isInsideDoubleSquare = false;
        String singleLookupText = "";
        int lookupBlockStart = 0;
        int lookupBlockEnd = 0;
        List<Integer> pos2Cut = new ArrayList<Integer>();
        
        while (end != BreakIterator.DONE) {
        	String word = strText.substring(start, end);
        	
        	// Check to see if the current word is "[[" or in the middle of a lookup
        	if (isInsideDoubleSquare) {
        		// waiting for the "]]" terminator
        		if (!word.equals("]")) { // Still inside the lookup block
        			singleLookupText += word;
        			start = end;
        			end = words.next();
        			continue;
        		} else {
        			// Terminate it IF next char=']'
        			if ((start + 1 < strText.length()) && (strText.charAt(start + 1) == ']')) {
        				// the block ends right after "]]"
        				lookupBlockEnd = start + 2;
    					end = words.next(); // skip the second ']'
        				isInsideDoubleSquare = false;
    				}
        		}
        	} else 
        		if (word.startsWith("[") && start + 1 < strText.length()) {
	        		if (strText.charAt(start + 1) == '[') { // we have "[["
	        			isInsideDoubleSquare = true;
	        			lookupBlockStart = start;
	        			start = words.next(); // skip the second '['
	    				end = words.next();
	    				singleLookupText = "";
	    				
	    				// Continue with the block,  it is not to be linked
						continue;
					}
	        }
        	
        	if (singleLookupText.isEmpty()) {
        		// Spaces and punctuation get no span.
        		if (!Character.isLetterOrDigit(word.charAt(0))) { // Non-linkable word
        		} else {
        			// Set a normal lookup span        		
                    ClickableSpan span = createLookupSpan(word);

                    if (start > end) {
                    	return;
                    }
                    view.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);                	
        		}	        		    		
        	} else {
        		ClickableSpan span = createLookupSpan(singleLookupText);
        		
        		// An inverted range returns at once. This also skips the bracket removal below for
        		// blocks already recorded.
        		if (lookupBlockStart + 2 <= lookupBlockEnd - 2) {
        			view.setSpan(span, lookupBlockStart + 2, lookupBlockEnd - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        		} else {
        			// lookupBlockStart+2 > lookupBlockEnd-2 - possible incorrect link
        			return;
        		}
        		
        		// Save the [] tokens, which should be cut from the result
        		pos2Cut.add(lookupBlockStart);
        		pos2Cut.add(lookupBlockEnd - 2); // add the last ] along
        		        		
        		singleLookupText = "";
        	}
        	
            start = end;
            end = words.next();
        }
        
        // Remove [ [ ] ] extra symbols
        int posCutShift = 0;
        // Cuts are in ascending order, and each one removes 2 characters, so later positions shift
        // back by 2 per earlier cut. In the example, 2..4 is cut, then 9..11, giving "a big dog
        // b". The delete also moves the spans with the text.
        for (Integer pos : pos2Cut) {
        	view.delete(pos - posCutShift*2, pos + 2 - posCutShift*2);
        	posCutShift++;
        }
    }
    
    /**
     * A tap sends "acox tap2lookup2 <term>" as the bot command with empty user text. The empty
     * updateDrawState leaves the word drawn like plain text.
     */
    private ClickableSpan createLookupSpan(final String word) {
        return new ClickableSpan() {
        	
        	final String term = word;
        	
            @Override
            public void onClick(View widget) {
            	Log.d("tapped on 1:", term);            		
            	
                String command = "acox tap2lookup2 " + term;
                
                widget.setSelected(true);
                activity.sendMessage("", command);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // keep lookup words unstyled
            }
        };
    }

	/**
	 * The three-argument callback decodes the body as UTF-8 and reduces its HTML to plain text. It
	 * stores that in the message that was pending when the request started. The four-argument
	 * callback is empty, so in that case the row keeps showing "Loading...".
	 */
	public void fetchAndShow(String url) {
        final ChatMessage target = pendingMessage;
        final AsyncHttpClient httpClient = new AsyncHttpClient();
              
        httpClient.get(url, new AsyncHttpResponseHandler() {
                          
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String decodedData = new String(responseBody, "UTF-8");
                    
                    String formattedMsg = Html.fromHtml(decodedData).toString();
                    target.setMessage(formattedMsg);
                    
                    activity.updateMessage(target);
                    notifyChanged();
                    
                } catch (Exception ex) {
                	// Fail silently!
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onRetry(int retryNo) {

            }

        });
    }
}
