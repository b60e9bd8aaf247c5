/*
 * Runs under Robolectric. open builds a station from a link, starts it from the application
 * context, and returns the next activity intent that the application's shadow recorded. The tests
 * check which activity a link starts and what parameters it carries, and that a link with no route
 * becomes a plain view intent.
 */
package com.dorrotro.common.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.ixvirio.app.wucai.activity.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links (push payloads, web pages) routed by the Router that the app sets up at its start. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String uri) throws Exception {
        Router.createStationWithUri(uri).start(app);
        // Gives null when nothing was started, and the assertions then fail with a
        // NullPointerException.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLinkOpensItsScreenWithItsParameters() throws Exception {
        Intent started = open("wucai://personal.index?targetId=12");
        assertEquals(PersonalActivity.class.getName(), started.getComponent().getClassName());
        // The station reads targetId back from the started intent as the number 12, not as text.
        assertEquals(12, Router.Wucai.getPersonalActivityStation(started).getTargetId());

        started = open("ixvirio:///router/account");
        assertEquals(AccountActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aLinkNoRouteKnowsOpensInTheViewer() throws Exception {
        // A link with no known route is started as ACTION_VIEW with the unchanged link as its
        // data.
        Intent started = open("https://docs.example/agreement.html");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://docs.example/agreement.html", started.getDataString());
    }
}
