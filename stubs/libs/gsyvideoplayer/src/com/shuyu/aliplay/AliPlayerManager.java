/*
 * Stand-in for GSYVideoPlayer's AliPlayer module (com.shuyu.aliplay, not served by Maven
 * Central): only the class the app hands to PlayerFactory.
 */
package com.shuyu.aliplay;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/**
 * Empty in this stub; the real manager drives an actual media player.
 */
public class AliPlayerManager implements IPlayerManager {
}
