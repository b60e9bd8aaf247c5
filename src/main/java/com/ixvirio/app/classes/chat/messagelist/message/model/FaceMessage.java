/*
 * Carries an emotion message: it keeps the face type, image URL and pixel size in fields and moves
 * them to and from the JSON content string. setContent parses incoming JSON into the fields and
 * stores the re-serialised JSON in the base message. getContent rebuilds the JSON from the fields
 * on every call.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.ixvirio.app.classes.chat.messagelist.message.base.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceMessage extends BaseMessage {
	
	private static final long serialVersionUID = 4537954864144856315L;
	private String faceType;
	private String url;
	private int width;
	private int height;
	
	public FaceMessage() {
		super();
		this.setType("emotion");
	}

	public String getFaceType() {
		// Never returns null, so callers can compare or display the value without a check.
		return faceType!=null?faceType:"";
	}
	
	public void setFaceType(String faceType){
		this.faceType = faceType;
	}
	
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public int getWidth() {
		return width;
	}
	
	public void setWidth(int width){
		this.width = width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public void setContent(String content) {
		try {
			JSONObject obj = new JSONObject(content);
			if(obj.has("type")){
				this.faceType = obj.getString("type");
			}
			if(obj.has("url")){
				this.url = obj.getString("url");
			}
			if(obj.has("width")){
				this.width = obj.optInt("width");
			}
			if(obj.has("height")){
				this.height = obj.optInt("height");
			}
			// Stores the re-serialised object rather than the raw input. Unparsable input is
			// stored as an empty string and leaves the fields unchanged.
			content = obj.toString();
		} catch (JSONException e) {
			content= "";
			e.printStackTrace();
		}
		super.setContent(content);
	}

	@Override
	public String getContent() {
		JSONObject obj = new JSONObject();
		try {
			if(null != this.faceType){
				obj.put("type", this.faceType);
			}
			if(null != this.url){
				obj.put("url", this.url);
			}
			// Zero or negative sizes count as unknown and are left out, as are a null type and a
			// null url.
			if(this.width > 0){
				obj.put("width", this.width);
			}
			if(this.height > 0){
				obj.put("height", this.height);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	@Override
	public void send() {
	}


	
}
