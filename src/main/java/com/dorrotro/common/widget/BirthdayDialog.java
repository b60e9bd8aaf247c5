/*
 * Shows a full-screen picker with year, month and day wheels that opens on the given date. On
 * confirm it passes the chosen year, 1-based month and day to the listener. The year wheel covers
 * 81 years from startYear. A year or month change rebuilds the day list to the month's length
 * through dealDay and clamps the selected day. Two sets of state are kept: year, month and day
 * hold the opening date, and currentYear, realMonth and realDay track the live selection that
 * confirm reports.
 */
package com.dorrotro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.dorrotro.common.lib.R;
import com.dorrotro.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 生日的滚轮选择器
 */
public class BirthdayDialog extends FullScreenPopupView {

    private WheelView yearWheelView, monthWheelView, dayWheelView;

    /**
     * currentMonth and currentDay are 0-based wheel indexes, and realMonth and realDay are the
     * 1-based values they map to; month and day keep the opening date, which builds the first day
     * list.
     */
    private int day, realDay, currentDay,
            month, realMonth, currentMonth,
            year, currentYear;

    private Context context;

    private OnSelectedWheelView listener;

    private List<String> dayList;
    /**
     * Wheel index i maps to startYear + i, so the wheel spans 1941 to 2021.
     */
    int startYear = 1941;

    /**
     * Month and day are 1-based. The live selection is seeded here, so confirming without moving a
     * wheel reports the opening date.
     */
    public BirthdayDialog(@NonNull Context context, int year, int month, int day, OnSelectedWheelView listener) {
        super(context);
        this.context = context;
        this.year = year;
        this.currentYear = year;

        this.month = month;
        this.realMonth = month;
        this.currentMonth = month;

        this.day = day;
        this.realDay = day;
        this.currentDay = day;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_birthday;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        birthdayToAge(this.year, this.month, this.day);

        List<String> yearList = new ArrayList<>();
        //从startYear开始显示81年
        for (int i = 0; i <= 80; i++) {
            yearList.add((startYear + i) + "年");
        }

        List<String> monthList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            monthList.add((i + 1) + "月");
        }

