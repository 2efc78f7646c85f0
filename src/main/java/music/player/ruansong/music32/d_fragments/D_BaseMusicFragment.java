/*
 * A fragment that inflates one result list with a progress bar. It binds the shared songs list
 * through the adapter and asks the subclass for another page when a scroll settles at the bottom.
 * searchMusic resets the keyword and page, and the subclass's onLoadMore carries on from that
 * state. Subclasses toggle the progress bar with loading and dismissDialog, and loadingError also
 * shows the error toast.
 */
package music.player.ruansong.music32.d_fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.downloader.all.ererop.R;

import java.util.ArrayList;
import java.util.List;

import music.player.ruansong.music32.d_adapter.D_SongAdapter;
import music.player.ruansong.music32.d_model.D_Song;

/**
 * A result list of one platform. Subclasses send the search and fill songs.
 */
public abstract class D_BaseMusicFragment extends Fragment {

    /**
     * The keyword of the last search. The scroll listener and onLoadMore reuse it, and it stays
     * null until the first search.
     */
    protected String keywords;
    /**
     * Set to 0 by each new search. How it advances from there is up to the subclass.
     */
    protected int page;
    /**
     * The rows the adapter shows. The tests read this field directly to count results.
     */
    protected List<D_Song> songs = new ArrayList<>();
    protected D_SongAdapter adapter = new D_SongAdapter();
    protected RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_fragment_music, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // A scroll that ends with the list unable to go further down loads the next page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false when the list can move no further down. This
                // also fires when the user stops at the bottom again, so onLoadMore may run with
                // no further page to fetch.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    // Passes the keyword of the last search, which is null if the user scrolls
                    // before searching.
                    onLoadMore(keywords);
                }
            }
        });
        return view;
    }

    /**
     * A new search: subclasses call this first, then send the request.
     */
    public void searchMusic(String value) {
        keywords = value;
        page = 0;
    }

    public abstract void onLoadMore(String value);

    /**
     * progressBar is set only in onCreateView, so this and dismissDialog need the view to exist
     * first.
     */
    protected void loading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void dismissDialog() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the bar first, so a failed load does not leave the spinner showing under the toast.
     */
    protected void loadingError() {
        dismissDialog();
        Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
    }
}
