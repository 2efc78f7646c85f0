package music.player.ruansong.music32.d_utils;

import java.util.Locale;

public class Constants {

    /**
     * A title or keyword holding one of these words is not searched or shown.
     */
    private static final String[] BLOCKED_WORDS = {"porn", "sex", "xxx"};

    /**
     * Songs of these singers are not shown.
     */
    private static final String[] BLOCKED_SINGERS = {"周杰伦", "taylor swift"};

    private static final String JMD_ID = "YOUR_JAMENDO_CLIENT_ID";

    public static String getJmd_ID() {
        return JMD_ID;
    }

    /**
     * False for null or blank text and for text holding a blocked word, in any case.
     */
    public static boolean isMatch(String text) {
        return text != null && !text.trim().isEmpty() && !holdsAny(text, BLOCKED_WORDS);
    }

    /**
     * False for a singer on the blocked list, in any case.
     */
    public static boolean isMatchSinger(String singer) {
        return !holdsAny(singer, BLOCKED_SINGERS);
    }

    private static boolean holdsAny(String text, String[] words) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (lower.contains(word)) return true;
        }
        return false;
    }
}
