/*
 * Wraps one chat message's JSON object and reads each field on demand, with no caching. Missing
 * fields give null or false instead of throwing. A date that cannot be parsed is printed and also
 * gives null.
 */
package de.galdebex.app.chat.message;

import de.galdebex.app.px.ijavgw.ApptitanApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ChatMessage {
	private JSONObject json;
	
	public ChatMessage(JSONObject json) {
		this.json = json;
	}
	public JSONObject getJson() {
		return this.json;
	}
	
	/**
	 * Returns the text.
	 */
	public String getText() {
		return this.json.optString("text", null);
	}
	
	/**
	 * Returns the file src (uri)
	 */
	public String getFileSrc() {
		String src = null;
		
		JSONObject file = this.json.optJSONObject("file");
		if (file != null) {
			String tmp = file.optString("src", null);
			// Only a value accepted by isNotEmpty is returned; otherwise the result stays null.
			if (ApptitanApplication.getInstance().isNotEmpty(tmp)) {
				src = tmp;
			}
		}

		return src;
	}

	/**
	 * Returns the creation date formatted as dd.MM.yyyy HH:mm:ss
	 */
	public String getCreatedAt() {
		String createdAt = null;

		JSONObject ts = this.json.optJSONObject("created_at");

		if (ts != null) {
			// optString returns an empty string when "date" is missing. Parsing that throws, the
			// catch leaves output null, and the method returns null.
			String tmpTimeStamp = ts.optString("date");
			// Parsing and formatting both use the default time zone, so the clock time is
			// unchanged. Only the order becomes day.month.year.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date output = null;
			try {
				output = formatter.parse(tmpTimeStamp);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (output != null) {
				createdAt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(output);
			}
		}
		return createdAt;
	}

	public boolean isReplyFromModerator() {
		// optBoolean gives false when the key is absent.
		return this.getJson().optBoolean("is_reply_from_moderator");
	}
}
