package com.ixvirio.app.utils.extras;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.Toast;

/**
 * A moment of the chat told to the user: its time today, else its day and time.
 */
public class TimeTipUtils {

    private TimeTipUtils() {
    }

    /**
     * @param time milliseconds since the epoch
     */
    public static String format(long time) {
        return DateFormat.format(DateUtils.isToday(time) ? "HH:mm" : "yyyy-MM-dd HH:mm", time).toString();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
