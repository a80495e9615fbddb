// Stand-in for android-youtube-player 7.x's YouTubePlayerListener (not served by any registry).
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerListener {
    void onReady();
}
