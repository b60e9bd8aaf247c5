package com.qiniu.pili.droid.shortvideo;

/**
 * Stand-in for Qiniu PLDroid short video's face beauty setting (closed vendor SDK, not served): the
 * beauty, whiten and redden levels (0 to 1) and whether the filter is on.
 */
public class PLFaceBeautySetting {

    float beautyLevel;
    float whiten;
    float redden;
    boolean enabled = true;

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
        this.beautyLevel = beautyLevel;
        this.whiten = whiten;
        this.redden = redden;
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setWhiten(float whiten) {
        this.whiten = whiten;
    }

    public void setRedden(float redden) {
        this.redden = redden;
    }
}
