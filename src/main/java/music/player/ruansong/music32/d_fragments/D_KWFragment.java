/*
 * Searches a song-search endpoint for the inherited keywords, twenty results per page, and adds
 * matching songs to the shared list and adapter. searchMusic resets page to 1 and runs getList,
 * and onLoadMore calls getList again for the next page. The body is read on the OkHttp thread, and
 * all parsing and adapter updates happen on the UI thread.
 */
package music.player.ruansong.music32.d_fragments;

import android.net.Uri;

import java.io.IOException;
import java.util.UUID;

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

/**
 * 酷我音乐 fragment
 */
public class D_KWFragment extends D_BaseMusicFragment {

    @Override
    public void searchMusic(String value) {
        super.searchMusic(value);

        if (!Constants.isMatch(value)){
            loadingError();
            return;
        }

        // Pages start at 1, which the page == 1 checks below treat as a fresh search that clears
        // old results.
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

        String url = "http://www.kuwo.cn/api/www/search/searchMusicBykeyWord?key="+Uri.encode(keywords)+"&pn="+page+"&rn=20&reqId="+ UUID.randomUUID();

        // The pn and rn parameters set the page number and a page size of 20, and rformat=json
        // asks for a JSON body.
        String url1 ="https://search.kuwo.cn/r.s?all="+Uri.encode(keywords)+"&ft=music&itemset=web_2013&client=kt&pn="+page+"&rn=20&rformat=json&encoding=utf8";

        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.88 Safari/537.36")
                .addHeader("csrf", "IXDGSQO6KJ")
                .addHeader("Host", "www.kuwo.cn")
                .addHeader("Referer", "https://kuwo.cn/search/list")
                .addHeader("Cookie", "kw_token=IXDGSQO6KJ")

                .build();

        Request request1 = new Request.Builder()
                .url(url1)
                .addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.88 Safari/537.36")

                .build();
        // This call sends request1, so the callback parses the url1 response and reads its abslist
        // array.
        D_HttpUtil.getOkhttpClient().newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // When the fragment is detached, getActivity() is null and the exception is
                    // swallowed, so nothing is shown.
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

   getActivity().runOnUiThread(new Runnable() {
       @Override
       public void run() {
           try{
               dismissDialog();

               JSONObject jsonObject = new JSONObject(json);
               JSONArray jsonArray = jsonObject.getJSONArray("abslist");

               // An empty or absent abslist leaves the list as it was, does not advance page and
               // shows no error.
               if (jsonArray != null && jsonArray.length() > 0) {

                   if (page == 1)
                       songs.clear();


                   for (int i = 0; i < jsonArray.length(); i++) {
                       // getString throws JSONException if any of these keys is missing, which
                       // ends the whole page in the catch below rather than skipping one item.
                       JSONObject item = jsonArray.getJSONObject(i);

                       String name = item.getString("NAME");
                       String artist = item.getString("ARTIST");
                       String albumId = item.getString("ALBUMID");
                       String targetId = item.getString("DC_TARGETID");


                       D_Song song = new D_Song();
                       song.setTitle(name);
                       song.setPlatform(D_Song.Platform.KW);
                       song.setArtist(artist);
                       // DC_TARGETID is used as the song id for this platform.
                       song.setId(targetId);
                       song.setType(D_Song.Type.ONLINE);


                       // Only items whose name and artist both pass the Constants filters are
                       // added.
                       if (Constants.isMatch(name) && Constants.isMatchSinger(artist)){
                           songs.add(song);
                       }

                   }

                   adapter.setDatas(songs);
                   adapter.notifyDataSetChanged();

                   if (page == 1)
                       recyclerView.scrollToPosition(0);
                   page++;
               }
           } catch (JSONException e) {



               try {
                   // This code already runs on the UI thread, so runOnUiThread runs loadingError
                   // at once. page is not reset, so the next load asks for the same page number
                   // again.
                   getActivity().runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           loadingError();
                       }
                   });
               }catch (Exception e1){


               }

               e.printStackTrace();

           }
       }
   });

                } catch (Exception e) {

                }

            }
        });

    }
}
