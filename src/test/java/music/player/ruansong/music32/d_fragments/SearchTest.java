/*
 * Tests the three result lists of the main screen against a local music server fed a catalog built
 * in setUp. Each test types a keyword, presses search and waits for one list's progress bar to
 * hide, then checks the row counts, last titles, tag stripping, paging and error handling. The
 * music.api property routes the app's requests to the test's server, and tearDown stops the server
 * and clears the property.
 */
package music.player.ruansong.music32.d_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.music.downloader.all.ererop.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import music.player.ruansong.music32.d_activity.D_MainActivity;
import music.player.ruansong.music32.d_model.D_Song;
import musicapi.MusicApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The three result lists of the main screen against the stand-in server. The catalog holds 27
 * matches of "love": a blocked title and a blocked singer, then "Love Song 1" to "Love Song 25".
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MusicApiServer server;
    private D_MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Lines are title,artist,album,seconds. "Love Sex" is blocked by its title, and "Love Me"
        // by its singer. "Lover" contains "love", so every Love Song row matches by artist too,
        // while "Rain Song" is the only match for "rain".
        StringBuilder catalog = new StringBuilder("Love Sex,Lover,A,100\nLove Me,Taylor Swift,A,100\n");
        for (int i = 1; i <= 25; i++) {
            catalog.append("Love Song ").append(i).append(",Lover ").append(i).append(",A,100\n");
        }
        catalog.append("Rain Song,Cloud,B,100\n");
        File file = File.createTempFile("songs", ".csv");
        Files.write(file.toPath(), catalog.toString().getBytes());
        server = new MusicApiServer(0, file.getPath());
        // The D_HttpUtil interceptor reads this property per request, so setting it before any
        // search is enough.
        System.setProperty("music.api", "http://127.0.0.1:" + server.getPort());
        main = Robolectric.buildActivity(D_MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing it keeps later tests in the same JVM from sending requests to a stopped port.
        System.clearProperty("music.api");
    }

    /** Types the keyword, presses search and waits for the list in the container. */
    private D_BaseMusicFragment search(String keyword, int container) throws Exception {
        ((EditText) main.findViewById(R.id.search_input)).setText(keyword);
        // The click starts a search in all three lists, not just the one this helper waits for.
        main.findViewById(R.id.search_button).performClick();
        D_BaseMusicFragment list = (D_BaseMusicFragment) main.getFragmentManager().findFragmentById(container);
        AppLauncher.awaitAnswer(list);
        return list;
    }

    private static void assertRows(D_BaseMusicFragment list, int count, String lastTitle) {
        assertEquals(count, list.songs.size());
        // Checking the adapter as well shows that the list handed its rows to the RecyclerView,
        // not just to songs.
        assertEquals(count, list.recyclerView.getAdapter().getItemCount());
        assertEquals(lastTitle, list.songs.get(count - 1).getTitle());
    }

    /** Searches "love" in the container's list, then loads its second page as a scroll does. */
    private D_BaseMusicFragment searchAndLoadMore(int container, int firstRows, int rows) throws Exception {
        D_BaseMusicFragment list = search("love", container);
        // The counts fit a first page of 20 matches: Love Sex, Love Me and Love Song 1 to 18. With
        // both blocked rows dropped, that leaves 18 rows ending at Love Song 18.
        assertRows(list, firstRows, "Love Song 18");
        // Calls onLoadMore directly with the fragment's own keyword, as the scroll listener does.
        list.onLoadMore(list.keywords);
        AppLauncher.awaitAnswer(list);
        // The second page brings Love Song 19 to 25, seven rows, so 18 + 7 = 25.
        assertRows(list, rows, "Love Song 25");
        return list;
    }

    @Test
    public void kuwoDropsBlockedRowsLoadsMoreWhenScrolledToTheEndAndANewKeywordReplacesTheRows() throws Exception {
        D_BaseMusicFragment list = search("love", R.id.kw_container);
        assertRows(list, 18, "Love Song 18");
        // Scrolling to the last row, then advancing the clock 3 s, lets the smooth scroll settle
        // idle at the bottom. That settling is what makes the scroll listener load the next page.
        list.recyclerView.smoothScrollToPosition(17);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppLauncher.awaitAnswer(list);
        assertRows(list, 25, "Love Song 25");

        list = search("rain", R.id.kw_container);
        // One row rather than 26 means a new search replaces the old rows instead of appending to
        // them.
        assertRows(list, 1, "Rain Song");
    }

    @Test
    public void kugouStripsTheHighlightTagsAndLoadsMore() throws Exception {
        D_BaseMusicFragment list = searchAndLoadMore(R.id.kg_container, 18, 25);
        for (D_Song song : list.songs) {
            // "em>" catches both the opening and the closing highlight tag.
            assertFalse((song.getTitle() + song.getArtist()).contains("em>"));
        }
        // The 25th row is Love Song 25, so its artist must read exactly Lover 25 after the tags
        // are removed.
        assertEquals("Lover 25", list.songs.get(24).getArtist());
    }

    @Test
    public void jamendoChecksOnlyTitlesAndTakesTheSecondPageFromTheNextAddress() throws Exception {
        // Jamendo keeps Love Me because only titles are checked. The first page is therefore 20 −
        // 1 = 19 rows, and Love Song 19 to 25 bring it to 26.
        searchAndLoadMore(R.id.jmd_container, 19, 26);
    }

    @Test
    public void blankKeywordShowsTheErrorAndSendsNothing() throws Exception {
        search("  ", R.id.kw_container);
        // Gives any request time to arrive before counting. Zero means none of the three lists
        // sent anything for a blank keyword.
        Thread.sleep(300);
        assertEquals(main.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests.get());
    }

    /** A Jamendo error reply shows the error, keeps the keyword and sends no other search. */
    @Test
    public void jamendoErrorReplyShowsTheErrorAndSendsNoOtherSearch() throws Exception {
        AtomicInteger searches = new AtomicInteger();
        // Answers every path with 500 and no body. It counts only Jamendo's search path, so the
        // other two lists' requests do not affect the count.
        HttpServer errors = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        errors.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/v3.0/tracks/")) searches.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        errors.start();
        // Replaces the catalog server's address that setUp set. tearDown still stops that server
        // and clears the property.
        System.setProperty("music.api", "http://127.0.0.1:" + errors.getAddress().getPort());
        D_BaseMusicFragment list = search("love", R.id.jmd_container);
        errors.stop(0);
        assertEquals(main.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
        // Exactly one Jamendo search: the error reply did not lead to a retry or a further page
        // request.
        assertEquals(1, searches.get());
        // The keyword survives the failure, so a later scroll would load more for the same word.
        assertEquals("love", list.keywords);
    }
}
