/*
 * Renders each language name as a list row inflated from a layout, and paints the row whose
 * position equals LangSettingActivity.selectedIndex in the highlight colour. That row is also
 * stored in the static LangSettingActivity.selectedView, so the activity's click handler can clear
 * its highlight later.
 */
package com.zalnolor.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnolor.en.R;

public class LangListAdapter extends ArrayAdapter<String>{
	private Context context;
	private final String[] items;
	
	public LangListAdapter(Context context, String[] items) {
		// Passing -1 as the row resource works only because getView is overridden and never calls
		// the superclass version that would use it.
		super(context, -1, items);
		this.context = context;
		this.items = items;
	}
	
	public View getView (int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView = null;

    	rowView = inflater.inflate(R.layout.activity_lang_setting_item, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.langItem);
	    textView.setText(items[position]);
	    
	    if (position == LangSettingActivity.selectedIndex) {
	    	rowView.setBackgroundColor(context.getResources().getColor(R.color.swipegreen));
	    	LangSettingActivity.selectedView = rowView;
	    }
	    
	    return rowView;
	}
}
