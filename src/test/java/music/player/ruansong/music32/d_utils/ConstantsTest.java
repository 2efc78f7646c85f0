/*
 * Checks Constants' filters: null, blank text and blocked words in any case fail isMatch, plain
 * text passes, and the singer check also ignores case.
 */
package music.player.ruansong.music32.d_utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConstantsTest {

    @Test
    public void rejectsBlankTextBlockedWordsAndBlockedSingersInAnyCase() {
        assertFalse(Constants.isMatch(null));
        assertFalse(Constants.isMatch("  "));
        assertFalse(Constants.isMatch("Love SEX"));
        assertTrue(Constants.isMatch("Love"));
        assertFalse(Constants.isMatchSinger("TAYLOR Swift"));
        assertTrue(Constants.isMatchSinger("Lover"));
    }
}
