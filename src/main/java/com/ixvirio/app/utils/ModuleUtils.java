/*
 * Holds string constants only, with no behavior: a URI scheme prefix and short keys naming the
 * main screen, notification, push, discovery, forum, chat, a street banner, a couple username and
 * the fate, message, party and mine tabs.
 */
package com.ixvirio.app.utils;

/**
 * 模块工具类
 */
public class ModuleUtils {
    /**
     * 无猜-Scheme
     */
    public static final String SCHEME= "wucai://";
    public static final String MAIN = "main";
    public static final String NOTIFICATIONS = "notification";
    public static final String PUSH = "push";
    public static final String FATE_TAB = "fate";
    public static final String DISCOVERY = "discovery";
    public static final String FORUM = "forum";
    public static final String MSG_TAB = "msg";
    public static final String PARTY_TAB = "party";
    public static final String MINE_TAB = "mine";
    public static final String CHAT = "chat";
    public static final String STREET_BANNER = "street_banner";
    public static final String COUPLE_USERNAME = "couple_username";
}
