/*
 * Carries one user account as parsed from JSON by Gson, with each field bound to a JSON key
 * through @SerializedName. The nested person, couple, wallet and bound-account data are held in
 * their own types. Gson builds the object through the implicit no-argument constructor, so the
 * field initializers decide what keys absent from the JSON leave behind. The class only stores
 * values: accessors read and write the fields directly with no checks.
 */
package com.ixvirio.app.domain.model.account;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.domain.model.notification.WalletInfo;

import java.util.ArrayList;

public class Account {

    /*Sex*/
    public final static int GENDER_MALE = 1;
    public final static int GENDER_FEMALE = 0;
    public final static int GENDER_UNKNOWN = -1;

    public static final int PATTERN_SINGLE = 0;
    public static final int PATTERN_COUPLE = 1;
    public static final int PATTERN_UNKNOWN = 2;

    /**
     * The -1 initializer stays when the JSON has no "uid" key, since the implicit no-argument
     * constructor runs before Gson fills fields.
     */
    @SerializedName("uid")
    private int userId = -1;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("sig_secret")
    private String sigSecret;

    @SerializedName("username")
    private String username;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    @SerializedName("ip")
    private String ip;

    @SerializedName("img_key")
    private String imgKey;

    @SerializedName("aud_key")
    private String audKey;

    @SerializedName("vid_key")
    private String vidKey;

    @SerializedName("hunter_img_key")
    private String hunterImgKey;

    @SerializedName("hunter_vid_key")
    private String hunterVidKey;

    @SerializedName("hunter_burn_key")
    private String hunterBurnKey;

    @SerializedName("hunter_aud_key")
    private String hunterAudKey;
    @SerializedName("zego_uid")
    private String zegoUid;

    @SerializedName("regist_ts")
    private long registerTs;

    /**
     * Typed as Object, so Gson fills it with its generic tree: a map for a JSON object, a list for
     * an array and a Double for a number.
     */
    @SerializedName("WucaiPersonInfo")
    private Object WucaiPersonInfo;

    /**
     * Null, not an empty list, when the JSON has no "bind_list" key.
     */
    @SerializedName("bind_list")
    private ArrayList<BindAccount> bindList;

    /**
     * Has no initializer, so it is null when "person_info" is absent, unlike the couple and wallet
     * fields.
     */
    @SerializedName("person_info")
    private PersonInfoEntity personInfoEntity;

    /**
     * Starts as a new LoveInfoEntity, so it is non-null when "couple_info" is absent.
     */
    @SerializedName("couple_info")
    private LoveInfoEntity loveInfoEntity = new LoveInfoEntity();

    @SerializedName("password_exist")
    private boolean passwordExist;

    @SerializedName("sina_nickname")
    private String sinaNickname;

    @SerializedName("qq_nickname")
    private String qqNickname;

    @SerializedName("wx_nickname")
    private String wxNickname;

    @SerializedName("xiaomi_nickname")
    private String xiaomiNickname;

    @SerializedName("status")
    private int status;

    /**
     * Defaults to 0 when the JSON has no "pattern" key, which equals PATTERN_SINGLE rather than
     * PATTERN_UNKNOWN.
     */
    @SerializedName("pattern")
    private int pattern;

    /**
     * Defaults to 0 when "sex" is absent, which equals GENDER_FEMALE rather than GENDER_UNKNOWN.
     */
    @SerializedName("sex")
    private int sex;

    /**
     * Starts as a new WalletInfo, so it is non-null when "wallet_info" is absent.
     */
    @SerializedName("wallet_info")
    private WalletInfo walletInfo = new WalletInfo();

    /**
     * An int rather than a boolean; getIsOperator returns the raw number.
     */
    @SerializedName("is_operator")
    private int isOperator;

    @SerializedName("is_shield_contact")
    private boolean isShieldContact;

    @SerializedName("is_receive_notification")
    private boolean isReceiveNotification;

    @SerializedName("is_show_notification_detail")
    private boolean isShowNotificationDetail;

