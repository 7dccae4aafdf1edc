/*
 * Shortens strings for display with a trailing ellipsis.
 */
package view.activity;

public class StringUtil {

	static private int maxEllipsize = 25;
	
	
	
	/**
	 * Strings over 25 characters become their first 24 characters plus three dots, so a
	 * 30-character string gives 27 characters. Strings of 25 or fewer characters, and null, come
	 * back unchanged.
	 */
	static public String ellipesize(String string){
		String result = null;
		if(string == null)
			result = null;
		else if(string.length() > maxEllipsize){
			String subString = string.substring(0,maxEllipsize - 1);
			result = subString + "...";
		}else{
			result = string;
		}
		return result;
	}
}
