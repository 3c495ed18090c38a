/*
 * Checks parsed JSON configuration before use. hasStylesAndTabs looks at the top-level object.
 * isValidItem checks one item: first four common fields that must be non-empty, then one
 * type-specific key, chosen by the PageType passed in and checked by one of the private helpers.
 * The class keeps no state, so one instance can check any number of objects.
 */
package de.galdebex.app.apptitan.utils;

import de.galdebex.app.px.ijavgw.image.PageType;
import org.json.JSONObject;

public class ConfigValidator
{

	public ConfigValidator()
	{

	}

	/**
	 * True only when both keys are present; their values are not inspected, so an empty "styles"
	 * object still passes.
	 */
	public boolean hasStylesAndTabs(JSONObject config)
	{
		if (!config.has("styles")) {
			return false;
		}
		if (!config.has("tabs")) {
			return false;
		}
		return true;

	}

	/**
	 * Returns false at the first missing or empty field, so the checks stop early. The item's own
	 * "type" string only has to be non-empty; it is never compared with the PageType argument.
	 */
	public boolean isValidItem(JSONObject item, PageType type)
	{

		// Must run before the switch, because switching on a null enum throws a
		// NullPointerException.
		if (type == null) {
			return false;
		}
		if (!item.has("title")) {
			return false;
		}
		// has() alone would accept an empty value, so "title": "" fails only here.
		if (item.optString("title").equals("")) {
			return false;
		}
		if (!item.has("icon")) {
			return false;
		}
		if (item.optString("icon").equals("")) {
			return false;
		}
		if (!item.has("uuid")) {
			return false;
		}
		if (item.optString("uuid").equals("")) {
			return false;
		}
		if (!item.has("type")) {
			return false;
		}
		if (item.optString("type").equals("")) {
			return false;
		}

		// MENU needs "children" and every other listed type needs "parameter"; for example, a
		// complete item passed with GALLERY but lacking "parameter" returns false.
		switch (type) {
		case POI:
			return hasPoiParameter(item);
		case GALLERY:
			return hasGalleryParameter(item);
		case WEB:
			return hasWebParameter(item);
		case REMOTE_UI:
			return hasRemoteUiParameter(item);
		case MENU:
			return hasChildren(item);
		case NEWS:
			return hasNewsParameter(item);
		case CONTACT:
			return hasContactParameter(item);
		case EVENT:
			return hasEventParameter(item);
		case FORM:
			return hasFormParameter(item);
		case TWITTER:
			return hasTwitterParameter(item);
		case HTML_VIEW:
			return hasHtmlViewParameter(item);
		case CHAT:
			return hasChatParameter(item);
		case PDF:
			return hasPdfParameter(item);
		case ROUTE:
			return hasRouteParameter(item);
		case WEATHER:
			return hasWeatherParameter(item);
		case LEGAL:
			return hasLegalParameter(item);
		case FAQ:
			return hasFaqParameter(item);
		case QRCODE:
			return hasQrCodeParameter(item);
		}
		// Reached for any PageType not named above, which then passes on the common fields alone.
		return true;

	}

	/**
	 * Only the key's presence is checked, so any JSON value passes, even an empty object; the
	 * helpers below have the same shape.
	 */
	private boolean hasPoiParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasGalleryParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasWebParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasRemoteUiParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasChildren(JSONObject item)
	{
		if (!item.has("children")) {
			return false;
		}
		return true;
	}

	private boolean hasNewsParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasContactParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasEventParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasFormParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasTwitterParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasHtmlViewParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasChatParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasPdfParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasRouteParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasWeatherParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasLegalParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasFaqParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

	private boolean hasQrCodeParameter(JSONObject item)
	{
		if (!item.has("parameter")) {
			return false;
		}
		return true;
	}

}
