/*
 * Static helpers: the extract methods return the first quoted value of a self-closing trans sid or
 * json value tag, or an empty string when there is none; the strip methods remove every such tag
 * from the text.
 */
package com.zalnolor.trans;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagParser {

	public static String extractSid(String txt){
		Pattern r1 = Pattern.compile("<trans sid=\"(.+?)\"/>");
		Matcher m1 = r1.matcher(txt);
		String val="";
		if(m1.find())
			val	=	m1.group(1);
		return val;
	}
	
	public static String stripSid(String txt){
		return txt.replaceAll("<trans sid=\"(.+?)\"/>","");
	}
	
	public static String extractJson(String txt){
		Pattern r1 = Pattern.compile("<json value=\"(.+?)\"/>");
		Matcher m1 = r1.matcher(txt);
		String val="";
		if(m1.find())
			val	=	m1.group(1);
		return val;
	}
	
	public static String stripJson(String txt){
		return txt.replaceAll("<json value=\"(.+?)\"/>","");
	}
}
