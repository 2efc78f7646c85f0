/*
 * Shows D_Song rows in the d_item_song layout, one row per entry of whatever list setDatas last
 * stored. Each row shows the song's title and artist.
 */
package music.player.ruansong.music32.d_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.downloader.all.ererop.R;

import java.util.ArrayList;
import java.util.List;

import music.player.ruansong.music32.d_model.D_Song;

/**
 * Rows of a result list: title and artist.
 */
public class D_SongAdapter extends RecyclerView.Adapter<D_SongAdapter.ViewHolder> {

    /**
     * Starts empty, so the count is 0 before the first setDatas.
     */
    private List<D_Song> datas = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, and nothing here tells the RecyclerView about the
     * change. After setting or changing the list, the caller must notify the adapter, and must not
     * pass null, because getItemCount would then throw.
     */
    public void setDatas(List<D_Song> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.d_item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        D_Song song = datas.get(position);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the two text views once per inflated row, so that binding a recycled row only sets
     * text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView artist;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.song_title);
            artist = itemView.findViewById(R.id.song_artist);
        }
    }
}
