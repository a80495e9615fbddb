/*
 * Plays a single YouTube video, whose id comes from the launching intent's "videoId" extra. The
 * player view is initialised first, a listener is attached on success, and the video loads only
 * once the player reports ready. The back button finishes the activity.
 */
package info.melvimex.learnup.ui

import android.os.Bundle
import android.widget.ImageView
import butterknife.ButterKnife
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView
import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.adapters.AllCourseAdapter

class YoutubePlayerActivity : BaseActivity() {

    private var adapter: AllCourseAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player)
        ButterKnife.bind(this)

        // Read before the player is set up so the callbacks below capture it. getStringExtra gives
        // null when the extra is absent.
        val videoId = intent.getStringExtra("videoId")

        val youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youtube_player)
        youTubePlayerView.initialize(object : YouTubePlayerInitListener {
            override fun onInitSuccess(youTubePlayer: YouTubePlayer) {
                youTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
                    override fun onReady() {
                        // Loading waits for onReady so it runs only after the player has signalled
                        // readiness. The 0F offset starts playback at the beginning.
                        youTubePlayer.loadVideo(videoId, 0F)
                    }
                })
            }
        }, true)

        //Buttons
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
    }
}
