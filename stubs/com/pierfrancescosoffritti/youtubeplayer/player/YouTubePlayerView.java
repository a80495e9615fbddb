// Stand-in for android-youtube-player 7.x's YouTubePlayerView (not served by any registry), which
// plays from YouTube's service: it reports init success and then onReady to the listeners, and
// shows the id of the loaded video as text.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout {

    private final TextView videoIdView;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoIdView = new TextView(context);
        addView(videoIdView);
    }

    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        List<YouTubePlayerListener> listeners = new ArrayList<>();
        initListener.onInitSuccess(new YouTubePlayer() {
            @Override
            public void addListener(YouTubePlayerListener listener) {
                listeners.add(listener);
            }

            @Override
            public void loadVideo(String videoId, float startSeconds) {
                videoIdView.setText(videoId);
            }
        });
        for (YouTubePlayerListener listener : listeners) {
            listener.onReady();
        }
    }
}
