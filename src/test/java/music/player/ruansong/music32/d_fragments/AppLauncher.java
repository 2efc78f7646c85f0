/*
 * Runs the app under Robolectric as a launcher. It starts the splash screen and idles the main
 * looper until the splash starts an activity, then builds the main screen from that intent. With a
 * keyword, it first starts a local music server and redirects the app's HTTP traffic to it, then
 * searches and prints each list's rows once its progress bar hides. Finally it draws the main
 * window into a PNG.
 */
package music.player.ruansong.music32.d_fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.music.downloader.all.ererop.R;

import java.io.FileOutputStream;
import java.time.Duration;

import music.player.ruansong.music32.d_activity.D_MainActivity;
import music.player.ruansong.music32.d_activity.D_SplashActivity;
import music.player.ruansong.music32.d_model.D_Song;
import musicapi.MusicApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host: mvn test -Dtest=AppLauncher [-Dkeyword=WORD [-Dcatalog=FILE]].
 * The splash screen opens the main screen; with a keyword, the stand-in music server answers a
 * search. Prints what ran and the rows, and writes target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String keyword = System.getProperty("keyword");
        MusicApiServer server = null;
        if (keyword != null) {
            // Port 0 lets the system choose a free port, which getPort reports below.
            server = new MusicApiServer(0, System.getProperty("catalog", "stubs/songs.csv"));
            // The D_HttpUtil client reads this property on every request and swaps in this scheme,
            // host and port. The fragments' usual addresses therefore reach the local server with
            // their paths and queries unchanged.
            System.setProperty("music.api", "http://127.0.0.1:" + server.getPort());
        }
        Activity splash = Robolectric.buildActivity(D_SplashActivity.class).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName());
        Intent next;
        // Each pass advances the looper clock by 100 ms, which drives the splash screen's timer
        // and posted work. There is no cap, so this loops until the splash starts something.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Building from the splash's intent hands the main screen whatever extras the splash put
        // on it.
        D_MainActivity main = Robolectric.buildActivity(D_MainActivity.class, next).setup().get();
        System.out.println("Started: " + main.getClass().getSimpleName());

        if (keyword != null) {
            ((EditText) main.findViewById(R.id.search_input)).setText(keyword);
            // The click sends the keyword to all three lists at once, so the later waits below are
            // often already over.
            main.findViewById(R.id.search_button).performClick();
            String[] names = {"KW", "KG", "JMD"};
            int[] containers = {R.id.kw_container, R.id.kg_container, R.id.jmd_container};
            for (int i = 0; i < 3; i++) {
                D_BaseMusicFragment list = (D_BaseMusicFragment) main.getFragmentManager().findFragmentById(containers[i]);
                // Returns after 10 s even without an answer, and then whatever rows are present
                // are printed.
                awaitAnswer(list);
                // songs is protected, which is why this class sits in the fragments' package.
                for (D_Song song : list.songs) {
                    System.out.println(names[i] + ": " + song.getTitle() + " - " + song.getArtist());
                }
            }
            // Stopped only here, since the server exists only when a keyword was given.
            server.stop();
        }

        View root = main.getWindow().getDecorView();
        // The decor view has its size after setup(). NATIVE graphics mode makes this draw real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main.png");
    }

    /**
     * Idles the main looper until the list's progress bar is hidden, for 10 s at the most.
     */
    static void awaitAnswer(D_BaseMusicFragment list) throws InterruptedException {
        // getView is null until the fragment's onCreateView has run.
        View progress = list.getView().findViewById(R.id.progress_bar);
        // 500 passes of 20 ms give 10 s. Each pass idles the main looper so that answers posted to
        // it are handled. If the bar is already hidden, the method returns at once.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
