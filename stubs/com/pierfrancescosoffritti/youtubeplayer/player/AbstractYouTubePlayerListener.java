// Stand-in for android-youtube-player 7.x's AbstractYouTubePlayerListener (not served by any
// registry): a listener whose callbacks do nothing until overridden.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }
}
