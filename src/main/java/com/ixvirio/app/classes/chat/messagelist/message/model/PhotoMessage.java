/*
 * Image message of type "image" that tracks a remote URL, a local path, pixel size, an
 * original-quality flag and a byte size, plus an image key derived from the URL. setContent and
 * getContent map these fields to and from JSON. getSendContent builds the outgoing JSON from the
 * key. The Parcelable methods copy the same fields in a fixed order.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvirio.app.classes.chat.messagelist.message.base.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoMessage extends BaseMessage implements Parcelable {
	protected String _url = null;
	protected int _height = 0;
	protected int _width = 0;
	protected String _imagePath = null;

	protected boolean _isOriginal = false;

	public long getImageSize() {
		return imageSize;
	}

	public void setImageSize(long imageSize) {
		this.imageSize = imageSize;
	}

	/**
	 * Size of the original image, serialised as originalSize.
	 */
	private long imageSize = 0;

	public boolean isOriginal() {
		return _isOriginal;
	}

	public void setIsOriginal(boolean value) {
		_isOriginal = value;
	}

	protected boolean isDownload = false;

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean value) {
		isDownload = value;
	}

	/**
	 * Image key; checkImageKey fills it lazily from _url unless it was set explicitly.
	 */
	protected String _imageKey = null;

	public PhotoMessage() {
		super();
		this.setType("image");
	}


	public String getUrl() {
		return _url;
	}

	public void setUrl(String url) {
		_url = url;
		// A key is derived only if none is set yet, so a later URL change keeps the old key.
		checkImageKey();
	}

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}

	public void setSize(int width, int height) {
		_width = width;
		_height = height;
	}

	public String getImagePath() {
		return _imagePath;
	}

	public void setImagePath(String path) {
		_imagePath = path;
	}

	public void setImageKey(String key) {
		_imageKey = key;
	}

	public String getImageKey() {
		checkImageKey();
		return _imageKey;
	}

	private void checkImageKey() {
		if (_imageKey == null && _url != null) {
			if (_url.startsWith("http://")) {
				String invalStr = "http://";
				String withoutHeader = _url.substring(invalStr.length());
				int hostFinishPos = withoutHeader.indexOf("/");
				if (hostFinishPos != -1) {
					_imageKey = withoutHeader.substring(hostFinishPos + 1);
				}
			} else {
				_imageKey = _url;
			}
		}

	}

	@Override
	public void setContent(String content) {
		try {
			JSONObject obj = new JSONObject(content);
			if (obj.has("width")) {
				this._width = obj.getInt("width");
			}
			if (obj.has("height")) {
				this._height = obj.getInt("height");
			}
			if (obj.has("url")) {
				// Sets _url directly, so no key is derived here; getImageKey derives it on demand.
				this._url = obj.getString("url");
			}
			if (obj.has("imagePath")) {
				this._imagePath = obj.getString("imagePath");
			}
			if (obj.has("isOriginal")) {
				this._isOriginal = obj.getBoolean("isOriginal");
			}
			if (obj.has("originalSize")) {
				this.imageSize = obj.getLong("originalSize");
			}
			// Unparsable input stores an empty string and keeps the old field values.
			content = obj.toString();
		} catch (JSONException e) {
			content = "";
			e.printStackTrace();
		}
		super.setContent(content);
	}

	@Override
	public String getContent() {
		JSONObject obj = new JSONObject();
		try {
			// Zero sizes and null strings are omitted, while isOriginal and originalSize are
			// always written.
			if (this._width != 0) {
				obj.put("width", this._width);
			}
			if (this._height != 0) {
				obj.put("height", this._height);
			}
			if (null != this._url) {
				obj.put("url", this._url);
			}
			if (null != this._imagePath) {
				obj.put("imagePath", this._imagePath);
			}
			obj.put("isOriginal", this._isOriginal);
			obj.put("originalSize", this.imageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	@Override
	public void send() {
		setStatus(-1);
		getSendContent();
	}

	/**
	 * Reads _imageKey directly, so a key not yet derived by setUrl or getImageKey counts as
	 * missing. Returns null unless the key and both dimensions are set. Note that the url field
	 * carries the key, not the full URL.
	 */
	private String getSendContent() {
		if (this._imageKey != null && this._height != 0 && this._width != 0) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("url", this._imageKey);
				obj.put("height", this._height);
				obj.put("width", this._width);
				obj.put("isOriginal", this._isOriginal);
				obj.put("originalSize", this.imageSize);
				return obj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static final Parcelable.Creator<PhotoMessage> CREATOR = new Creator<PhotoMessage>() {

		@Override
		public PhotoMessage createFromParcel(Parcel source) {
			// Reads in exactly the order writeToParcel writes. Changing one side without the other
			// shifts every later field.
			PhotoMessage msg = new PhotoMessage();
			msg.setMessageId(source.readLong());
			msg.setUrl(source.readString());
			int width = source.readInt();
			int height = source.readInt();
			msg.setSize(width, height);
			msg.setImagePath(source.readString());
			// setUrl above may derive a key, but the parcelled key then overwrites it, even when
			// that key is null.
			msg.setImageKey(source.readString());
			msg.setIsOriginal(source.readInt() == 1);
			msg.setImageSize(source.readLong());
			return msg;
		}

		@Override
		public PhotoMessage[] newArray(int size) {

			return new PhotoMessage[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(getMessageId());
		parcel.writeString(_url);
		parcel.writeInt(_width);
		parcel.writeInt(_height);
		parcel.writeString(_imagePath);
		parcel.writeString(_imageKey);
		// The boolean is written as 1 or 0 because it is read back with readInt.
		parcel.writeInt(isOriginal()?1:0);
		parcel.writeLong(imageSize);
	}
}
