/*
 * Launches Splash under Robolectric and follows where it leads. On a first start it shows the
 * agreement dialog, whose two links open asset pages; agreeing opens LoginAct and is remembered,
 * while disagreeing finishes with nothing started and asks again next time. With the agreement
 * already accepted, a saved token opens HtmlAct with the portal URL and token, and a logged-out
 * state opens LoginAct. Preferences written through SharedPrefHelper before start() decide which
 * path a launch takes.
 */
package com.cyvizo.sports;

import static com.cyvizo.sports.TestSupport.click;
import static com.cyvizo.sports.TestSupport.idleFor;
import static com.cyvizo.sports.TestSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cyvizo.sports.act.HtmlAct;
import com.cyvizo.sports.act.LoginAct;
import com.cyvizo.sports.act.Splash;
import com.cyvizo.sports.c.SharedPrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void startBackend() throws Exception {
        TestSupport.backend();
    }

    private Splash start() {
        // setup() takes the activity through create, start and resume, so the dialog or delayed
        // navigation is already set up.
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    private Intent nextStarted(Splash splash) {
        // Advances the main looper by a second, so navigation posted with up to that delay runs
        // before the started intent is read.
        idleFor(1000);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsAgreementAndAgreeingOpensLogin() {
        Splash splash = start();
        assertNotNull(splash.findViewById(R.id.ray_main));
        Dialog agreement = latestDialog();
        assertTrue(agreement.isShowing());
        TextView content = agreement.findViewById(R.id.alert_content);
        assertTrue(content.getText().toString().contains("《用户服务协议》与《隐私政策》"));
        // The spans come back in text order: the service agreement first, then the privacy policy.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        // getNextStartedActivity pops each intent, so the second link is checked on its own.
        assertEquals("file:///android_asset/register_service.html", shadowOf(splash).getNextStartedActivity().getStringExtra("URL"));
        links[1].onClick(content);
        assertEquals("file:///android_asset/privacy.html", shadowOf(splash).getNextStartedActivity().getStringExtra("URL"));

        // click() moves the throttle clock two seconds on, so the tap is not dropped.
        click(agreement.findViewById(R.id.alert_btn_yes));
        assertEquals(LoginAct.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // agreed once: the next start goes straight on
        Splash again = start();
        assertEquals(LoginAct.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheAppAndAsksAgainNextTime() {
        Splash splash = start();
        click(latestDialog().findViewById(R.id.alert_btn_no));
        assertTrue(splash.isFinishing());
        // Even after the delay nothing is started, because disagreeing only finishes.
        assertNull(nextStarted(splash));

        Splash again = start();
        // The refusal was not stored, so the dialog appears again.
        assertTrue(latestDialog().isShowing());
        assertNull(nextStarted(again));
    }

    @Test
    public void savedTokenOpensThePortalAndLogoutOpensLogin() {
        SharedPrefHelper prefs = new SharedPrefHelper(RuntimeEnvironment.getApplication());
        // Skips the agreement dialog so the saved token decides the target.
        prefs.setShowAgreement(false);
        prefs.setToken("t0ken");
        Intent portal = nextStarted(start());
        assertEquals(HtmlAct.class.getName(), portal.getComponent().getClassName());
        assertEquals("http://sports.example:8080/#/", portal.getStringExtra("URL"));
        assertEquals("t0ken", portal.getStringExtra("TOKEN"));

        // what HtmlAct.removeCookie stores on logout
        prefs.setToken("");
        // An empty token with the logged-out flag set sends the next start to login.
        prefs.setLoggedOut(true);
        assertEquals(LoginAct.class.getName(), nextStarted(start()).getComponent().getClassName());
    }
}
