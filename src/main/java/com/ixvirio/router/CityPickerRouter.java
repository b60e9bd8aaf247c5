/*
 * Creates stations aimed at the hometown, tag, profile and voice pages, and reads the hometown and
 * tag stations back from the Intents that started those pages. The creating methods aim a new
 * station with Router.to; the Intent-taking ones only fill a new station with Router.from and set
 * no target.
 */
package com.ixvirio.router;

import android.content.Intent;
import com.ixvirio.router.wucai.HometownStation;

import static com.ixvirio.router.Router.*;

/**
 * The routes of the city and tag pickers, the profile page and voice calls.
 */
public class CityPickerRouter {

    public static CityStation create() {
        return to(new CityStation(), ACTIVITY_HOMETOWN);
    }

    /**
     * The hometown and wheel picker routes both give a CityStation aimed at the hometown page.
     */
    public static CityStation createHometownStation() {
        return create();
    }

    /**
     * Shares its name with the no-argument route but reads back the package's HometownStation, not
     * a CityStation.
     */
    public static HometownStation createHometownStation(Intent intent) {
        return from(new HometownStation(), intent);
    }

    public static CityStation createWheelDataPickerStation() {
        return create();
    }

    public static TagStation createSkillTagsStation() {
        return to(new TagStation(), ACTIVITY_SELECT_TAG);
    }

    public static TagStation fromTagIntent(Intent intent) {
        return from(new TagStation(), intent);
    }

    public static ProfileStation createProfileStation() {
        return to(new ProfileStation(), ACTIVITY_PROFILE);
    }

    public static CallStation createVoiceCallStation() {
        return to(new CallStation(), ACTIVITY_VOICE_CALL);
    }

    public static MatchingStation createVoiceMatchingStation() {
        return to(new MatchingStation(), ACTIVITY_VOICE_MATCH);
    }
}