        dayList = new ArrayList<>();
        // The first day list uses the opening month; a year divisible by 4 gives February 29 days,
        // e.g. 1996 gives 29 and 1999 gives 28.
        if (month == 2) {
            if (year % 4 == 0) {
                for (int i = 0; i < 29; i++) {
                    dayList.add((i + 1) + "日");
                }
            } else {
                for (int i = 0; i < 28; i++) {
                    dayList.add((i + 1) + "日");
                }
            }
        } else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            for (int i = 0; i < 31; i++) {
                dayList.add((i + 1) + "日");
            }
        } else {
            for (int i = 0; i < 30; i++) {
                dayList.add((i + 1) + "日");
            }
        }

        yearWheelView = findViewById(R.id.wv_year);
        yearWheelView.setAdapter(new ArrayWheelAdapter(yearList));// 设置显示数据
        // Wheels are positioned by label text, e.g. year 1990 becomes "1990年" at index 49; a year
        // outside the list finds no label and indexOf gives -1.
        yearWheelView.setCurrentItem(yearList.indexOf((this.year) + "年"));
        yearWheelView.setDividerColor(Color.parseColor("#DFDFDF"));
        yearWheelView.setTextColorCenter(Color.parseColor("#C3C3C5"));
        yearWheelView.setTextColorOut(Color.parseColor("#6D6D6F"));
        yearWheelView.setTextSize(24f);
        yearWheelView.setCyclic(false);
        yearWheelView.setLineSpacingMultiplier(2f);
        yearWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The year comes from the wheel position, and the day list is rebuilt because
                // February's length depends on the year.
                currentYear = startYear + yearWheelView.getCurrentItem();
                dealDay();
                updateAge();

            }
        });

        monthWheelView = findViewById(R.id.wv_month);
        monthWheelView.setAdapter(new ArrayWheelAdapter(monthList));// 设置显示数据
        monthWheelView.setCurrentItem(monthList.indexOf((this.month) + "月"));
        monthWheelView.setDividerColor(Color.parseColor("#DFDFDF"));
        monthWheelView.setTextColorCenter(Color.parseColor("#C3C3C5"));
        monthWheelView.setTextColorOut(Color.parseColor("#6D6D6F"));
        monthWheelView.setTextSize(24f);
        monthWheelView.setCyclic(false);
        monthWheelView.setLineSpacingMultiplier(2f);
        monthWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LogUtil.d("onItemSelected index:{}", index);
                // Order matters: realMonth must be set before dealDay, which picks the month
                // length from it.
                currentMonth = monthWheelView.getCurrentItem();
                realMonth = currentMonth + 1;
                dealDay();
                updateAge();
            }
        });

        dayWheelView = findViewById(R.id.wv_day);
        dayWheelView.setAdapter(new ArrayWheelAdapter(dayList));// 设置显示数据
        dayWheelView.setCurrentItem(dayList.indexOf((this.day) + "日"));
        dayWheelView.setDividerColor(Color.parseColor("#DFDFDF"));
        dayWheelView.setTextColorCenter(Color.parseColor("#C3C3C5"));
        dayWheelView.setTextColorOut(Color.parseColor("#6D6D6F"));
        dayWheelView.setTextSize(24f);
        dayWheelView.setCyclic(false);
        dayWheelView.setLineSpacingMultiplier(2f);
        dayWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A day change never alters the list length, so no rebuild is needed.
                currentDay = dayWheelView.getCurrentItem();
                realDay = currentDay + 1;
                updateAge();
            }
        });

        // Tapping rl_top or cancel dismisses without calling the listener.
        findViewById(R.id.rl_top).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setOnSelectedWheelView(currentYear, realMonth, realDay);
                }
                dismiss();
            }
        });
    }

    /**
     * 处理选择日期 日期存在变化
     */
    private void dealDay() {
        // Clears and refills the shared dayList, gives the wheel a new adapter, then restores the
        // day clamped to the month's last day: e.g. day 31 moved to April selects 30, and moved to
        // February 2023 selects 28.
        dayList.clear();
        if (realMonth == 2) {
            if (currentYear % 4 == 0) {
                for (int i = 0; i < 29; i++) {
                    dayList.add((i + 1) + "日");
                }
                dayWheelView.setAdapter(new ArrayWheelAdapter(dayList));
                // A realDay of 29 or more covers 30 and 31 carried over from a longer month.
                if (realDay >= 29) {
                    dayWheelView.setCurrentItem(dayList.indexOf(29 + "日"));
                } else {
                    dayWheelView.setCurrentItem(dayList.indexOf(realDay + "日"));
                }
            } else {
                for (int i = 0; i < 28; i++) {
                    dayList.add((i + 1) + "日");
                }
                dayWheelView.setAdapter(new ArrayWheelAdapter(dayList));
                // In a February whose year is not divisible by 4, day 29 is clamped as well, since
                // the list stops at 28.
                if (realDay >= 29) {
                    dayWheelView.setCurrentItem(dayList.indexOf(28 + "日"));
                } else {
                    dayWheelView.setCurrentItem(dayList.indexOf(realDay + "日"));
                }
            }
        } else if (realMonth == 1 || realMonth == 3 || realMonth == 5 || realMonth == 7 || realMonth == 8 || realMonth == 10 || realMonth == 12) {
            for (int i = 0; i < 31; i++) {
                dayList.add((i + 1) + "日");
            }
            dayWheelView.setAdapter(new ArrayWheelAdapter(dayList));
            dayWheelView.setCurrentItem(dayList.indexOf(realDay + "日"));
        } else {
            for (int i = 0; i < 30; i++) {
                dayList.add((i + 1) + "日");
            }
            dayWheelView.setAdapter(new ArrayWheelAdapter(dayList));
            if (realDay >= 31) {
                dayWheelView.setCurrentItem(dayList.indexOf(30 + "日"));
            } else {
                LogUtil.d("onItemSelected2 index:{} currentDay:{}", dayList.indexOf(currentDay + "日"), currentDay);
                dayWheelView.setCurrentItem(dayList.indexOf(realDay + "日"));
            }
        }

        // 特别重要 滑动之后 realDay 需要变化为 dayWheelView.getCurrentItem() + 1
        // 例如从31日所在月份滑动到2月后，日会被自动调整，currentDay 需要同步更新。
        currentDay = dayWheelView.getCurrentItem();
        realDay = currentDay + 1;
    }

    /**
     * 更新年龄
     */
    private void updateAge() {
        birthdayToAge(currentYear, realMonth, realDay);
    }

    /**
     * 生日转换为年龄
     */
    private int birthdayToAge(int year, int month, int day) {
        // Age in whole years against today: the year difference, minus one if this year's birthday
        // is still ahead. E.g. today 2024-03-10 with birth 2000-05-01 gives a month difference of
        // -2, so the age is 23; with birth 2000-03-10 it is 24. A birth year equal to or after the
        // current year gives 0.
        Calendar instance = Calendar.getInstance();
        int currentYear = instance.get(Calendar.YEAR);
        int currentMonth = instance.get(Calendar.MONTH) + 1;
        int currentDay = instance.get(Calendar.DAY_OF_MONTH);
        int differenceValueYear = currentYear - year;
        int differenceValueMonth = currentMonth - month;
        int differenceValueDay = currentDay - day;

        if (differenceValueYear <= 0) {
            return 0;
        } else {
            if (differenceValueMonth < 0) {
                return differenceValueYear - 1;
            } else if (differenceValueMonth == 0) {
                if (differenceValueDay >= 0) {
                    return differenceValueYear;
                } else {
                    return differenceValueYear - 1;
                }
            } else {
                return differenceValueYear;
            }
        }
    }

    /**
     * Receives the confirmed date, with month and day 1-based.
     */
    public interface OnSelectedWheelView {
        void setOnSelectedWheelView(int year, int month, int day);
    }
}
