/*
 * Plays the media entries of the c-focus dialogue: image viewer, audio, a YouTube video and a
 * recorded video answer. Audio uses ShadowMediaPlayer, which needs duration and preparation delay
 * registered for each URL before the app prepares it; audio sets this up, reads the timeline to
 * the audio entry and makes the shared player fail wrong-state calls as a device would. Time moves
 * on the main looper's clock through readUntil and idleFor, so player state changes only as that
 * clock advances.
 */
package info.melvimex.learnup.dialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;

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
import info.melvimex.learnup.utils.CustomMediaPlayer;

public class MediaTest extends DialogueTest {

    private String media(String name) {
        // Media is served by the test server under /media/ on its current port.
        return "http://127.0.0.1:" + server.port() + "/media/" + name;
    }

    @Test
    public void tappingAnImageOpensTheViewer() {
        // With no progress the dialogue starts at its beginning, and e-focus-02 holds the image.
        TimelineActivity a = open("c-focus", null);
        readUntil("the first question", () -> shown(a).contains("e-focus-04"));
        row(a, "e-focus-02").findViewById(R.id.media_image_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAudioEntryPlaysItsMedia() {
        // 500 ms of audio, prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media("breathing.wav")), new ShadowMediaPlayer.MediaInfo(500, 0));
        TimelineActivity a = open("c-focus", "e-focus-05");
        readUntil("the audio entry", () -> shown(a).contains("e-focus-07"));
        AudioPlayerView player = row(a, "e-focus-06").findViewById(R.id.audioPlayer);
        player.findViewById(R.id.viewPlayPause).performClick();
        readUntil("the audio plays", player::isWorking);
    }

    /** The audio entry's player view; its shared player fails a call in the wrong state as a device's does. */
    private AudioPlayerView audio(int duration, int preparation) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media("breathing.wav")), new ShadowMediaPlayer.MediaInfo(duration, preparation));
        TimelineActivity a = open("c-focus", "e-focus-05");
        readUntil("the audio entry", () -> shown(a).contains("e-focus-07"));
        AudioPlayerView player = row(a, "e-focus-06").findViewById(R.id.audioPlayer);
        // With EMULATE the shadow player reports errors for calls made in the wrong state instead
        // of ignoring them, so the tests below catch wrong call order.
        shadowOf(shared(player)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        return player;
    }

    @SuppressWarnings("unchecked")
    private static CustomMediaPlayer shared(AudioPlayerView player) throws Exception {
        Field reference = AudioPlayerView.class.getDeclaredField("mediaPlayerReference");
        reference.setAccessible(true);
        return ((WeakReference<CustomMediaPlayer>) reference.get(player)).get();
    }

    private static void play(AudioPlayerView player) {
        // Idles before each click so two play calls in a row each register as a tap.
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.viewPlayPause).performClick();
    }

    @Test
    public void playTappedAgainWhileTheAudioLoadsStillPlays() throws Exception {
        // A one-second preparation means the second tap lands while the audio is still loading; it
        // must still end up playing.
        AudioPlayerView player = audio(10000, 1000);
        play(player);
        play(player);
        readUntil("the audio plays", player::isWorking);
    }

    @Test
    public void aSeekWhilePausedResumesThere() throws Exception {
        // Prepared with no delay; play, let a second pass, pause, drag to 8000 ms, play again.
        AudioPlayerView player = audio(10000, 0);
        play(player);
        readUntil("the audio plays", player::isWorking);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        play(player);
        SeekBar bar = player.findViewById(R.id.seekBarDuration);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(8000);
        drag.onStopTrackingTouch(bar);
        play(player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // 300 ms after resuming the bar must be at or past 8000, so playback went on from the seek
        // point rather than the pause point.
        assertTrue("played from " + bar.getProgress(), bar.getProgress() >= 8000);
    }

    @Test
    public void aFinishedAudioPlaysAgainFromItsStartAfterAnotherOne() throws Exception {
        AudioPlayerView player = audio(1000, 0);
        play(player);
        readUntil("the audio plays", player::isWorking);
        // 100 ms steps move the clock in finer increments while the one-second clip runs out.
        readUntil("the audio ends", () -> !player.isWorking(), 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media("other.wav")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A second view built on the same shared player, so playing it takes the player over from
        // the first entry.
        AudioPlayerView other = new AudioPlayerView(player.getContext()).setMediaUri(media("other.wav"))
                .setMediaPlayerReference(shared(player));
        play(other);
        readUntil("the other audio plays", other::isWorking, 10);
        play(player);
        readUntil("the audio plays again", player::isWorking, 10);
        // Still playing 300 ms later, so the replay started from the start rather than ending at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(player.isWorking());
    }

    @Test
    public void aVideoEntryPlaysOnTheYoutubePlayer() {
        TimelineActivity a = open("c-focus", "e-focus-08");
        readUntil("the video entry", () -> shown(a).contains("e-focus-11"));
        row(a, "e-focus-09").findViewById(R.id.play_btn).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The play button starts the YouTube player screen with the entry's video id.
        assertEquals("M7lc1UVf-VE", intent.getStringExtra("videoId"));
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        // The id must appear as text inside the player view.
        assertNotNull(find(player.findViewById(R.id.youtube_player), "M7lc1UVf-VE"));
    }

    @Test
    public void aVideoAnswerPlaysFromItsBubble() throws Exception {
        TimelineActivity a = open("c-focus", "e-focus-16");
        readUntil("the assignment", () -> shown(a).contains("e-focus-17"));
        tap(a, "Record a short check-in");
        // 53213 and EXTRA_VIDEO_PATH are the request code and extra the video picker answers with;
        // four bytes stand for the recording.
        String url = upload(a, 53213, "EXTRA_VIDEO_PATH", new byte[]{0, 0, 0, 24}, "e-focus-17");
        readUntil("the answer bubble", () -> adapter(a).mItems.get(shown(a).indexOf("e-focus-17")).getReply() != null);
        // Tapping the answer's bubble opens VideoActivity with the uploaded URL.
        row(a, "e-focus-17").findViewById(R.id.container_view).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("url"));
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        // The player's current item must point at the uploaded URL.
        assertEquals(url, video.get().getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        // left for another app and back: it plays again
        video.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After pausing, stopping and restarting, the player still holds the same item.
        assertEquals(url, video.get().getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }
}
