package com.ixvirio.app.singleton.settings.view.widget;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The settings' birthday picker: the account's picker, holding the birthday in seconds and telling
 * its listener when a day is picked.
 */
public class BirthdayPickerDialog extends com.ixvirio.app.account.controller.dialog.BirthdayPickerDialog {
    private long birthday;

    public interface OnBirthdayPickListener {
        void onBirthdayPicked();
    }

    public BirthdayPickerDialog(Context context) {
        super(context);
    }

    public void setOnBirthdayPickListener(OnBirthdayPickListener listener) {
        setOnBirthdaySetListener(dialog -> {
            birthday = getTimeSeconds();
            listener.onBirthdayPicked();
        });
    }

    /**
     * @param birthday seconds; 0 for none
     */
    public void setBirthday(long birthday) {
        this.birthday = birthday;
        if (birthday != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(birthday * 1000L);
            setCalendar(calendar);
        }
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * The birthday as year-month-day, or empty when none is set.
     */
    public String getBirthdayText() {
        return birthday == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(birthday * 1000L);
    }
}
