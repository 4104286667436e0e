/*
 * Static helpers shared by the messenger screens: AES encryption of text to Base64 and back,
 * reordering of the Gurmukhi sihari vowel sign on some Android releases, relative time labels, URL
 * spans, per-sender colour and alignment, smiley patterns, a styled toast and image path lookup.
 * Most methods read static state on MessengerGUI (prefs, appContext, activity, handler,
 * alignRight), so that class must be set up before they are called. Failures are mostly caught and
 * printed, and the method returns null, an empty value or its input instead of throwing.
 */
package org.calneren.android.impunjabi.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.Settings;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.calneren.android.impunjabi.chat.SmileyReplacer;
import org.calneren.android.impunjabi.gui.lite.MessengerGUI;
import org.calneren.android.impunjabi.gui.lite.R;

public class MessengerUtils {
	/**
	 * Returns null if anything fails, including a null key from getSecretKey, which makes
	 * cipher.init throw.
	 */
	private static byte[] encrypt(byte[] data) {
		byte[] encoded = null;
		try {
			SecretKeySpec sks = getSecretKey();

			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, sks);

			encoded = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encoded;
	}
	
	/**
	 * Hashes a fixed passphrase with SHA-256, giving 32 bytes and so an AES-256 key. Because
	 * encrypt and decrypt both call this, they always use the same key. Returns null if the digest
	 * fails.
	 */
	private static SecretKeySpec getSecretKey() {
		SecretKeySpec sks = null;
		String myKey = "REPLACE_WITH_SECRET_PASSPHRASE";
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			sha.update(myKey.getBytes("UTF-8"));
			byte[] rawKey = sha.digest();
			sks = new SecretKeySpec(rawKey, "AES");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sks;
	}

	/**
	 * Returns null when the key, padding or data is wrong, since doFinal throws and the exception
	 * is caught.
	 */
	private static byte[] decrypt(byte[] data) {
		byte[] decoded = null;
		try {
			SecretKeySpec sks = getSecretKey();

			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, sks);

			decoded = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decoded;
	}

