/*
 * Holds Gson-mapped level and progress data: one int progress and six strings, each bound to a
 * snake_case JSON key. Because every field is a String or an int, the whole object can go through
 * Java serialization.
 */
package com.ixvirio.app.wucai.repository.entity.family;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LevelEntity implements Serializable{

    /**
     * Reads 0 when the progress key is missing. Nothing here limits it to a range.
     */
    @SerializedName("progress")
    private int progress;
    @SerializedName("level_icon")
    private String levelIcon;
    @SerializedName("score_desc")
    private String scoreDesc;
    /**
     * current_start and current_end arrive as strings, not numbers, so any arithmetic on them
     * needs parsing first.
     */
    @SerializedName("current_start")
    private String currentStart;
    @SerializedName("current_end")
    private String currentEnd;
    @SerializedName("progress_desc")
    private String progressDesc;
    /**
     * Kept apart from progress_desc. Both strings are stored as given, with no formatting here.
     */
    @SerializedName("progress_details")
    private String progressDetails;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public String getCurrentStart() {
        return currentStart;
    }

    public void setCurrentStart(String currentStart) {
        this.currentStart = currentStart;
    }

    public String getCurrentEnd() {
        return currentEnd;
    }

    public void setCurrentEnd(String currentEnd) {
        this.currentEnd = currentEnd;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public String getProgressDetails() {
        return progressDetails;
    }

    public void setProgressDetails(String progressDetails) {
        this.progressDetails = progressDetails;
    }
}
