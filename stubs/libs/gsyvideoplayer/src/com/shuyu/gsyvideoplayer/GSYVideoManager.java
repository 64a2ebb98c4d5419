/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by Maven Central): only the
 * members the app calls. It plays nothing; it keeps the state the app sets so the screens run.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class GSYVideoManager {
    /**
     * A weak map of players filled by register. The real manager instead works on its single
     * current player, and this stub plays nothing.
     */
    private static final Map<StandardGSYVideoPlayer, Boolean> PLAYERS = Collections.synchronizedMap(new WeakHashMap<>());

    public static void register(StandardGSYVideoPlayer player) {
        PLAYERS.put(player, Boolean.TRUE);
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer p : PLAYERS.keySet().toArray(new StandardGSYVideoPlayer[0])) p.release();
    }

    public static void onPause() {
        for (StandardGSYVideoPlayer p : PLAYERS.keySet().toArray(new StandardGSYVideoPlayer[0])) p.onVideoPause();
    }

    /** True when a player in this context was full screen (it leaves full screen). */
    public static boolean backFromWindowFull(Context context) {
        boolean back = false;
        for (StandardGSYVideoPlayer p : PLAYERS.keySet().toArray(new StandardGSYVideoPlayer[0])) {
            if (p.isFullscreen() && p.getContext() == context) {
                p.exitFullscreen();
                back = true;
            }
        }
        return back;
    }
}
