/*
 * Declares a single-method callback that passes a clicked item's name string.
 */
package music.player.ruansong.music32.d_model;

public interface IOnItemClickListener {

    void onItemClick(String name);

}
