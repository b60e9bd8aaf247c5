/*
 * Holds one day entry as two strings plus a timestamp, with a toString that prints all three
 * fields for logging or debugging.
 */
package com.ixvirio.app.wucai.repository.entity.recall;

public class DayEntity {

    private String day;
    private String dayDate;
    /**
     * Starts at -1 when the no-argument constructor is used, so -1 marks an entry whose timestamp
     * was never set, kept apart from a real value of 0.
     */
    private long dayTs = -1;
    public DayEntity() {
    }

    public DayEntity(String day, String dayDate, long dayTs) {
        this.day = day;
        this.dayDate = dayDate;
        this.dayTs = dayTs;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public long getDayTs() {
        return dayTs;
    }

    public void setDayTs(long dayTs) {
        this.dayTs = dayTs;
    }

    @Override
    public String toString() {
        return "DayEntity{" +
                "day='" + day + '\'' +
                ", dayDate='" + dayDate + '\'' +
                ", dayTs=" + dayTs +
                '}';
    }
}
