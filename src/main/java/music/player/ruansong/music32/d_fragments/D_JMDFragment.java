/*
 * Searches the Jamendo tracks API for a keyword and fills the shared song list and adapter
 * inherited from the base fragment. A new search and each load-more both go through
 * getJMDMusicList. It builds a search URL only while page is 0 and otherwise requests the "next"
 * URL saved from the previous response, so pages must be fetched in order. The network callback
 * runs off the UI thread and hands the parsed work to the activity's UI thread.
 */
package music.player.ruansong.music32.d_fragments;

import android.net.Uri;

import java.io.IOException;

import music.player.ruansong.music32.d_model.D_Song;
import music.player.ruansong.music32.d_utils.Constants;
import music.player.ruansong.music32.d_utils.D_HttpUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class D_JMDFragment extends D_BaseMusicFragment {

    /**
     * Holds the URL for the next request: the built search URL on the first page, then the "next"
     * link from each response.
     */
    private String url = "";

    @Override
    public void searchMusic(String value) {
        super.searchMusic(value);

        // A keyword rejected by Constants.isMatch shows the error state and sends no request.
        if (!Constants.isMatch(value)){
            loadingError();
            return;
        }

        // page is not reset here, so the search URL is built only if page is already 0 when this
        // runs.
        getJMDMusicList(value);
    }

    @Override
    public void onLoadMore(String value) {
        //加载更多
        getJMDMusicList(value);
    }


    /**
     * 获取Jamendo音乐列表
     **/
    private void getJMDMusicList(final String searchKey) {
        // Unlike the other fragments, the request is made with the shared OkHttp client directly,
        // so paging can follow a stored absolute URL.
        loading();

        // 第一页用搜索地址，之后用接口返回的 next 地址
        if (page == 0)
            url = "https://api.jamendo.com/v3.0/tracks/?client_id="+Constants.getJmd_ID()+"&format=json&limit=20&order=downloads_total&include=stats&imagesize=200&groupby=artist_id&namesearch="+Uri.encode(searchKey);

        Request request = new Request.Builder()
                .url(url)
                .build();
        D_HttpUtil.getOkhttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // If the fragment is detached, getActivity() returns null and the exception is
                    // swallowed, so no error is shown.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingError();
                        }
                    });
                }catch (Exception e1){


                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread, because it can be consumed only once
                // and must not be read on the UI thread.
                final String json = response.body().string();
                try {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                           dismissDialog();

                            // Page 0 means a fresh search, so earlier results are dropped before
                            // the new ones are added.
                            if (page == 0)
                                songs.clear();

                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray jsonArray = jsonObject.getJSONArray("results");

                            JSONObject headers = jsonObject.getJSONObject("headers");
                            // Saving the "next" link here is what makes the following onLoadMore
                            // fetch page two, three and so on; a missing key throws and falls into
                            // the catch below.
                            url = headers.getString("next");

                            if (jsonArray != null && jsonArray.length() > 0)
                                if (Constants.isMatch(searchKey)) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // getString throws JSONException when any of these keys is
                                        // absent, which stops the whole page rather than skipping
                                        // one track.
                                        JSONObject item = jsonArray.getJSONObject(i);

                                        String id = item.getString("id");

                                        String songname = item.getString("name");
                                        String artist_name = item.getString("artist_name");
                                        String album_id = item.getString("album_id");

                                        String album_name = item.getString("album_name");

                                        String album_pic = item.getString("album_image");


                                        String audioUrl = item.getString("audio");

                                        D_Song song = new D_Song();

                                        song.setType(D_Song.Type.ONLINE);
                                        song.setImageUrl(album_pic);

                                     song.setPlatform(D_Song.Platform.JMD);

                                       song.setId(id);

                                        song.setDataPath(audioUrl);
                                        song.setTitle(songname);
                                        song.setArtist(artist_name);
                                        if (Constants.isMatch(songname)){
                                            songs.add(song);
                                        }
                                    }
                                }

                            adapter.setDatas(songs);
                            adapter.notifyDataSetChanged();
                            if (page == 0) recyclerView.scrollToPosition(0);
                            // page only advances after a successful parse, so a failed page is not
                            // counted.
                            page++;
                            // An empty list, whether from no results or from every track being
                            // filtered out, is shown as an error.
                            if (songs.size() <= 0 ) {
                                loadingError();


                            }

                        } catch (JSONException e) {
                            // On bad JSON the error shows, and the next load starts again from the
                            // first page with the user's keyword.
                            page = 0;
                            loadingError();
                        }
                        }
                    });

                } catch (Exception e) {
                }

            }
        });
    }

}
