/*
 * Describes one payment as plain strings: the module and product it belongs to, its price, the
 * supported channels, a logic tag and a chosen pay channel. The two constructors fill different
 * fields, so any field the chosen constructor skips stays null until a setter fills it. Nothing
 * here parses the price or channel strings; they are stored and returned exactly as given.
 */
package com.ixvirio.app.wucai.repository.entity.pay;

public class PayModel {
    /**
     * Fixed tag values of the kind held in logic, so a caller can store one and later compare
     * against the same constant to pick the follow-up step.
     */
    public static final String PAY_LOGIC_FOR_FAMiLY = "pay_logic_for_family";
    public static final String PAY_LOGIC_FOR_FAMiLY_SET_NAME = "pay_logic_for_family_set_name";
    private String module;//模块名称
    private String product;//支付商品
    private String price;//支付金额
    private String channels;//支持的支付渠道
    private String logic;//用于区分支付逻辑执行后续操作
    private String payChannel;

    /**
     * Full constructor; payChannel is not set here and stays null until setPayChannel is called.
     */
    public PayModel(String module, String product, String price, String channels, String logic) {
        this.module = module;
        this.product = product;
        this.price = price;
        this.channels = channels;
        this.logic = logic;
    }

    /**
     * Short constructor that puts payChannel first and leaves price, channels and logic null. All
     * three arguments are strings, so swapping payChannel and module compiles without error but
     * stores the values in the wrong fields.
     */
    public PayModel(String payChannel,String module, String product) {
        this.payChannel = payChannel;
        this.module = module;
        this.product = product;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }
}
