/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by Maven Central): only the
 * members the app calls. It plays nothing; it keeps the state the app sets so the screens run.
 */
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
