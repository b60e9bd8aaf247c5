package com.dorrotro.feature.account.repository.entity;

/**
 * Body of /nwuser/v1/login/do, sent as its Gson form. login_type: 1 password (or unknown third
 * party), 2 SMS code, 3 one-tap, 4 WeChat, 5 QQ, 6 Weibo. open_id and token carry the
 * credentials of that type (phone and password, phone and sid, third-party open id and token).
 */
public class LoginEntity {
    private int login_type;
    private String open_id;
    private String token;
    private String device_system;
    private String manufacturer;
    private String provider;
    private String push_token;
    private String third_name;

    public int getLoginType() {
        return login_type;
    }

    public void setLoginType(int loginType) {
        this.login_type = loginType;
    }

    public void setOpenId(String openId) {
        this.open_id = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceSystem(String deviceSystem) {
        this.device_system = deviceSystem;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPushToken(String pushToken) {
        this.push_token = pushToken;
    }

    public void setThirdName(String thirdName) {
        this.third_name = thirdName;
    }
}
