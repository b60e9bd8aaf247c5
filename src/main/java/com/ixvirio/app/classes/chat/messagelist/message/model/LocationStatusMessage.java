/*
 * Status message with id "016" that carries a location fix and a distance inside the StatusMessage
 * JSON. setContent lets StatusMessage parse the type and text, then reads the coordinates.
 * getContent starts from StatusMessage's JSON and merges the location fields into it. Unset values
 * are marked with sentinel numbers rather than nulls.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationStatusMessage extends StatusMessage {

	public final static int LOCATION_STATUS_SENDING = -1;
	public final static int LOCATION_STATUS_SEND_SUCCESS = 1;
	/**
	 * -1 marks an unset coordinate or accuracy, so a real value of exactly -1 is treated as unset
	 * and left out of getContent.
	 */
	private final float INVALID_LOCATION = -1;
	public static final String STATUS_ID = "016";
	/**
	 * This value is written out as-is when no distance was received. Readers must compare against
	 * it rather than look for a missing key.
	 */
	public static final double INVALID_DISTANCE = -99999;

	private double longitude = INVALID_LOCATION; //经度
	private double latitude = INVALID_LOCATION; //纬度
	private float accuracy = INVALID_LOCATION; //精度
	private double distance = INVALID_DISTANCE; //距离

	private boolean isExamine = false; //是否是审核
	private boolean isErrorDistance = false; //是否距离不对

	private int locationStatus = LOCATION_STATUS_SENDING; //发送状态

	public LocationStatusMessage() {
		super();
		setLocationMsg(true);
		setContentType(STATUS_ID);
		// Default text until content arrives; setContent replaces it only if the JSON has a
		// content key.
		setContentText(Ixvirio.getInstance().getString(R.string.distance_version_low));
	}

	@Override
	public void send() {
	}

	@Override
	public void setContent(String content) {
		super.setContent(content);
		try {
			JSONObject obj = new JSONObject(content);
			if (obj.has("longitude")) {
				this.longitude = obj.getDouble("longitude");
			}
			if (obj.has("latitude")) {
				this.latitude = obj.getDouble("latitude");
			}
			if (obj.has("accuracy")) {
				this.accuracy = (float) obj.getDouble("accuracy");
			}
			if (obj.has("distance")) {
				this.distance = obj.getDouble("distance");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getContent() {
		JSONObject obj = new JSONObject();
		try {
			// Builds on the type and content JSON from StatusMessage, which caches that JSON on
			// its first call. If parsing fails, the empty object created above is used instead.
			obj = new JSONObject(super.getContent());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (this.longitude != INVALID_LOCATION) {
				obj.put("longitude", this.longitude);
			}
			if (this.latitude != INVALID_LOCATION) {
				obj.put("latitude", this.latitude);
			}
			if (this.accuracy != INVALID_LOCATION) {
				obj.put("accuracy", this.accuracy);
			}
			obj.put("distance", this.distance);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}


}
