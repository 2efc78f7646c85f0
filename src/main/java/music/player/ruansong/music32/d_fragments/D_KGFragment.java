/*
 * Searches a song-search endpoint for the inherited keywords, twenty results per numbered page,
 * and adds matching songs to the shared list and adapter. searchMusic resets page to 1 and getList
 * fetches the current page; onLoadMore calls getList again for the next one. The response array is
 * parsed on the OkHttp thread, and the list is built and the adapter refreshed on the UI thread.
 */
package music.player.ruansong.music32.d_fragments;

import android.net.Uri;

import java.io.IOException;

import music.player.ruansong.music32.d_model.D_Song;
import music.player.ruansong.music32.d_utils.Constants;
import music.player.ruansong.music32.d_utils.D_HttpUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 酷狗 fragment
 */
public class D_KGFragment extends D_BaseMusicFragment {
    @Override
    public void searchMusic(String value) {
        super.searchMusic(value);

        if (!Constants.isMatch(value)){
            loadingError();
            return;
        }

        // Pages here are numbered from 1, so page 1 marks a fresh search in the checks below.
        page = 1;
        getList();
    }

    @Override
    public void onLoadMore(String value) {
        //加载更多
        getList();
    }


    /**
     * 获取列表
     **/
    private void getList() {
        loading();
        // The query uses the inherited keywords field, not the value passed to onLoadMore.
        // highlight=em makes matched text come back wrapped in em tags, which are stripped below.
        String url = "http://msearchcdn.kugou.com/api/v3/search/song?showtype=14&highlight=em&pagesize=20&tag_aggr=1&plat=0&sver=5&keyword="+Uri.encode(keywords)+"&correct=1&api_ver=1&version=9108&page="+page+"&area_code=1&tag=1";
        D_HttpUtil.getHttpResponse(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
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
                final String json = response.body().string();
                try {
                    // Parsing data.info happens before moving to the UI thread, so a malformed
                    // body or missing key goes to the outer catch and shows the error state.
                    final JSONArray jsonArray = new JSONObject(json).getJSONObject("data").getJSONArray("info");

                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                String title = null;
                                // An empty page changes nothing: the list is not cleared, page
                                // does not advance and no error is shown, only the dialog is
                                // dismissed.
                                if (jsonArray.length() > 0) {
                                    if (page == 1)
                                        songs.clear();

                                    for (int i = 0; i < jsonArray.length(); i++){
                                        // Each track has its own try, so a bad entry is skipped
                                        // and the rest of the page is still added.
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            title = jsonObject.getString("songname");
                                            // 去掉高亮标签
                                            if (title.contains("</em>"))
                                                title = title.replaceAll("</em>", "");

                                            if (title.contains("<em>"))
                                                title = title.replaceAll("<em>", "");
                                            String artist = jsonObject.getString("singername");
                                            if (artist.contains("</em>"))
                                                artist = artist.replaceAll("</em>", "");

                                            if (artist.contains("<em>"))
                                                artist = artist.replaceAll("<em>", "");
                                            String hash = jsonObject.getString("hash");
                                            // duration and filesize must parse as numbers;
                                            // otherwise NumberFormatException drops this track
                                            // through the catch below.
                                            Integer duration = Integer.parseInt(jsonObject.getString("duration"));
                                            String album_name = jsonObject.getString("album_name");
                                            String album_id = jsonObject.getString("album_id");
                                            String filesize = jsonObject.getString("filesize");
                                            String audio_id = jsonObject.getString("audio_id");
                                            Long filesize1 = Long.parseLong(filesize);


                                            D_Song song = new D_Song();
                                            song.setAlbumId(album_id);
                                            song.setTitle(title);
                                            song.setArtist(artist);
                                            // The track hash is used as the song id for this
                                            // platform.
                                            song.setId(hash);
                                            song.setPlatform(D_Song.Platform.KG);
                                            song.setType(D_Song.Type.ONLINE);

                                            // A track is kept only if both its cleaned title and
                                            // its singer pass the Constants filters, so a page can
                                            // add fewer than 20 songs.
                                            if (Constants.isMatch(title) && Constants.isMatchSinger(artist)){
                                                songs.add(song);
                                            }

                                        }catch (Exception e){
                                            e.printStackTrace();

                                        }
                                    }

                                    adapter.setDatas(songs);
                                    adapter.notifyDataSetChanged();

                                    if (page == 1)
                                        recyclerView.scrollToPosition(0);

                                    // page advances after every non-empty response, even if the
                                    // filters kept no tracks from it.
                                    page++;

                                }


                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } catch (Exception e) {

                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingError();
                            }
                        });
                    }catch (Exception e1){


                    }

                }

            }


        });



    }


}
