/*
 * Builds the main screen from three result lists, one per platform, added to their containers in
 * one fragment transaction. A press of the search button hands the same text from the search box
 * to all three lists, and each list then runs its own search.
 */
package music.player.ruansong.music32.d_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.music.downloader.all.ererop.R;

import music.player.ruansong.music32.d_fragments.D_BaseMusicFragment;
import music.player.ruansong.music32.d_fragments.D_JMDFragment;
import music.player.ruansong.music32.d_fragments.D_KGFragment;
import music.player.ruansong.music32.d_fragments.D_KWFragment;
import music.player.ruansong.music32.d_model.D_BaseActivity;

/**
 * The search box and the Kuwo, Kugou and Jamendo result lists.
 */
public class D_MainActivity extends D_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_activity_main);

        // The array order matches the container order below: Kuwo, Kugou, then Jamendo. The array
        // is final so that the click listener can reach the same three instances later.
        final D_BaseMusicFragment[] fragments = {new D_KWFragment(), new D_KGFragment(), new D_JMDFragment()};
        getFragmentManager().beginTransaction()
                .add(R.id.kw_container, fragments[0])
                .add(R.id.kg_container, fragments[1])
                .add(R.id.jmd_container, fragments[2])
                .commit();

        final EditText searchInput = findViewById(R.id.search_input);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text goes on untrimmed and unchecked, so each list must handle an empty
                // or blank keyword itself.
                String keyword = searchInput.getText().toString();
                for (D_BaseMusicFragment fragment : fragments) {
                    // Each list starts its own request here, and the answers can come back in any
                    // order.
                    fragment.searchMusic(keyword);
                }
            }
        });
    }
}
