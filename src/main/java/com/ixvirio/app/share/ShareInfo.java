/*
 * Holds everything one share needs and can travel between components as a Parcelable: title, text,
 * link, image, QR and wx links, icon, subtitle, type, id, target platforms and an icon flag. The
 * no-arg constructor starts every string at "" and most setters turn null or empty input into "",
 * so those getters return non-null values unless the object came from a Parcel holding nulls.
 * setContent, setType, setThumbUrl and setChannel are aliases that forward to the main setters.
 */
package com.ixvirio.app.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 分享信息类，包含分享目标、描述与的链接
 */
public final class ShareInfo implements Parcelable {
    /**
     * Fallback that getIconUrl returns whenever iconUrl is empty. As an initialized final field it
     * is set on every instance, including ones rebuilt from a Parcel, and it is never written to
     * the Parcel.
     */
    private final String defaultIconUrl = "https://statics.share.example/icon/new_icon.png";
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String qrUrl;
    private String wxUrl;
    private String iconUrl;
    private String subtitle;
    private int shareType;
    private String shareId;
    private String[] platforms;
    private boolean showIcon;

    public ShareInfo() {
        title = "";
        text = "";
        url = "";
        imageUrl = "";
        qrUrl = "";
        wxUrl = "";
        iconUrl = "";
        subtitle = "";
        // Default share type when the creator never calls setShareType.
        shareType = 4;
        shareId = "";
        // The default array is assigned by reference, not copied, so an element written through
        // getPlatforms is seen by every ShareInfo still holding the default.
        platforms = ShareChannel.DEFAULT_PLATFORMS;
        showIcon = false;
    }

    public void setIconUrl(String iconUrl) {
        // Stores "" for null or empty input, which makes getIconUrl fall back to the default; for
        // example, setIconUrl(null) followed by getIconUrl() returns defaultIconUrl.
        this.iconUrl = (TextUtils.isEmpty(iconUrl) ? "" : iconUrl);
    }

    public String getIconUrl() {
        return TextUtils.isEmpty(iconUrl) ? defaultIconUrl : iconUrl;
    }

    /**
     * 获取分享标题
     * @return Title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * 设置分享标题
     * @param _title 标题
     */
    public void setTitle(String _title) {
        this.title = (TextUtils.isEmpty(_title) ? "" : _title);
    }

    /**
     * 获取文字描述
     * @return Text
     */
    public String getText() {
        return text;
    }

    /**
     * 设置文字描述
     * @param _text
     */
    public void setText(String _text) {
        this.text = (TextUtils.isEmpty(_text) ? "" : _text);
    }

    /**
     * 获取连接地址
     * @return Url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置链接地址
     * @param _url 链接地址
     */
    public void setUrl(String _url) {
        this.url = (TextUtils.isEmpty(_url) ? "" : _url);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = (TextUtils.isEmpty(imageUrl) ? "" : imageUrl);
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = (TextUtils.isEmpty(qrUrl) ? "" : qrUrl);
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = (TextUtils.isEmpty(wxUrl) ? "" : wxUrl);
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = (TextUtils.isEmpty(shareId) ? "" : shareId);
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public void setPlatforms(String[] platforms) {
        // Stored as given, so null is accepted; writeStringArray and createStringArray carry a
        // null array through a Parcel as null.
        this.platforms = platforms;
    }

    /**
     * The names that the user search's invitation uses for the text, type, icon and platforms.
     */
    public void setContent(String content) {
        setText(content);
    }

    public void setType(int type) {
        setShareType(type);
    }

    public void setThumbUrl(String thumbUrl) {
        setIconUrl(thumbUrl);
    }

    public void setChannel(String[] channels) {
        setPlatforms(channels);
    }

    /**
     * 获取副标题
     * @return Subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * 设置副标题
     * @param subtitle
     */
    public void setSubtitle(String subtitle) {
        // Unlike the other string setters, this one stores null unchanged, so getSubtitle can
        // return null.
        this.subtitle = subtitle;
    }

    /**
     * 是否显示icon
     * @return boolean
     */
    public boolean isShowIcon() {
        return showIcon;
    }

    /**
     * 设置是否显示icon
     * @param showIcon
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in ShareInfo(Parcel) field by field; a field
     * added to one and not the other shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(qrUrl);
        dest.writeString(wxUrl);
        dest.writeString(iconUrl);
        dest.writeString(subtitle);
        dest.writeInt(shareType);
        dest.writeString(shareId);
        dest.writeStringArray(platforms);
        // A Parcel has no boolean write here, so showIcon goes as byte 1 or 0 and is read back as
        // "not 0".
        dest.writeByte(showIcon ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them; any string written as
     * null is read back as null.
     */
    protected ShareInfo(Parcel in) {
        title = in.readString();
        text = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        qrUrl = in.readString();
        wxUrl = in.readString();
        iconUrl = in.readString();
        subtitle = in.readString();
        shareType = in.readInt();
        shareId = in.readString();
        platforms = in.createStringArray();
        showIcon = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild ShareInfo objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
