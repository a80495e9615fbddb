// Stand-in for android-youtube-player 7.x's YouTubePlayer (not served by any registry).
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayer {
    void addListener(YouTubePlayerListener listener);

    void loadVideo(String videoId, float startSeconds);
}
