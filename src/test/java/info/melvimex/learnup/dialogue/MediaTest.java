package info.melvimex.learnup.dialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import info.melvimex.learnup.R;
import info.melvimex.learnup.customviews.AudioPlayerView;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.ui.VideoActivity;
import info.melvimex.learnup.ui.YoutubePlayerActivity;

public class MediaTest extends DialogueTest {

    private String media(String name) {
        return "http://127.0.0.1:" + server.port() + "/media/" + name;
    }

    @Test
    public void tappingAnImageOpensTheViewer() {
        TimelineActivity a = open("c-focus", null);
        readUntil("the first question", () -> shown(a).contains("e-focus-04"));
        row(a, "e-focus-02").findViewById(R.id.media_image_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAudioEntryPlaysItsMedia() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media("breathing.wav")), new ShadowMediaPlayer.MediaInfo(500, 0));
        TimelineActivity a = open("c-focus", "e-focus-05");
        readUntil("the audio entry", () -> shown(a).contains("e-focus-07"));
        AudioPlayerView player = row(a, "e-focus-06").findViewById(R.id.audioPlayer);
        player.findViewById(R.id.viewPlayPause).performClick();
        readUntil("the audio plays", player::isWorking);
    }

    @Test
    public void aVideoEntryPlaysOnTheYoutubePlayer() {
        TimelineActivity a = open("c-focus", "e-focus-08");
        readUntil("the video entry", () -> shown(a).contains("e-focus-11"));
        row(a, "e-focus-09").findViewById(R.id.play_btn).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("M7lc1UVf-VE", intent.getStringExtra("videoId"));
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        assertNotNull(find(player.findViewById(R.id.youtube_player), "M7lc1UVf-VE"));
    }

    @Test
    public void aVideoAnswerPlaysFromItsBubble() throws Exception {
        TimelineActivity a = open("c-focus", "e-focus-16");
        readUntil("the assignment", () -> shown(a).contains("e-focus-17"));
        tap(a, "Record a short check-in");
        String url = upload(a, 53213, "EXTRA_VIDEO_PATH", new byte[]{0, 0, 0, 24}, "e-focus-17");
        readUntil("the answer bubble", () -> adapter(a).mItems.get(shown(a).indexOf("e-focus-17")).getReply() != null);
        row(a, "e-focus-17").findViewById(R.id.container_view).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("url"));
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        assertEquals(url, video.get().getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        // left for another app and back: it plays again
        video.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, video.get().getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }
}
