/*
 * Compound view that drives a shared CustomMediaPlayer, held weakly, with a play/pause button, a
 * seek bar and an elapsed-time label. The player's tag marks which view owns it. A click on a view
 * that is not the owner resets the player, loads mediaUri, and on preparation tags the player with
 * this view's seek bar and starts it; an owning view just pauses or resumes. While playing,
 * continueTimer reposts itself every 100 ms to move the seek bar and label, and it stops once the
 * player stops or another view takes it. Without a player reference, a click only flips the button
 * and notifies the delegate.
 */
package info.melvimex.learnup.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import info.melvimex.learnup.R;
import info.melvimex.learnup.utils.CustomMediaPlayer;

import java.lang.ref.WeakReference;

public class AudioPlayerView extends ConstraintLayout {
    @BindView(R.id.seekBarDuration)
    SeekBar seekBarDuration;
    @BindView(R.id.txtDuration)
    TextView txtDuration;
    @BindView(R.id.imgPlayPause)
    ImageView imgPlayPause;
    @BindView(R.id.viewPlayPause)
    RelativeLayout viewPlayPause;
    View mainView;

    /**
     * Created on the constructing thread, so its ticks run on that thread's looper and can touch
     * the views.
     */
    Handler handler = new Handler();
    Delegate delegate;
    String mediaUri;
    /**
     * A weak reference does not keep the player alive, so get() works only while something else
     * holds the player.
     */
    WeakReference<CustomMediaPlayer> mediaPlayerReference;
    /**
     * isPlaying tracks the button state and flips on every click. working is set when playback
     * starts and cleared on completion or in the setDataSource callback. A pause keeps it, so a
     * seek while paused still moves the player.
     */
    boolean isPlaying = false;
    boolean working = false;
    Runnable updateSeek;
    /**
     * True while the user drags the thumb; ticks then leave the seek bar alone.
     */
    boolean seekBarTouchActive = false;
    /**
     * Position in ms, saved on pause and on each tick; after the player was reset for another
     * view, preparation seeks back to it.
     */
    int lastPosition = 0;

    public interface Delegate {
        void playClicked();

        void pauseClicked();
    }

    public AudioPlayerView(Context context) {
        super(context);
        inflate(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context);
    }

    public boolean isWorking(){
        return working;
    }

    public AudioPlayerView setDelegate(Delegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public AudioPlayerView setMediaPlayerReference(CustomMediaPlayer mediaPlayer) {
        this.mediaPlayerReference = new WeakReference<>(mediaPlayer);
        return this;
    }

    public AudioPlayerView setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
        return this;
    }

