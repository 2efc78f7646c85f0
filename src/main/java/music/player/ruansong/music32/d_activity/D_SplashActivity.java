/*
 * Shows a splash screen, then opens the main screen when either of two things happens first: a
 * Bmob query for one VideoDownload record answers, or a repeating timer reaches its eighth tick. A
 * successful query result is handed to App.setFreeMusic before the screen moves on. Both paths
 * cancel the shared timer, and onDestroy cancels it as well.
 */
package music.player.ruansong.music32.d_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.music.downloader.all.ererop.R;

import java.util.Timer;
import java.util.TimerTask;

import music.player.ruansong.music32.App;
import music.player.ruansong.music32.d_feedback.VideoDownload;
import music.player.ruansong.music32.d_model.D_BaseActivity;
import music.player.ruansong.music32.d_utils.BarUtils;

public class D_SplashActivity extends D_BaseActivity {
    /**
     * Shared by the tick task, the query callback and onDestroy, each of which cancels it.
     */
    Timer timer;
    /**
     * Counts timer ticks and is changed only inside the timer task.
     */
    int tickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_activiti_splash);

        BarUtils.setStatusBarLightMode(this,true);

        timer=new Timer();

        // Fallback: open the main screen after 8 ticks if the query hasn't finished
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The first run comes 50 ms after scheduling and then one every 1000 ms, so the
                // eighth tick lands at 50 + 7 × 1000 = 7050 ms.
                if(++tickCount==8){
                    startActivity(new Intent(D_SplashActivity.this,D_MainActivity.class));
                    D_SplashActivity.this.finish();
                    D_SplashActivity.this.timer.cancel();
                }
            }
        };

        timer.schedule(timerTask,50L,1000L);

        queryBmobData();

    }


    private void queryBmobData(){
        // Sets the server domain and app id before the query below is built and sent.
        Bmob.resetDomain("http://open-vip.bmob.cn/8/");
        Bmob.initialize (this,"YOUR_BMOB_APP_ID");

        BmobQuery<VideoDownload>bq=new BmobQuery<>();

        // Fetches one record by a fixed object id.
        bq.getObject("vktqVJJO", new QueryListener<VideoDownload>() {
            @Override
            public void done(VideoDownload videoDownload, BmobException e) {

                if(e==null){
                    Log.e("Bmob数据查询","查询成功");
                    App.setFreeMusic(videoDownload);
                }else{
                    Log.e("Bmob数据查询","查询失败："+e.getMessage());
                }
                // Reached on success and on failure alike, so the splash moves on once the query
                // answers, unless the timer or the user has already closed it.
                if (isFinishing() || isDestroyed()) return;
                startActivity(new Intent(D_SplashActivity.this,D_MainActivity.class));
                D_SplashActivity.this.finish();
                D_SplashActivity.this.timer.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so a pending tick cannot open the main screen after this screen is gone.
        timer.cancel();
    }

}
