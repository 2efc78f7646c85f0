package music.player.ruansong.music32;

import android.app.Application;

import music.player.ruansong.music32.d_feedback.VideoDownload;

public class App extends Application {

    /**
     * The remote settings row that the splash screen fetched, or null until a query succeeds.
     */
    private static VideoDownload freeMusic;

    public static VideoDownload getFreeMusic() {
        return freeMusic;
    }

    public static void setFreeMusic(VideoDownload freeMusic) {
        App.freeMusic = freeMusic;
    }
}
