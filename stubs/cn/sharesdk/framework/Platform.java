package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (MobTech, closed, not served): one third-party sign-in platform.
 * Sign-in services are not rebuilt: see the subclass for what {@link #showUser(String)} answers.
 */
public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    protected PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Signs in and fetches the user; the result goes to the listener. */
    public abstract void showUser(String account);
}