    private void inflate(Context context) {
        mainView = LayoutInflater.from(context).inflate(R.layout.view_audio_player, this);
        // Inflating with this view as root returns this view, so binding mainView fills these
        // fields and wires playPauseClicked.
        ButterKnife.bind(mainView);

        seekBarDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for drags too, so the label shows the time under the thumb while seeking.
                txtDuration.setText(getTimeString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Ticks stop for the drag so they don't pull the thumb back; onStopTrackingTouch
                // restarts them if needed.
                handler.removeCallbacks(updateSeek);
                seekBarTouchActive = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarTouchActive = false;
                // Seek only once playback has begun and this view still owns the player. The
                // player is paused around seekTo and restarted only when the button state is
                // playing, which also revives the tick loop removed at touch start.
                if (working) {
                    if (mediaPlayerReference.get().getTag() == seekBarDuration) {
                        mediaPlayerReference.get().pause();
                        mediaPlayerReference.get().seekTo(seekBar.getProgress());
                        if (isPlaying) {
                            mediaPlayerReference.get().start();
                            continueTimer();
                        }
                    }
                }
            }
        });
    }

    /**
     * Each call builds a fresh tick and posts it 100 ms ahead. A tick reposts through
     * continueTimer only while working, owned and playing, so the loop ends by itself on pause,
     * completion or a change of owner. Because updateSeek is replaced each time, removeCallbacks
     * cancels only the latest tick.
     */
    void continueTimer() {

        updateSeek = () -> {
            if (!seekBarTouchActive)
                if (mediaPlayerReference.get().isPlaying() && mediaPlayerReference.get().getTag() == seekBarDuration) {
                    seekBarDuration.setProgress(mediaPlayerReference.get().getCurrentPosition());
                    lastPosition = mediaPlayerReference.get().getCurrentPosition();
                }
            if (working) {
                if (mediaPlayerReference.get().getTag() == seekBarDuration) {
                    if (mediaPlayerReference.get().isPlaying()) {
                        continueTimer();
                        txtDuration.setText(getTimeString(mediaPlayerReference.get().getCurrentPosition()));
                    }
                }
            }

        };

        handler.postDelayed(updateSeek, 100);
    }

    // Formats milliseconds as m:ss, ignoring whole hours
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        // Example: 3725000 ms (1 h 2 min 5 s) drops the hour, leaves 125000 ms, and gives "2:05".
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf
                .append(String.format("%d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    @OnClick(R.id.viewPlayPause)
    public void playPauseClicked() {
        if (mediaPlayerReference != null) {
            // Owner and playing: pause and keep the position for a later reload.
            if (isPlaying && mediaPlayerReference.get().getTag() == seekBarDuration) {
                mediaPlayerReference.get().pause();
                handler.removeCallbacks(updateSeek);
                lastPosition = mediaPlayerReference.get().getCurrentPosition();
            } else if (mediaPlayerReference.get().getTag() == seekBarDuration) {
                mediaPlayerReference.get().start();
                working = true;
                continueTimer();
            } else {

                // The player is always reset, also when it holds this source: it may still be
                // preparing it, or another view may own it, and neither can be prepared again.
                if (mediaPlayerReference.get().isPlaying()) {
                    mediaPlayerReference.get().pause();
                }
                mediaPlayerReference.get().reset();
                // The callback puts this view back in the stopped state: not working, not playing,
                // play icon shown.
                mediaPlayerReference.get().setDataSource(mediaUri, () -> {
                    working = false;
                    isPlaying = false;
                    imgPlayPause.setImageResource(R.drawable.play);
                });

                mediaPlayerReference.get().prepareAsync();
                mediaPlayerReference.get().setOnPreparedListener(mediaPlayer -> {
                    seekBarDuration.setMax(mediaPlayer.getDuration());
                    working = true;
                    // A lastPosition of 0 means playback starts from the beginning.
                    if (lastPosition != 0) {
                        mediaPlayerReference.get().seekTo(lastPosition);
                    }

                    // Tagging the player with this seek bar makes this view its owner, which every
                    // tick, seek and later click checks.
                    mediaPlayerReference.get().setTag(seekBarDuration);
                    mediaPlayerReference.get().start();
                    continueTimer();
                });
                mediaPlayerReference.get().setOnCompletionListener(mediaPlayer -> {
                    // Acts only while this view still owns the player, so another view's
                    // completion leaves this one alone.
                    if (mediaPlayerReference.get().getTag() == seekBarDuration) {
                        isPlaying = false;
                        working = false;
                        // A replay starts from the beginning, not from the end.
                        lastPosition = 0;
                        imgPlayPause.setImageResource(R.drawable.play);
                    }
                });
            }

        }


        // isPlaying still holds the state from before the click, so true means this click paused:
        // show play and call pauseClicked, then flip the flag. This runs after every branch above.
        if (isPlaying) {
            imgPlayPause.setImageResource(R.drawable.play);
            if (delegate != null) {
                delegate.pauseClicked();
            }
        } else {
            imgPlayPause.setImageResource(R.drawable.pause);
            if (delegate != null) {
                delegate.playClicked();
            }
        }

        isPlaying = !isPlaying;
    }

    /**
     * Resets only the button, the flag and the delegate; the player and the tick loop are left as
     * they are.
     */
    public void pause() {
        imgPlayPause.setImageResource(R.drawable.play);
        isPlaying = false;
        if (delegate != null) {
            delegate.pauseClicked();
        }
    }
}