    @SerializedName("is_no_disturbing")
    private boolean isNoDisturbing;

    @SerializedName("show_sex")
    private int showSex;

    public String getHunterImgKey() {
        return hunterImgKey;
    }

    public void setHunterImgKey(String hunterImgKey) {
        this.hunterImgKey = hunterImgKey;
    }

    public String getHunterVidKey() {
        return hunterVidKey;
    }

    public void setHunterVidKey(String hunterVidKey) {
        this.hunterVidKey = hunterVidKey;
    }

    public String getHunterBurnKey() {
        return hunterBurnKey;
    }

    public void setHunterBurnKey(String hunterBurnKey) {
        this.hunterBurnKey = hunterBurnKey;
    }

    public String getHunterAudKey() {
        return hunterAudKey;
    }

    public void setHunterAudKey(String hunterAudKey) {
        this.hunterAudKey = hunterAudKey;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getZegoUid() {
        return zegoUid;
    }

    public void setZegoUid(String zegoUid) {
        this.zegoUid = zegoUid;
    }

    public LoveInfoEntity getLoveInfoEntity() {
        return loveInfoEntity;
    }

    public void setLoveInfoEntity(LoveInfoEntity loveInfoEntity) {
        this.loveInfoEntity = loveInfoEntity;
    }

    public PersonInfoEntity getPersonInfoEntity() {
        return personInfoEntity;
    }

    public void setPersonInfoEntity(PersonInfoEntity personInfoEntity) {
        this.personInfoEntity = personInfoEntity;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public String getAudKey() {
        return audKey;
    }

    public void setAudKey(String audKey) {
        this.audKey = audKey;
    }

    public String getVidKey() {
        return vidKey;
    }

    public void setVidKey(String vidKey) {
        this.vidKey = vidKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSigSecret() {
        return sigSecret;
    }

    public void setSigSecret(String sigSecret) {
        this.sigSecret = sigSecret;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public long getRegisterTs() {
        return registerTs;
    }

    public void setRegisterTs(long registerTs) {
        this.registerTs = registerTs;
    }

    public String getQqNickname() {
        return qqNickname;
    }

    public void setQqNickname(String qqNickname) {
        this.qqNickname = qqNickname;
    }

    public String getSinaNickname() {
        return sinaNickname;
    }

    public void setSinaNickname(String sinaNickname) {
        this.sinaNickname = sinaNickname;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public String getXiaomiNickname() {
        return xiaomiNickname;
    }

    public void setXiaomiNickname(String xiaomiNickname) {
        this.xiaomiNickname = xiaomiNickname;
    }

    public boolean isPasswordExist() {
        return passwordExist;
    }

    public void setPasswordExist(boolean passwordExist) {
        this.passwordExist = passwordExist;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    /**
     * Returns the held list itself, so a caller's changes show in this account; it can be null.
     */
    public ArrayList<BindAccount> getBindList() {
        return bindList;
    }

    public void setBindList(ArrayList<BindAccount> bindList) {
        this.bindList = bindList;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIsOperator() {
        return isOperator;
    }

    public void setIsOperator(int isOperator) {
        this.isOperator = isOperator;
    }

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    public boolean isShieldContact() {
        return isShieldContact;
    }

    public void setShieldContact(boolean shieldContact) {
        isShieldContact = shieldContact;
    }

    public boolean isReceiveNotification() {
        return isReceiveNotification;
    }

    public void setReceiveNotification(boolean receiveNotification) {
        isReceiveNotification = receiveNotification;
    }

    public boolean isShowNotificationDetail() {
        return isShowNotificationDetail;
    }

    public void setShowNotificationDetail(boolean showNotificationDetail) {
        isShowNotificationDetail = showNotificationDetail;
    }

    public boolean isNoDisturbing() {
        return isNoDisturbing;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        isNoDisturbing = noDisturbing;
    }

    public int getShowSex() {
        return showSex;
    }

    public void setShowSex(int showSex) {
        this.showSex = showSex;
    }
}
