/*
 * Status message for call notices of type "012" or "013" that adds a text_type field to the
 * StatusMessage JSON. isFreeCallMessage decides from raw content whether a message belongs to this
 * class. setContent and getContent keep text_type in step with the stored content, and
 * getContentText uses it to pick a prefix.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeCallStatusMessage extends StatusMessage {
	public static final int TEXT_TYPE_NOMAL = 0;
	public static final int TEXT_TYPE_PRE = TEXT_TYPE_NOMAL + 1;
	public static final int TEXT_TYPE_EXTRA = TEXT_TYPE_NOMAL + 2;

	private int textType = TEXT_TYPE_NOMAL;

	@Override
	public String getContentText() {
		// User type 1 always gets the plain text. For other users, TEXT_TYPE_PRE adds the lover
		// string resource as a prefix, and every other text type falls through to the plain text.
		if (1 == getUserType()) {
			return super.getContentText();
		}
		if (this.textType == TEXT_TYPE_PRE) {
			return Ixvirio.getInstance().getString(R.string.lover) + super.getContentText();
		}
		return super.getContentText();
	}

	/**
	 * Returns true only when contentType is "status" and the JSON type is "012" or "013". Bad JSON
	 * or a missing type gives false.
	 */
	public static boolean isFreeCallMessage(String contentType, String content) {
		if ((null == contentType) || !contentType.equals("status")) {
			return false;
		}

		try {
			JSONObject obj = new JSONObject(content);
			if (obj.has("type")) {
				String mType = obj.getString("type");
				if ("012".equals(mType) || "013".equals(mType)) {
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}


	@Override
	public void setContent(String content) {
		super.setContent(content);
		try {
			JSONObject obj = new JSONObject(content);
			if (obj.has("text_type")) {
				this.textType = obj.getInt("text_type");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getContent() {
		JSONObject obj = null;
		try {
			// With no stored content, the JSON is built from the type and text fields. Otherwise
			// the stored JSON is reused, and text_type is added on top of whatever it holds.
			if (null == super.getContent()) {
				obj = new JSONObject();
				if (null != this._type) {
					obj.put("type", this._type);
				}
				if (null != this._content) {
					obj.put("content", this._content);
				}
			} else {
				obj = new JSONObject(super.getContent());
			}
			obj.put("text_type", this.textType);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Writes the merged JSON back through setContent, so both the stored content and the
		// parsed fields carry the current text_type on later reads.
		this.setContent(obj.toString());
		return obj.toString();
	}

	public int getTextType() {
		return this.textType;
	}

	public void setTextType(int _textType) {
		this.textType = _textType;
	}

}
