/*
 * Wraps a form field's JSON definition, reading label, name, type and required flag from it with
 * opt lookups, and holds the user's entered value and an optional attached file.
 */
package de.galdebex.app.px.ijavgw.form.field;

import java.io.File;

import org.json.JSONObject;

public class FormField {

	private JSONObject json;
	/**
	 * Empty, not null, until setValue is called.
	 */
	private String value = "";
	private File file;

	public FormField(JSONObject json){
		this.json = json;
	}

	public JSONObject getJson() {
		return json;
	}

	public String getLabel(){
		return json.optString("label");
	}

	public String getName(){
		return json.optString("name");
	}

	public String getType(){
		return json.optString("type");
	}

	public boolean isRequired(){
		return json.optBoolean("required");
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) { this.file = file; }
}
