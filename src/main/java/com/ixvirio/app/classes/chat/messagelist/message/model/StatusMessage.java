/*
 * Base for status and tip messages of type "status". It carries a type code and display text that
 * round-trip through JSON under the keys "type" and "content". The static factories build outgoing
 * sleep, wake and concern tips with user type 1 and status -1. setContent stores the raw JSON and
 * then parses it. getContent builds JSON from the fields only when no content is stored, caches
 * the result, and subclasses extend both methods.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.ixvirio.app.classes.chat.messagelist.message.base.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusMessage extends BaseMessage {

	/**
	 * Type codes stored in _type; FreeCallStatusMessage recognises "012" and "013" as call
	 * notices.
	 */
	public static final String STATUS_SLEEP_TYPE = "008";
	public static final String STATUS_WAKE_TYPE = "009";
	public static final String STATUS_VOICE_CALL_TYPE = "012";
	public static final String STATUS_VIDEO_CALL_TYPE = "013";
	public static final String STATUS_CONCERN_TYPE = "031";
	private static final String MENSES_TIP = "menses_tip";

	/**
	 * Display text, serialised as "content"; it is protected so subclasses can rebuild JSON from
	 * it.
	 */
	protected String _content = null;
	protected String _type = null;

	public StatusMessage() {
		super();
		this.setType("status");
	}

	public String getContentText() {
		return _content;
	}

	public void setContentText(String content) {
		_content = content;
	}

	public String getContentType() {
		return _type;
	}

	public void setContentType(String type) {
		_type = type;
	}

	public static StatusMessage createSleepMsg() {
		StatusMessage tipModel = new StatusMessage();
		tipModel.setContentText("我睡了");
		tipModel.setContentType(STATUS_SLEEP_TYPE);
		tipModel.setUserType(1);
		tipModel.setStatus(-1);
		return tipModel;
	}

	/**
	 * The given time is appended after a comma to the fixed wake text.
	 */
	public static StatusMessage createWakeMsg(String time) {
		StatusMessage tipModel = new StatusMessage();
		tipModel.setContentText("我醒了," + time);
		tipModel.setContentType(STATUS_WAKE_TYPE);
		tipModel.setUserType(1);
		tipModel.setStatus(-1);
		return tipModel;
	}

	public static StatusMessage createConcernMsg() {
		StatusMessage tipModel = new StatusMessage();
		tipModel.setContentText("亲爱的，来姨妈要多休息哦");
		tipModel.setContentType(STATUS_CONCERN_TYPE);
		tipModel.setUserType(1);
		tipModel.setStatus(-1);
		return tipModel;
	}

	@Override
	public void send() {
	}

	public void send(int type) {
	}

	@Override
	public void setContent(String content) {
		// The base keeps the raw string even when parsing fails, so getContent then returns it
		// instead of rebuilding.
		super.setContent(content);
		try {
			JSONObject obj = new JSONObject(content);
			if(obj.has("type")){
				_type = obj.getString("type");
			}
			if (obj.has("content")) {
				_content = obj.getString("content");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getContent() {
		if(null == super.getContent()) {
			JSONObject obj = new JSONObject();
			try {
				if(null != _type){
					obj.put("type", _type);
				}
				if (null != _content) {
					obj.put("content", _content);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Once this result is cached, setContentText and setContentType no longer affect the
			// returned JSON.
			super.setContent(obj.toString());
			return obj.toString();
		}else{
			return super.getContent();
		}

	}
}
