// Stand-in for android-youtube-player 7.x's YouTubePlayerInitListener (not served by any registry).
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}
