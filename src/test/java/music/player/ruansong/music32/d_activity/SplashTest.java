/*
 * Robolectric tests of the splash screen, whose settings query is answered by the BmobQuery class
 * on the test classpath. They check that the screen sets a light status bar, stores the fetched
 * row in App and opens D_MainActivity once while finishing itself. They also cover a row that is
 * absent and an answer that arrives after the timer has already opened the main screen.
 */
package music.player.ruansong.music32.d_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import music.player.ruansong.music32.App;
import music.player.ruansong.music32.d_feedback.VideoDownload;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void tearDown() {
        // App's field is static and a system property outlives the test, so both must be reset, or
        // one test's row or data file would leak into the next.
        App.setFreeMusic(null);
        System.clearProperty("bmob.data");
    }

    /** Starts the splash, lets the query answer, and checks the light status bar and that it opened the main screen. */
    private void startSplash() {
        // setup() runs create, start and resume. The query answer is only posted to the main
        // looper, so it has not run yet at this point.
        D_SplashActivity splash = Robolectric.buildActivity(D_SplashActivity.class).setup().get();
        int flags = splash.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // Runs the posted query answer, which stores the row and opens the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a second call sees only later
        // starts.
        assertEquals(D_MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storesTheShippedRowAndOpensTheMainScreen() {
        startSplash();
        VideoDownload settings = App.getFreeMusic();
        // The expected values are those of the stubs/bmob.json row that the query reads by
        // default.
        assertEquals("vktqVJJO", settings.getObjectId());
        assertEquals("M800", settings.getPlayQuality());
        assertEquals(3, settings.getPopupProbability());
        assertFalse(settings.isShowAD());
        assertTrue(settings.isJMD());
        assertEquals(9999999, settings.getVersionJMD());
    }

    @Test
    public void missingRowStoresNothingAndStillOpensTheMainScreen() throws Exception {
        File data = File.createTempFile("bmob", ".json");
        // The table exists but holds no row for the queried id, so the query's getJSONObject
        // throws and the listener gets a null row with an error.
        Files.write(data.toPath(), "{\"VideoDownload\": {}}".getBytes());
        System.setProperty("bmob.data", data.getPath());
        startSplash();
        assertNull(App.getFreeMusic());
    }

    /** The query answers only after the timer's eighth tick: the timer opens the main screen, the late answer no second one. */
    @Test
    public void anAnswerAfterTheTimerOpensNoSecondMainScreen() throws Exception {
        // Only create() runs, and the main looper is not idled, so the posted query answer waits.
        // The opening must then come from the timer alone.
        D_SplashActivity splash = Robolectric.buildActivity(D_SplashActivity.class).create().get();
        ShadowActivity shadow = shadowOf(splash);
        assertNull(shadow.getNextStartedActivity());
        // Waits in real time, 100 × 100 ms or 10 s at most, because the timer finishes the
        // activity without the main looper being idled.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) Thread.sleep(100);
        // Now lets the late query answer run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(D_MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The late answer started nothing more: one main screen in all.
        assertNull(shadow.getNextStartedActivity());
        // The late answer is still stored, even though it opened nothing.
        assertEquals("vktqVJJO", App.getFreeMusic().getObjectId());
    }
}
