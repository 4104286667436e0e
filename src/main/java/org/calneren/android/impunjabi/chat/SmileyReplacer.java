/*
 * Replaces smiley text in a Spannable with 30x30 image spans, using a map from quoted patterns to
 * drawable resource ids that callers fill through addSmiley. replaceSmileys changes the given
 * spannable in place and returns it. If an error occurs, any spans set before it stay.
 */
package org.calneren.android.impunjabi.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.calneren.android.impunjabi.gui.lite.MessengerGUI;

public class SmileyReplacer {

	public static Spannable replaceSmileys(Spannable spannable, Map<Pattern, Integer> smileyPictures){
		try {
			String spannableString = spannable.toString();
			// This fixed list only decides whether the pass runs. If any listed token is present,
			// every pattern in the map is tried, but a map entry whose text is not listed is never
			// replaced by itself.
			if(spannableString.contains(":)") ||
					spannableString.contains(":(") ||
					spannableString.contains(":D") ||
					spannableString.contains(":o") ||
					spannableString.contains(":@") ||
					spannableString.contains("8O") ||
					spannableString.contains(":?") ||
					spannableString.contains("8)") ||
					spannableString.contains(":x") ||
					spannableString.contains(":P") ||
					spannableString.contains(":|") ||
					spannableString.contains(";)") ||
					spannableString.contains(";(") ||
					spannableString.contains(" lol") ||
					spannableString.contains(">:") ||
					spannableString.contains(">D") ||
					spannableString.contains("<3") ||
					spannableString.contains(":-)") ||
					spannableString.contains(":-(") ||
					spannableString.contains(":-D") ||
					spannableString.contains(":-o") ||
					spannableString.contains(":-@") ||
					spannableString.contains("8-O") ||
					spannableString.contains(":-?") ||
					spannableString.contains("8-)") ||
					spannableString.contains(":-x") ||
					spannableString.contains(":-P") ||
					spannableString.contains(":-|") ||
					spannableString.contains(";-)") ||
					spannableString.contains(";-(") ||
					spannableString.contains(">-:") ||
					spannableString.contains(">-D")){
				for (Map.Entry<Pattern, Integer> entry : smileyPictures.entrySet()) {
				    Matcher matcher = entry.getKey().matcher(spannable);
				    while (matcher.find()) {
				    	boolean set = true;
						// An existing image span that lies wholly inside the match is removed so
						// the new span replaces it. One that reaches outside the match causes the
						// match to be skipped. Example: in ">:)" a span set for ">:" at 0..2
						// blocks ":)" at 1..3, so map iteration order decides which one wins.
						for (ImageSpan span : spannable.getSpans(matcher.start(),
								matcher.end(), ImageSpan.class))
							if (spannable.getSpanStart(span) >= matcher.start()
									&& spannable.getSpanEnd(span) <= matcher.end())
								spannable.removeSpan(span);
							else {
								set = false;
								break;
							}
						if (set) {
							spannable.setSpan(new ImageSpan(MessengerGUI.appContext, Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
									MessengerGUI.appContext.getResources(), entry.getValue(), new BitmapFactory.Options()), 30, 30, true)), matcher
									.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
				    }
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spannable;
	}
	
	public static void addSmiley(Map<Pattern, Integer> smileyPictures, String string, Integer resource) {
	    // Pattern.quote makes the text match literally. Pattern keeps identity equality, so adding
	    // the same text twice gives two entries.
	    smileyPictures.put(Pattern.compile(Pattern.quote(string)), resource);
	}
}
