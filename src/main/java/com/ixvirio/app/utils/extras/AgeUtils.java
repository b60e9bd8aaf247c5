package com.ixvirio.app.utils.extras;

import android.content.Context;

import com.ixvirio.app.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Age, star sign and distance texts of a profile. Birthdays are in milliseconds.
 */
public class AgeUtils {
    /**
     * The last day of each star sign in its month, from Capricorn in January on.
     */
    private static final int[] SIGN_LAST_DAY = {19, 18, 20, 19, 20, 21, 22, 22, 22, 23, 22, 21};

    private AgeUtils() {
    }

    /**
     * @return full years from {@code birthday} to today
     */
    public static int getAge(long birthday) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 32 + now.get(Calendar.DAY_OF_MONTH)
                < born.get(Calendar.MONTH) * 32 + born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getConstellation(Context context, long birthday) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int month = born.get(Calendar.MONTH);
        int index = born.get(Calendar.DAY_OF_MONTH) <= SIGN_LAST_DAY[month] ? month : (month + 1) % 12;
        return context.getResources().getStringArray(R.array.old_constellations)[index];
    }

    /**
     * @return {@code meters} as "850m" below a kilometre, else as "1.2km"
     */
    public static String formatDistance(long meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }
}
