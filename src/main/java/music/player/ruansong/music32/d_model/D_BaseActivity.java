package music.player.ruansong.music32.d_model;

import android.app.Activity;

/**
 * Base of the app's activities.
 */
public class D_BaseActivity extends Activity {
}
