/*
 * Carries a theme's metadata between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and that order differs from the
 * declaration order. The framework rebuilds instances and arrays through CREATOR.
 */
package com.ixvirio.app.presentation.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ThemeModel implements Parcelable {
	private long themeId;
	private boolean selected;   //使用状态

	private String name;
	private long startTime;
	private long endTime;
	private String author;
	private String version;
	private String coverUrl;            //封面图
	private ArrayList<String> previewImages;
	private String downloadUrl;
	private boolean owned;      //是否已拥有

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.themeId);
		dest.writeString(this.name);
		dest.writeString(this.coverUrl);
		dest.writeLong(this.startTime);
		dest.writeLong(this.endTime);
		// Booleans travel as one byte, 1 or 0, and read back as true for any nonzero byte.
		dest.writeByte(this.owned ? (byte) 1 : (byte) 0);
		// A null list is written in a form that createStringArrayList reads back as null.
		dest.writeStringList(this.previewImages);
		dest.writeString(this.downloadUrl);
		dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
		dest.writeString(this.author);
		dest.writeString(this.version);
	}

	public ThemeModel() {
	}

	/**
	 * Reads must mirror writeToParcel step for step; adding or moving a field on only one side
	 * shifts every later value.
	 */
	protected ThemeModel(Parcel in) {
		this.themeId = in.readLong();
		this.name = in.readString();
		this.coverUrl = in.readString();
		this.startTime = in.readLong();
		this.endTime = in.readLong();
		this.owned = in.readByte() != 0;
		this.previewImages = in.createStringArrayList();
		this.downloadUrl = in.readString();
		this.selected = in.readByte() != 0;
		this.author = in.readString();
		this.version = in.readString();
	}

	public static final Creator<ThemeModel> CREATOR = new Creator<ThemeModel>() {
		@Override
		public ThemeModel createFromParcel(Parcel source) {
			return new ThemeModel(source);
		}

		@Override
		public ThemeModel[] newArray(int size) {
			return new ThemeModel[size];
		}
	};
}
