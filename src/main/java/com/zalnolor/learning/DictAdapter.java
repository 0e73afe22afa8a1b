/*
 * Renders each row of DictActivity's list as styled text, optionally topped by an image. Rows are
 * kept in items alongside the ArrayAdapter's own list, and getView builds a new view for every
 * position: an img tag is cut out and loaded with Picasso, then the remaining text is turned from
 * HTML into spans. Links become LinkSpan objects with a fixed color and, unless the text starts
 * with <nolookup/>, every word becomes a tap target that sends a lookup command over the app's
 * socket and shows progress on the activity. Text between [[ and ]] is linked as one phrase and
 * the brackets are removed.
 */
package com.zalnolor.learning;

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

import com.zalnolor.HelloAcoApp;
import com.zalnolor.en.R;
import com.zalnolor.text.TextFormatter;
import com.zalnolor.web.WebActivity;
import com.squareup.picasso.Picasso;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DictAdapter extends ArrayAdapter {

	final Context context;
	/**
	 * Mirror of the ArrayAdapter's contents that getView reads; add, addItem and clear update both
	 * lists, so rows must be added through those.
	 */
	List<String> items = new ArrayList<String>();
	DictActivity activity;
	DisplayMetrics metrics;

	@Override
	public void add(Object object) {
		this.items.add((String) object);
		super.add(object);
	}

	public DictAdapter(Context context, DictActivity activity,
			int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
		this.activity = activity;
		// Get the screen's density scale
		metrics = context.getResources().getDisplayMetrics();
	}

	public void addItem(String msg) {
		items.add(msg);
		super.add(msg);
	}

	@Override
	public void clear() {
		items.clear();
		super.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView;
		final String href;

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// convertView is not reused; each call inflates a fresh layout chosen by whether the row
		// holds an image.
		String msg = items.get(position);

		if (!isImage(msg)) {
			itemView = inflater.inflate(R.layout.activity_learning_dict_item,
					parent, false);
		} else {
			itemView = inflater.inflate(
					R.layout.activity_learning_dict_img_item, parent, false);
			// item holds the text with the img tag cut out, then src, href and width.
			String[] item = parseImage(msg);
			ImageView dictImg = (ImageView) itemView
					.findViewById(R.id.dictImg);

			href = item[2];
			try {
				// A width that is not a plain integer, such as "50%", loads no image.
				int w = Integer.parseInt(item[3]);
				Picasso.with(context).load(item[1])
						.placeholder(R.drawable.loading)
						.transform(new SquareWidthTransform(this, w))
						.into(dictImg);
			} catch (Exception e) {
			}

			// Tapping the image opens WebActivity on the tag's href; with no href the tap does
			// nothing.
			dictImg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (href != null && !href.isEmpty()) {
						try {
							Intent intent = new Intent(context,
									WebActivity.class);
							intent.putExtra("url_msg", href);
							context.startActivity(intent);
						} catch (Exception e) {
						}
					}
				}
			});
			// From here the row's caption is the message with the img tag removed.
			msg = item[0];
		}

		// An empty message leaves the layout's TextView untouched.
		if (!msg.isEmpty()) {
			// The <nolookup/> check ignores case; such rows get links but no per-word lookup.
			if (msg.toLowerCase().startsWith("<nolookup/>")) {
				TextView textView = (TextView) itemView
						.findViewById(R.id.dictItem);
				setPlainText(textView, msg);
			} else {
				TextView textView = (TextView) itemView
						.findViewById(R.id.dictItem);
				setFormattedText(textView, msg);
			}
		}
		return itemView;
	}

	private void setFormattedText(TextView textView, String msg) {

		// This flag is passed to LinkSpan as its underline switch: a message containing
		// <a-without-underline/> draws its links without underline.
		boolean openOnSameWindow = !msg.contains("<a-without-underline/>");

		// Text before the first <nolookup/> gets word lookup; the tag and everything after it get
		// links only and are appended behind it. Example: "cat<nolookup/>dog" makes only "cat"
		// tappable for lookup.
		int m = msg.toLowerCase().indexOf("<nolookup/>");
		String plainText = "";
		if (m > -1) {
			plainText = msg.substring(m);
			if (m > 0)
				msg = msg.substring(0, m);
		}

		if (!msg.isEmpty()) {
			CharSequence sequence = Html.fromHtml(msg);
			SpannableStringBuilder strBuilder = new SpannableStringBuilder(
					sequence);

			URLSpan[] urls = strBuilder.getSpans(0, sequence.length(),
					URLSpan.class);

			// LinkMovementMethod is what lets taps reach the ClickableSpans set below.
			textView.setMovementMethod(LinkMovementMethod.getInstance());

			for (URLSpan span : urls) {
				replaceUrlSpan(openOnSameWindow, strBuilder, span);
			}
			// Spans are swapped first, and the lookup pass runs on sequence's text, which still
			// matches strBuilder because only spans have changed so far. An exception here is
			// swallowed, keeping the spans set before it and leaving any brackets in the text.
			try {
				applyWordLookup(strBuilder, sequence);
			} catch (Exception e) {
			}

			textView.setText(TextFormatter.format(context, strBuilder,
					textView.getLineHeight()));

			if (!plainText.isEmpty()) {
				CharSequence sequence2 = Html.fromHtml(plainText);
				SpannableStringBuilder strBuilder2 = new SpannableStringBuilder(
						sequence2);

				URLSpan[] urls2 = strBuilder2.getSpans(0, sequence2.length(),
						URLSpan.class);

				for (URLSpan span : urls2) {
					replaceUrlSpan(openOnSameWindow, strBuilder2, span);
				}
				// The text is set again with both parts, replacing the first setText.
				textView.setText(TextFormatter.format(context,
						strBuilder.append(strBuilder2), textView.getLineHeight()));
			}
		}
	}

	private void setPlainText(TextView textView, String msg) {
		CharSequence sequence = Html.fromHtml(msg);
		boolean openOnSameWindow = !msg.contains("<a-without-underline/>");
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(
				sequence);
		URLSpan[] urls = strBuilder.getSpans(0, sequence.length(),
				URLSpan.class);
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		for (URLSpan span : urls) {
			replaceUrlSpan(openOnSameWindow, strBuilder, span);
		}

		textView.setText(TextFormatter.format(context,
				strBuilder, textView.getLineHeight()));
	}

	private void replaceUrlSpan(boolean openOnSameWindow,
			SpannableStringBuilder strBuilder, URLSpan span) {
		// The replacement keeps the original span's range and flags, so it covers exactly the same
		// characters.
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		LinkSpan myURLSpan = new LinkSpan(this, span.getURL(),
				openOnSameWindow);
		strBuilder.setSpan(myURLSpan, start, end, flags);
		strBuilder.removeSpan(span);
		// LinkSpan's color string is parsed into a foreground color over the same range; a string
		// that fails to parse leaves the link with no extra color.
		if (myURLSpan.getColor() != null && !myURLSpan.getColor().isEmpty()) {
			try {
				strBuilder.setSpan(
						new ForegroundColorSpan(Color.parseColor(myURLSpan
								.getColor())), start, end, flags);
			} catch (Exception e) {
			}
		} else {
			try {
				strBuilder.setSpan(
						new ForegroundColorSpan(Color.parseColor("#33b5e5")),
						start, end, flags);
			} catch (Exception e) {
			}
		}
	}

	// Makes every word a lookup link; text inside [[...]] becomes one link
	// and its brackets are removed afterwards.
	private void applyWordLookup(SpannableStringBuilder strBuilder,
			CharSequence sequence) {

		// The text splits into words and the runs between them, with each bracket a piece of its
		// own.
		BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);

		String source = sequence.toString();
		iterator.setText(source);
		int start = iterator.first();
		String selectedText = "";
		int linkEnd = 0;
		int end = iterator.next();
		final List<Integer> removeIndices = new ArrayList<Integer>();
		boolean isText = false;
		int linkStart = 0;

		// Example for "see [[ice cream]] now": "see" and "now" get their own lookup spans; the
		// "[[" at index 4 switches to phrase mode, "ice", " " and "cream" gather into
		// selectedText, the "]]" at 15 sets linkEnd to 17, and one span covers 6 to 15. Indices 4
		// and 15 are queued for removal.
		while (end != BreakIterator.DONE) {

			String word = source.substring(start, end);

			if (isText) {
				if (!word.equals("]")) {
					selectedText += word;
					int nextEnd = iterator.next();
					start = end;
					end = nextEnd;
					continue;
				}
				if (source.charAt(start + 1) == ']') {
					linkEnd = start + 2;
					end = iterator.next();
					isText = false;
				}
			} else if (word.startsWith("[")
					&& source.charAt(start + 1) == '[') {
				// Both characters must be '[' to open a phrase; the iterator is then advanced past
				// the second bracket, so start lands on the phrase text.
				isText = true;
				int textStart = iterator.next();
				end = iterator.next();
				selectedText = "";
				linkStart = start;
				start = textStart;
				continue;
			}
			if (!selectedText.isEmpty()) {
				ClickableSpan cSpan = makeLookupSpan(selectedText);
				strBuilder.setSpan(cSpan, linkStart + 2, linkEnd - 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				removeIndices.add(linkStart);
				removeIndices.add(linkEnd - 2);
				selectedText = "";
			} else {
				// Only pieces starting with a letter or digit become lookup links; spaces and
				// punctuation stay plain.
				if (Character.isLetterOrDigit(word.charAt(0))) {
					ClickableSpan cSpan = makeLookupSpan(word);
					strBuilder.setSpan(cSpan, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			int nextEnd = iterator.next();
			start = end;
			end = nextEnd;
		}
		// Remove link-tags
		int offset = 0;
		// Each delete removes two characters, so every later queued index, taken from the original
		// text in ascending order, moves back by two per earlier delete. In the example, 4 deletes
		// "[[" at 4 to 6, then 15 becomes 13 and deletes "]]" at 13 to 15.
		for (Integer i : removeIndices) {
			strBuilder.delete(i - (offset * 2), i + 2 - (offset * 2));
			offset++;
		}
	}

	private ClickableSpan makeLookupSpan(final String word) {
		ClickableSpan cSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Log.d("tapped on 1:", word);

				// A tap sends the word as an "acox tap2lookup2" command on the first socket
				// connection, shows the activity's progress indicator and marks the widget
				// selected.
				String cmd = "acox tap2lookup2 " + word;
				activity.showProgress();
				HelloAcoApp app = (HelloAcoApp) context
						.getApplicationContext();
				HelloAcoApp.getWsConnectionOne().send(cmd);
				widget.setSelected(true);
			}

			// Left empty so lookup words keep the normal text color and no underline, unlike
			// links.
			@Override
			public void updateDrawState(TextPaint ds) {
			}
		};
		return cSpan;
	}

	private boolean isImage(String message) {
		// Case-insensitive, while parseImage's patterns are case-sensitive, so an upper-case <IMG>
		// counts as an image but yields empty fields.
		return message.toLowerCase().contains("<img");
	}

	private String[] parseImage(String message) {
		String imgTagSub = "";
		String src = "";
		String href = "";
		String width = "100";

		// Only the first self-closing img tag is used, each attribute must be in double quotes,
		// and only its first match is taken. Example: "<img src="a.png" href="b" width="80"/> Cat"
		// gives " Cat", "a.png", "b" and "80"; without a width attribute the width stays "100".
		Pattern pattern = Pattern.compile("<img(.+?)/>");
		Matcher matcher = pattern.matcher(message);
		while (matcher.find()) {
			imgTagSub = matcher.group(0);
			break;
		}
		Pattern srcp = Pattern.compile("src=\"(.+?)\"");
		Matcher srcm = srcp.matcher(imgTagSub);
		while (srcm.find()) {
			src = srcm.group(1);
			break;
		}

		Pattern hrefp = Pattern.compile("href=\"(.+?)\"");
		Matcher hrefm = hrefp.matcher(imgTagSub);
		while (hrefm.find()) {
			href = hrefm.group(1);
			break;
		}

		Pattern wdp = Pattern.compile("width=\"(.+?)\"");
		Matcher wdm = wdp.matcher(imgTagSub);
		while (wdm.find()) {
			width = wdm.group(1);
			break;
		}

		String[] rs = { message.replace(imgTagSub, ""), src, href, width };
		return rs;
	}
}