	/**
	 * Returns true only when the text contains U+0A03 or the R.string.sihari text and the release
	 * is not 4.1 or later within major version 4. Any exception, such as an empty version string
	 * making charAt throw, also returns true.
	 */
	public static boolean isSihariFixNeeded(String dataToBeParsed) {
		boolean ifSihariNeedsFix = false;
		try {
			MessengerUtils.debugLog("parsing: " + dataToBeParsed);
			if (dataToBeParsed.contains("\u0A03")
					|| dataToBeParsed
							.contains(MessengerGUI.appContext
									.getString(R.string.sihari))) {
				// Keeps only digits and dots; the major version is the first character only, so
				// "10" reads as major 1, and "4.4.2" gives major 4, minor 4.
				String androidVersionString = Build.VERSION.RELEASE.trim()
						.toLowerCase(Locale.ENGLISH).replaceAll("[^0-9.]", "");
				int androidMajor = Integer.parseInt(String
						.valueOf(androidVersionString.charAt(0)));
				int androidMinor = 0;
				if (androidVersionString.length() > 2
						&& androidVersionString.charAt(1) == '.')
					androidMinor = Integer.parseInt(String
							.valueOf(androidVersionString.charAt(2)));
				MessengerUtils.debugLog("for: " + androidMajor + "."
						+ androidMinor);
				// Examples: "4.4.2" does not need the fix; "4.0.3" (minor 0) and "5.0" do.
				if (androidMajor != 4 || androidMinor <= 0) {
					MessengerUtils.debugLog("is required");
					ifSihariNeedsFix = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ifSihariNeedsFix = true;
		}
		return ifSihariNeedsFix;
	}

	public static String encryptToBase64(String data) {
		String encodedString = null;
		try {
			// getBytes uses UTF-8 explicitly. Base64.DEFAULT output may contain line breaks, and a
			// null from encrypt ends up as a null result.
			encodedString = Base64.encodeToString(encrypt(data.getBytes("UTF-8")), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodedString;
	}
	
	public static String decryptFromBase64(String data) {
		String decryptedString = null;
		try {
			// The decrypted bytes are turned into text with the platform default charset.
			decryptedString = new String(decrypt(Base64.decode(data, Base64.DEFAULT)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptedString;
	}
	
	/**
	 * Seconds and minutes are remainders, while hour is the total number of hours. For example, 90
	 * minutes gives millis 5,400,000 and hour 1, so the result is "1 hour ago"; 45 seconds gives
	 * "45 seconds ago". Two or more days, or one day that does not fall on yesterday's
	 * day-of-month, return "". A time a few seconds in the future gives negative remainders and so
	 * "few seconds ago".
	 */
	public static String timeAgo(long givenTimeMillis) {
		String timeAgoString = "";
		long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
		long millis = currentTimeMillis - givenTimeMillis;
		long second = (millis / 1000) % 60;
		long minute = (millis / (1000 * 60)) % 60;
		long hour = (millis / (1000 * 60 * 60));
		int day = (int) (millis / (1000 * 60 * 60 * 24));
		// A 24–48 hour gap counts as "yesterday" only when the day-of-month matches yesterday's.
		if (day == 1) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, -1);
			int yesterdaysDate = cal.get(Calendar.DATE);
			Date date = new Date(givenTimeMillis);
			int messageSentDate = date.getDate();
			date.before(date);
			if (messageSentDate - yesterdaysDate == 0) {
				return timeAgoString = "yesterday";
			}
		} else if (day < 1 && hour > 1) {
			return timeAgoString = hour + " hours ago";
		} else if (day < 1 && hour == 1) {
			return timeAgoString = hour + " hour ago";
		} else if (day < 1 && hour < 1 && minute > 1) {
			return timeAgoString = minute + " minutes ago";
		} else if (day < 1 && hour < 1 && minute == 1) {
			return timeAgoString = minute + " minute ago";
		} else if (day < 1 && hour < 1 && minute < 1 && second >= 10) {
			return timeAgoString = second + " seconds ago";
		} else if (day < 1 && hour < 1 && minute < 1 && second < 10) {
			return timeAgoString = "few seconds ago";
		}
		return timeAgoString;
	}
	
	public static boolean isInMyGroups() {
		boolean isInMyGroups = false;
		// The default "-" is what gets looked up when no group id is stored.
		if (MessengerGUI.privateGroupIds.contains(MessengerGUI.prefs.getString(
				"current_group_id", "-"))) {
			MessengerUtils.debugLog("my group list: " + MessengerGUI.privateGroupIds.toString());
			MessengerUtils.debugLog("current group is: " + MessengerGUI.prefs.getString(
					"current_group_id", "-"));
			isInMyGroups = true;
		}
		return isInMyGroups;
	}

	/**
	 * Parses in the device zone, then subtracts getTimezoneOffset (UTC minus local, in minutes),
	 * which reads the string as UTC. In a UTC+5:30 zone, "... 10:00:00" parses as 04:30 UTC; the
	 * offset is -330 minutes, so 5.5 hours are added back, giving 10:00 UTC. Returns 0 if parsing
	 * fails.
	 */
	public static long parseDateToMillis(String inputString) {
		long dateInMillis = 0l;
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(inputString);
			 long offset = date.getTimezoneOffset() * 60 * 1000;
		    date.setTime(date.getTime() - offset);
		    dateInMillis = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateInMillis;
	}
	
	/**
	 * The body is empty, so the message strings built by callers go nowhere.
	 */
	public static void debugLog(String msg) {
	}

	/**
	 * True when the stored email matches either of two fixed addresses, or the user name equals
	 * R.string.text_mandali_prabandhak; this needs MessengerGUI.activity to be non-null.
	 */
	public static boolean isAdmin() {
		return MessengerGUI.prefs.getString("user_email", "").equals("first.admin@mail.example")
				|| MessengerGUI.prefs.getString("user_email", "").equals("second.admin@mail.example")
				|| MessengerGUI.prefs.getString("user_name", "")
						.equals(MessengerGUI.activity.getString(R.string.text_mandali_prabandhak));
	}

	public static boolean isProfileComplete() {
		boolean isComplete = false;
		// All six keys must be present and non-blank after trimming; one blank value makes the
		// profile incomplete.
		if (MessengerGUI.prefs.getString(
				"user_name", null) != null
				&& !MessengerGUI.prefs.getString(
						"user_name", "").trim().equals("")
				&& MessengerGUI.prefs.getString(
						"user_email", null) != null
				&& !MessengerGUI.prefs.getString(
						"user_email", "").trim().equals("")
				&& MessengerGUI.prefs.getString(
						"user_profile_picture_url", null) != null 
				&& !MessengerGUI.prefs.getString(
						"user_profile_picture_url", "").trim().equals("")
				&& MessengerGUI.prefs.getString(
						"current_group_id", null) != null
				&& !MessengerGUI.prefs.getString(
						"current_group_id", "").trim().equals("")
				&& MessengerGUI.prefs.getString(
						"current_group_name", null) != null
				&& !MessengerGUI.prefs.getString(
						"current_group_name", "").trim().equals("")
				&& MessengerGUI.prefs.getString(
						"current_group_description", null) != null
				&& !MessengerGUI.prefs.getString(
						"current_group_description", "").trim().equals("")) {
			isComplete = true;
		}
		return isComplete;
	}

	/**
	 * Moves each U+0A3F (sihari) from after the character it follows to before it, and replaces
	 * U+0A03 with ':'. Trace "KS", with S the sihari at index 1: list is [1], so at i=0 S is
	 * written and then K, and at i=1 S is skipped, giving "SK". A sihari at index 0 has no target
	 * and is dropped.
	 */
	public static String reorderSihari(String dataToBeParsed) {
		String sihariRemoved = "";
		try {
			if (isSihariFixNeeded(dataToBeParsed)) {
				StringBuilder original = new StringBuilder();
				StringBuilder sihariRemovedString = new StringBuilder();
				ArrayList<Integer> list = new ArrayList<Integer>();
				dataToBeParsed = dataToBeParsed.replace('\u0A03', ':');
				for (int i = 0; i < dataToBeParsed.length(); i++) {
					original.append(dataToBeParsed.charAt(i));
					if (dataToBeParsed.charAt(i) == '\u0A3F') {
						list.add(i);
					}
				}

				// The extra list.size() iterations run past the end of the text; the i < length
				// check keeps them from reading beyond it.
				for (int i = 0; i < original.length() + list.size(); i++) {
					for (int j = 0; j < list.size(); j++) {
						if (i == (list.get(j) - 1)) {
							sihariRemovedString.append('\u0A3F');
						}
					}
					if (i < original.length() && original.charAt(i) != '\u0A3F') {
						sihariRemovedString.append(original.charAt(i));
					}
				}
				sihariRemoved = sihariRemovedString.toString();
			} else {
				sihariRemoved = dataToBeParsed;
			}
		} catch (Exception e) {
			e.printStackTrace();
			sihariRemoved = dataToBeParsed;
		}
		return sihariRemoved;
	}
	
	/**
	 * Undoes reorderSihari by walking backwards and reversing at the end. Trace "SK": list is [0],
	 * so at i=1 S and then K are appended and at i=0 S is skipped; "SK" reversed gives "KS". A
	 * sihari in the last position is dropped, and U+0A03 is left as it is.
	 */
	public static String reverseSihari(String dataToBeParsed) {
		if (isSihariFixNeeded(dataToBeParsed)) {
			StringBuilder original = new StringBuilder();
			StringBuilder sihariRemoved = new StringBuilder();
			sihariRemoved.append(dataToBeParsed);
			ArrayList<Integer> list = new ArrayList<Integer>();
			try {
				sihariRemoved = new StringBuilder();
				for (int i = 0; i < dataToBeParsed.length(); i++) {
					original.append(dataToBeParsed.charAt(i));
					if (dataToBeParsed.charAt(i) == '\u0A3F') {
						list.add(i);
					}
				}

				for (int i = original.length()-1; i> -1; i--) {
					for (int j = 0; j < list.size(); j++) {
						if (i == (list.get(j) + 1)) {
							sihariRemoved.append('\u0A3F');
						}
					}
					if (original.charAt(i) != '\u0A3F') {
						sihariRemoved.append(original.charAt(i));
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return sihariRemoved.reverse().toString();
		}
		return dataToBeParsed;
	}
	
	/**
	 * Twelve opaque light colours, in a new list on every call, used by pickRandomColor.
	 */
	public static ArrayList<Integer> getColorPalette() {
		ArrayList<Integer> colorSet = new ArrayList<Integer>();
		colorSet.add(Color.argb(255, 236, 248, 255));
		colorSet.add(Color.argb(255, 243, 221, 255));
		colorSet.add(Color.argb(255, 255, 233, 248));
		colorSet.add(Color.argb(255, 255, 249, 219));
		colorSet.add(Color.argb(255, 254, 255, 208));
		colorSet.add(Color.argb(255, 238, 245, 249));
		colorSet.add(Color.argb(255, 209, 238, 251));
		colorSet.add(Color.argb(255, 187, 234, 251));
		colorSet.add(Color.argb(255, 236, 228, 239));
		colorSet.add(Color.argb(255, 252, 247, 243));
		colorSet.add(Color.argb(255, 231, 219, 217));
		colorSet.add(Color.argb(255, 244, 226, 204));
		return colorSet;
	}
	
	

	public static Toast makeStyledToast(final Context context, String text, Typeface typeface, int fontSizeInSp) {
		LinearLayout lay = new LinearLayout(context);
		lay.setBackgroundColor(Color.BLACK);
	    // The drawable replaces the black colour set on the line before.
	    lay.setBackgroundResource(R.drawable.send_button_background);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lay.setLayoutParams(layoutParams);
		// With a null context the toast shows an empty layout with no text view.
		if (context != null) {
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTypeface(typeface);
			try {
				// If the colour XML fails to load, the text keeps its default colour.
				tv.setTextColor(ColorStateList.createFromXml(
						context.getResources(),
						context.getResources().getXml(
								R.color.send_button_color)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			tv.setTextSize(fontSizeInSp);
			tv.setPadding(15, 10, 15, 10);
			lay.addView(tv);
		}
		Toast toast = Toast.makeText(MessengerGUI.appContext, text,
				Toast.LENGTH_LONG);

		toast.setView(lay);
		// Centred vertically and moved 50 pixels up.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, -50);
		return toast;
	}

	
	public static String getImagePath(Context context, Uri selectedImageUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(selectedImageUri, proj,
					null, null, null);
			if(cursor == null) {
				if (selectedImageUri.toString().startsWith("file://")
						&& (selectedImageUri.toString().endsWith(".jpg")
								|| selectedImageUri.toString().endsWith(".JPG")
								|| selectedImageUri.toString().endsWith(".jpeg") 
								|| selectedImageUri.toString().endsWith(".png")
								|| selectedImageUri.toString().endsWith(".PNG"))) {
					return selectedImageUri.toString();
				} else {
					return "";	
				}
			}
			int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Converts the incoming URL text to a clickable link
	 * @param spannable
	 * @return Spannable
	 */
	public static Spannable linkifyUrls(final Spannable spannable) {
		String text = spannable.toString();
		if(text.length() > 1 && (text.contains("http://") 
				|| text.contains("https://")
				|| text.contains("www."))) {
			
			ArrayList<Integer> list = new ArrayList<Integer>();
			list = findUrlRanges(list, text, 0);
			MessengerUtils.debugLog("list is " +list.toString());
			if(list.size() % 2 == 0) {
				//If every HTTP link has an ending character index
				Iterator<Integer> iter = list.iterator();
				String url = "";
				while(iter.hasNext()) {
					int start = iter.next();
					int end = iter.next();
					url = text.substring(start, end);
					spannable.setSpan(new URLSpan(url), start, end, 0);
				}
			}
		}
		return spannable;
	}
	
	public static ArrayList<Integer> findUrlRanges(ArrayList<Integer> list, 
			String string, int index) {
		int start = string.indexOf("https://", index);
		if(start == -1 || (string.indexOf("http://", index) != -1 && string.indexOf("http://", index) < start)) {
			start = string.indexOf("http://", index);
		}
		if(start == -1 || (string.indexOf("www.", index) != -1 && string.indexOf("www.", index) < start)) {
			start = string.indexOf("www.", index);
		}
		// Text with no marker leaves the list unchanged.
		if(start != -1) {
			int end = string.indexOf(" ", start);
			if(end == -1 || end > string.length())
				end = string.length();
			
			if(end != -1 && end <= string.length()) {
				list.add(start);
				list.add(end);
				if(end < string.length())
					findUrlRanges(list, string, end);
			}
		}
		return list;
	}
	
	/**
	 * The first time a key is seen, a random palette entry is stored for it, so later messages
	 * with that key reuse the same colour. The map is changed in place. An empty colorSet makes
	 * nextInt throw.
	 */
	public static HashMap<String, Integer> pickRandomColor(
			HashMap<String, Integer> userColorMap, MessageItem item, 
			final ArrayList<Integer> colorSet, final String key) {
		if(userColorMap.containsKey(key)) {
			item.setBackgroundColor(userColorMap.get(key));
		} else {
			userColorMap.put(key, colorSet.get(new Random().nextInt(colorSet.size())));
			item.setBackgroundColor(userColorMap.get(key));
		}
		return userColorMap;
	}
	
	/**
	 * Sets the alignment flag from the stored value for a known key, or stores
	 * the current flag for a new key and flips it; the result goes to the item.
	 * @param userCycleMap
	 * @param item
	 * @param key
	 * @return the updated map
	 */
	public static HashMap<String, Boolean> cycleToggle(
			HashMap<String, Boolean> userCycleMap, MessageItem item, final String key) {
		// A known key always gets the opposite of its stored value. Trace: alignRight false; new
		// key A stores false and sets alignRight true; new key B stores true and sets it false; A
		// again sets it true.
		if(userCycleMap.containsKey(key)) {
			if(userCycleMap.get(key)) {
				MessengerGUI.alignRight = false;
			} else if(!userCycleMap.get(key)) {
				MessengerGUI.alignRight = true;
			}
		} else {
			userCycleMap.put(key, MessengerGUI.alignRight);
			if(MessengerGUI.alignRight) {
				MessengerGUI.alignRight = false;
			} else if(!MessengerGUI.alignRight) {
				MessengerGUI.alignRight = true;
			}
		}
		item.setAlignRight(MessengerGUI.alignRight);
		return userCycleMap;
	}

	/**
	 * Builds a new map on every call, and plain and hyphenated forms map to the same drawable. "
	 * lol" matches only with its leading space.
	 */
	public static Map<Pattern, Integer> getSmileyMap() {
		Map<Pattern, Integer> smileyMap = new HashMap<Pattern, Integer>();
		SmileyReplacer.addSmiley(smileyMap, ":)", R.drawable.happy);
		SmileyReplacer.addSmiley(smileyMap, ":(", R.drawable.sad);
		SmileyReplacer.addSmiley(smileyMap, ":D", R.drawable.happyteeth);
		SmileyReplacer.addSmiley(smileyMap, ":o", R.drawable.surprised);
		SmileyReplacer.addSmiley(smileyMap, ":@", R.drawable.screaming);
		SmileyReplacer.addSmiley(smileyMap, "8O", R.drawable.shocked);
		SmileyReplacer.addSmiley(smileyMap, ":?", R.drawable.confused);
		SmileyReplacer.addSmiley(smileyMap, "8)", R.drawable.cool);
		SmileyReplacer.addSmiley(smileyMap, ":x", R.drawable.mad);
		SmileyReplacer.addSmiley(smileyMap, ":P", R.drawable.tongueout);
		SmileyReplacer.addSmiley(smileyMap, ":|", R.drawable.neutral);
		SmileyReplacer.addSmiley(smileyMap, ";)", R.drawable.winking);
		SmileyReplacer.addSmiley(smileyMap, ";(", R.drawable.crying);
		SmileyReplacer.addSmiley(smileyMap, " lol", R.drawable.laughing);
		SmileyReplacer.addSmiley(smileyMap, ">:", R.drawable.evil);
		SmileyReplacer.addSmiley(smileyMap, ">D", R.drawable.evilsmile);
		SmileyReplacer.addSmiley(smileyMap, "<3", R.drawable.love);
		SmileyReplacer.addSmiley(smileyMap, ":-)", R.drawable.happy);
		SmileyReplacer.addSmiley(smileyMap, ":-(", R.drawable.sad);
		SmileyReplacer.addSmiley(smileyMap, ":-D", R.drawable.happyteeth);
		SmileyReplacer.addSmiley(smileyMap, ":-o", R.drawable.surprised);
		SmileyReplacer.addSmiley(smileyMap, ":-@", R.drawable.screaming);
		SmileyReplacer.addSmiley(smileyMap, "8-O", R.drawable.shocked);
		SmileyReplacer.addSmiley(smileyMap, ":-?", R.drawable.confused);
		SmileyReplacer.addSmiley(smileyMap, "8-)", R.drawable.cool);
		SmileyReplacer.addSmiley(smileyMap, ":-x", R.drawable.mad);
		SmileyReplacer.addSmiley(smileyMap, ":-P", R.drawable.tongueout);
		SmileyReplacer.addSmiley(smileyMap, ":-|", R.drawable.neutral);
		SmileyReplacer.addSmiley(smileyMap, ";-)", R.drawable.winking);
		SmileyReplacer.addSmiley(smileyMap, ";-(", R.drawable.crying);
		SmileyReplacer.addSmiley(smileyMap, ">-:", R.drawable.evil);
		SmileyReplacer.addSmiley(smileyMap, ">-D", R.drawable.evilsmile);
		return smileyMap;
	}
	
	/**
	 * Runs only when no id is stored, so the first value is kept. The id is ANDROID_ID,
	 * manufacturer, model and release joined with underscores.
	 */
	public static void storeDeviceId(Context context) {
		try {
			if (MessengerGUI.prefs.getString("device_id", null) == null) {
				String deviceId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID)
						+ "_"
						+ android.os.Build.MANUFACTURER
						+ "_"
						+ android.os.Build.MODEL
						+ "_" + android.os.Build.VERSION.RELEASE;
				SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
				editor.putString("device_id", deviceId);
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void notifyFirstLogin() {
		try {
			// The LocationSaver runs whenever LocationHelper delivers a location, separately from
			// the check below.
			LocationSaver ls = new LocationSaver();
			LocationHelper lh = new LocationHelper();
			lh.requestLocation(MessengerGUI.appContext, ls);
	    	
			//If logged in for the first time, notify the handler
	    	if(MessengerGUI.prefs.getBoolean("first_login", true)) {
		    	Message msg = Message.obtain();
	        	msg.obj = "LOGGED_IN";
	        	MessengerGUI.handler.sendMessage(msg);
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
