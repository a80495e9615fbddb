/*
 * Plays one video address in full screen with ExoPlayer. createIntent stores the address under
 * "url", and onCreate reads it back. onCreate builds a player with an adaptive track selector,
 * attaches it to the view and prepares an extractor-based media source. The player lives only
 * until onPause, which releases it and clears the field. onResume recreates the activity whenever
 * the field is null, so each return to the screen runs onCreate again with a new player.
 */
package info.melvimex.learnup.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import butterknife.ButterKnife
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import kotlinx.android.synthetic.main.activity_video.*

class VideoActivity : BaseActivity() {
    // Null means the player has been released; onResume checks this to decide whether to rebuild.
    var player: SimpleExoPlayer? = null

    companion object {
        /**
         * The "url" key must match the one onCreate reads.
         */
        fun createIntent(context: Context, videoUrl: String) : Intent {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("url", videoUrl)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        ButterKnife.bind(this)

        val videoUrl = intent.getStringExtra("url")
        val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter()
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector: TrackSelector = DefaultTrackSelector(trackSelectionFactory)
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector)
        video_view!!.setPlayer(player)

        // The default data source factory handles http(s) as well as local file, asset and content
        // URIs.
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "CloudinaryExoplayer"))
        val extractorsFactory = DefaultExtractorsFactory()
        // With a null handler and listener, load errors are not reported to this screen.
        val mediaSource = ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory, extractorsFactory, null, null)

        player!!.prepare(mediaSource)

        close.setOnClickListener {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()

        // Releasing on pause frees the decoder as soon as the screen leaves the foreground.
        // Clearing the field lets the safe call skip a second release; onResume then recreates
        // the screen, since onCreate is the only place that builds a player.
        player?.release()
        player = null
    }

    override fun onResume() {
        super.onResume()
        // The first onResume after onCreate finds a player and does nothing. After a pause,
        // recreate runs onCreate again, and playback starts from the beginning because no position
        // is saved.
        if (player == null) recreate()
    }

}
