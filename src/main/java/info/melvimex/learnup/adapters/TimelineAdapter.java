/*
 * Feeds a RecyclerView with a chat-style timeline of TimeLineItem entries, mapping each entry to
 * one of three row layouts: left message or media bubbles, right reply bubbles, and middle rows of
 * tappable options. getItemViewType classifies entries through getViewTypeForEntry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, loading images
 * with Picasso for sizing and Fresco for display. Positions refer either to the full list or to a
 * filtered list, depending on isSearchEnabled, which searchFromItems fills and switches on. User
 * actions such as option taps, long presses, image or video taps and unhighlighting are forwarded
 * to the OptionListener, and one CustomMediaPlayer is shared by every audio row.
 */
package info.melvimex.learnup.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.captain_miao.optroundcardview.OptRoundCardView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stfalcon.frescoimageviewer.ImageViewer;

import info.melvimex.learnup.R;
import info.melvimex.learnup.customviews.AudioPlayerView;
import info.melvimex.learnup.interfaces.OptionListener;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.models.timeline.Option;
import info.melvimex.learnup.ui.VideoActivity;
import info.melvimex.learnup.utils.CustomMediaPlayer;
import info.melvimex.learnup.utils.LearnupWebView;
import info.melvimex.learnup.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row-type codes returned by getViewTypeForEntry and switched on in onCreateViewHolder: LEFT
     * for message bubbles, RIGHT for reply bubbles, MIDDLE for option rows.
     */
    public static final int LEFT = 0;
    private static final int RIGHT = 1, MIDDLE = 2;
    /**
     * The full timeline. add, remove and the other mutators change this list even while search is
     * on.
     */
    public ArrayList<TimeLineItem> mItems;

    private Context ctx;
    /**
     * Search results rebuilt by searchFromItems. They are read instead of mItems whenever
     * isSearchEnabled is true.
     */
    public ArrayList<TimeLineItem> mFilteredItems = new ArrayList<>();
    private OptionListener listener;
    private boolean isSearchEnabled = false;
    /**
     * One player handed to every audio row, so onViewRecycled has only this one instance to pause.
     */
    private CustomMediaPlayer mediaPlayer;
    /**
     * When true, the full bind marks every left row highlighted, and the payload bind skips its
     * highlight refresh.
     */
    private boolean allHighlighted = false;
    /**
     * Passed along with each mini explorable to its web view. It stays null when the
     * three-argument constructor is used.
     */
    private String enrolmentId;
    /**
     * Maximum pixel width of an option button when two share a row; a lone option gets twice this.
     * It is set once, by getWidth.
     */
    int optionMaxWitdh=0;


    /**
     * ctx must be an Activity because getWidth casts it. The music stream is selected on the
     * shared player before any row can play audio.
     */
    public TimelineAdapter(ArrayList<TimeLineItem> data, Context ctx, OptionListener listener) {
        mItems = data;
        this.ctx = ctx;

        this.listener = listener;
        mediaPlayer = new CustomMediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        getWidth();
    }

    /**
     * Same as the three-argument form, but also keeps enrolmentId for explorable rows.
     */
    public TimelineAdapter(ArrayList<TimeLineItem> data, Context ctx, OptionListener listener, String enrolmentId) {
        mItems = data;
        this.ctx = ctx;
        this.listener = listener;
        this.enrolmentId = enrolmentId;
        mediaPlayer = new CustomMediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        getWidth();
    }
    /**
     * Returns this for chaining. No notify is sent here, so the change shows only on later binds.
     */
    public TimelineAdapter setAllHighlighted(boolean allHighlighted) {
        this.allHighlighted = allHighlighted;
        return this;
    }
    /**
     * Item count, view type and binding all go through here, so while search is on a position
     * indexes the filtered list.
     */
    private ArrayList<TimeLineItem> getSource(){
        return isSearchEnabled ? mFilteredItems :mItems;
    }
    /**
     * Only flips the flag; no notify is sent here.
     */
    public TimelineAdapter setSearchEnabled(boolean searchEnabled) {
        isSearchEnabled = searchEnabled;
        return this;
    }

    /**
     * Sets optionMaxWitdh to half of the screen width less 35dp, using integer division. For
     * example, at 1080 px wide and density 3, 1080 − 105 = 975, which halves to 487 px.
     */
    private void getWidth(){
        Display display = ((Activity) ctx).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels-ViewUtils.dpTopixel(ctx,35);
        optionMaxWitdh=width/2;

    }
    public boolean isSearchEnabled() {
        return isSearchEnabled;
    }


    /**
     * Rebuilds mFilteredItems by case-insensitive substring match on each item's message, then
     * turns search on. An empty filter keeps every item that has a message. Items with a null
     * message are dropped in both cases. The filter text must not be null, since it is lowercased
     * first.
     */
    public void searchFromItems(String mFilterText) {
        mFilteredItems.clear();
        mFilterText = mFilterText.toLowerCase();
        if (mFilterText.isEmpty()) {
            for (TimeLineItem item : mItems) {
                if (item.getMessage() != null)
                    mFilteredItems.add(item);
            }

        } else {

            for (TimeLineItem item : mItems) {
                if (item.getMessage() != null && item.getMessage().toLowerCase().contains(mFilterText))
                    mFilteredItems.add(item);
            }

        }

        notifyDataSetChanged();
        setSearchEnabled(true);
    }


    /**
     * Appends to the full list and flags appended left and right rows to play their slide-in on
     * first bind. Option rows appear without animation.
     */
    public void add(TimeLineItem item) {
        mItems.add(item);
        if (getItemViewType(mItems.size() - 1) == LEFT || getItemViewType(mItems.size() - 1) == RIGHT)
            mItems.get(mItems.size() - 1).setWillAnimate(true);
        notifyItemInserted(mItems.size() - 1);
    }


    /**
     * Drops the last item. After removal, the size equals the old last index: with 5 items, index
     * 4 is removed and position 4 is notified. Throws on an empty list.
     */
    public void remove() {
        mItems.remove(mItems.size() - 1);
        notifyItemRemoved(mItems.size());
    }

    /**
     * Works like two remove calls: with 5 items it notifies positions 4 and then 3. Needs at least
     * two items.
     */
    public void removeLastTwo() {

        mItems.remove(mItems.size() - 1);
        notifyItemRemoved(mItems.size());
        mItems.remove(mItems.size() - 1);
        notifyItemRemoved(mItems.size());

    }


    /**
     * Replaces the full list's contents in place, keeping the same list object, then redraws every
     * row.
     */
    public void addAll(ArrayList<TimeLineItem> itemList) {
        mItems.clear();
        mItems.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Inflates the layout for the type given by getItemViewType. Passing parent with
        // attachToRoot false gives the view its layout params from parent while leaving the adding
        // of the view to the RecyclerView.
        switch (viewType) {
            case LEFT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_left, parent, false);
                return new LeftViewHolder(view);
            case RIGHT:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_right, parent, false);
                return new RightViewHolder(view);
            case MIDDLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_two_option, parent, false);
                return new MiddleViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(LEFT, parent, false);
                return new LeftViewHolder(view);
        }
    }

    /**
     * Chooses a row type from kind and reply. Plain content kinds and explorable.mini are LEFT.
     * Answered assignment.video, assignment.image, assignment.text and prompt.sr are RIGHT. Any
     * other kind without "content" in it and with no reply becomes MIDDLE. Of the rest, entries
     * with a message or media go LEFT, and answered non-content entries go RIGHT. For example,
     * prompt.continue gives MIDDLE unanswered, RIGHT when answered with no message or media, and
     * LEFT when answered with a message.
     */
    public int getViewTypeForEntry(TimeLineItem entry) {


        switch (entry.getKind()) {
            case "content.image":
            case "content.text":
            case "content.audio":
            case "content.gif":
            case "content.video":
            case "explorable.mini":
                return LEFT;

        }

        // These checks run before the message test below, so an answered assignment or prompt.sr
        // becomes a reply bubble even when it carries a message.
        if (entry.getKind().equals("assignment.video") && entry.getReply() != null) {
            return RIGHT;
        }
        if (entry.getKind().equals("assignment.image") && entry.getReply() != null) {
            return RIGHT;
        }

        if (entry.getKind().equals("assignment.text") && entry.getReply() != null) {
            return RIGHT;
        }


        if(entry.getKind().equals("prompt.sr")&& entry.getReply() != null){

            return RIGHT;
        }



        // Unanswered non-content entries become option rows even when they also carry a message.
        if (!entry.getKind().contains("content") && entry.getReply() == null)
            return MIDDLE;


        if (entry.getMessage() != null || entry.getMedia() != null) {
            return LEFT;
        } else {

            if (!entry.getKind().contains("content") && entry.getReply() != null) {

                return RIGHT;
            }
            switch (entry.getKind()) {


                case "assignment.image":
                case "assignment.video":
                case "prompt.continue":
                case "prompt.more":
                case "prompt.url":
                case "explorable.fullscreen":
                case "assignment.text":
                case "prompt.sr":
                    return entry.getReply() != null ? RIGHT : MIDDLE;


            }

            if (entry.getKind().equals("navigation.dismiss")) {
                return MIDDLE;
            }

            return LEFT;
        }
    }

    @Override
    public int getItemViewType(int position) {
        TimeLineItem entry = getSource().get(position);
        return getViewTypeForEntry(entry);
    }


    /**
     * Linear search for the option whose id equals the reply's optionId; returns null when none
     * matches. The entry's reply is read on each pass, so it must be non-null whenever options is
     * non-empty.
     */
    public Option getSelected(ArrayList<Option> options, TimeLineItem entry) {
        for (int i = 0; i < options.size(); i++) {

            if (options.get(i).getId().equals(entry.getReply().getOptionId())) {
                return options.get(i);
            }

        }
        return null;
    }

    /**
     * Drops the last item, then appends nextTimeline from index (new size − 1) to its end. For
     * example, with 6 items, 5 remain and entries 4 onward are added. nextTimeline must hold at
     * least that many entries, or subList throws.
     */
    public void continueAfterPayment(ArrayList<TimeLineItem> nextTimeline) {

        mItems.remove(mItems.size() - 1);
        mItems.addAll(nextTimeline.subList(mItems.size() - 1, nextTimeline.size()));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getSource().size();
    }

    /**
     * Holder for LEFT rows. ButterKnife.bind in the constructor fills every annotated field from
     * the row view before the holder is bound.
     */
    public class LeftViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.containerView)
        View containerView;

        @BindView(R.id.summary_text_view)
        TextView summary;

        @BindView(R.id.due_date_text_view)
        TextView dueDate;

        @BindView(R.id.media_image_view)
        SimpleDraweeView mediaImage;

        @BindView(R.id.play_btn)
        ImageView playButton;

        @BindView(R.id.course_text_view)
        TextView course;

        @BindView(R.id.media_text_view)
        TextView mediaText;

        @BindView(R.id.media_layout)
        RelativeLayout mediaLayout;

        @BindView(io.learnup.app.R.id.web_view)
        LearnupWebView webView;

        @BindView(R.id.message_container)
        RelativeLayout messageContainer;

        @BindView(R.id.web_view_card)
        OptRoundCardView webViewCard;

        @BindView(R.id.imgHighlighted)
        ImageView imgHighlighted;

        @BindView(R.id.audioPlayer)
        AudioPlayerView audioPlayerView;

        public LeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for RIGHT rows. Its fields are filled from the row view by ButterKnife.bind in the
     * constructor.
     */
    public class RightViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.sub_container_view)
        View subContainerView;

        @BindView(R.id.summary_text_view)
        TextView summary;
        @BindView(R.id.play_btn)
        ImageView playImageView;

        @BindView(R.id.media_image_view)
        SimpleDraweeView media;

        @BindView(R.id.container_view)
        LinearLayout containerView;


        public RightViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for MIDDLE rows: two fixed option buttons, plus a horizontally scrolling container
     * that is used instead when there are more than two options.
     */
    public class MiddleViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.optionWrapper)
        View optionWrapper;


        @BindView(R.id.option_one)
        TextView optionOne;

        @BindView(R.id.option_two)
        TextView optionTwo;

        @BindView(R.id.option_container)
        LinearLayout container;
        @BindView(R.id.horizontal_scroll)
        HorizontalScrollView horizontalScrollView;


        public MiddleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Strips trailing newline characters only, so text from Html.fromHtml ends at its last visible
     * line. For example, Hi followed by two newlines becomes Hi, and a lone newline becomes empty.
     * Spaces and other whitespace are kept.
     */
    private CharSequence noTrailingwhiteLines(
            CharSequence text) {

        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text = text.subSequence(0, text.length() - 1);
        }
        return text;
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A holder being recycled may report NO_POSITION (−1), or a position past a list that has
        // shrunk, so the position is checked before any lookup. If the recycled row is an audio
        // row whose player view reports it is working, the shared player is paused.
        if (getSource().size() > holder.getAdapterPosition() && holder.getAdapterPosition() >= 0) {
            int type = getItemViewType(holder.getAdapterPosition());
            TimeLineItem entry = getSource().get(holder.getAdapterPosition());
            if (type == LEFT) {
                LeftViewHolder viewHolder = (LeftViewHolder) holder;

                if (entry.getKind().equals("content.audio") && viewHolder.audioPlayerView.isWorking()) {
                    mediaPlayer.pause();
                }

            }
        }
    }

    /**
     * Payload bind. The superclass call runs the full two-argument bind, and then the highlight
     * badge is refreshed from the entry unless allHighlighted is on.
     */
    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        int type = getItemViewType(position);
        TimeLineItem entry = getSource().get(position);
        if (type == LEFT) {
            final LeftViewHolder viewHolder = (LeftViewHolder) holder;
            if (!allHighlighted)
                viewHolder.imgHighlighted.setVisibility(entry.isHighlighted()?View.VISIBLE:View.GONE);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        int type = getItemViewType(position);
        final TimeLineItem entry = getSource().get(position);

        if (type == LEFT) {
            final LeftViewHolder viewHolder = (LeftViewHolder) holder;
             // Captured by the Picasso callback below, which resizes the image view once the
             // bitmap's dimensions are known.
             final RelativeLayout.LayoutParams params_media = (RelativeLayout.LayoutParams) viewHolder.mediaImage.getLayoutParams();

              // New rows start transparent, then slide in from 400 px to the left over 400 ms
              // after a 50 ms delay. The flag is cleared first so that rebinding the same entry on
              // scroll does not replay the animation.
              if (entry.getWillAnimate()) {
                holder.itemView.setAlpha(0);
                getSource().get(position).setWillAnimate(false);
                final AnimatorSet animatorset = new AnimatorSet();
                final ObjectAnimator animatorX = ObjectAnimator.ofFloat(holder.itemView, "translationX", -400, 0);

                animatorX.setInterpolator(new DecelerateInterpolator());
                animatorX.setDuration(400);

                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0, 100);
                fadeIn.setDuration(20);

                animatorset.setStartDelay(50);
                animatorset.playTogether(
                        animatorX,
                        fadeIn
                );
                animatorset.start();

            } else {
                // Resets alpha because a reused view may still carry the 0 set for an earlier
                // animated row.
                holder.itemView.setAlpha(1);
            }

            viewHolder.containerView.setVisibility(View.VISIBLE);

            // Long presses on the image, on the whole row and on the play button all report the
            // entry, its position and the pressed view's screen y then x to the listener.
            // Returning false leaves the event unconsumed.
            viewHolder.mediaImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int[] coordinates = new int[2];
                    v.getLocationOnScreen(coordinates);

                    listener.longPressedItem(entry, position, coordinates[1], coordinates[0]);
                    return false;
                }
            });
            // With allHighlighted on, the entry itself is marked, so the flag is stored on the
            // model and not only in the view.
            if (allHighlighted)
                entry.setHighlighted(true);
            viewHolder.imgHighlighted.setVisibility(entry.isHighlighted()?View.VISIBLE:View.GONE);
            // Hides the badge at once and leaves the model side to the listener.
            viewHolder.imgHighlighted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.unHighlightClicked(entry,position);
                    viewHolder.imgHighlighted.setVisibility(View.GONE);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int[] coordinates = new int[2];
                    v.getLocationOnScreen(coordinates);

                    listener.longPressedItem(entry, position, coordinates[1], coordinates[0]);
                    return false;
                }
            });
            // Hidden by default and shown again only for audio, because the holder may have shown
            // audio for a previous entry.
            viewHolder.audioPlayerView.setVisibility(View.GONE);

            // Mini explorables show only the web card, with the message and media areas hidden.
            if (entry.getKind().equals("explorable.mini")) {
                viewHolder.webViewCard.setVisibility(View.VISIBLE);
                viewHolder.mediaLayout.setVisibility(View.GONE);
                viewHolder.messageContainer.setVisibility(View.GONE);
                viewHolder.webView.setEntry(entry.getExplorable(), enrolmentId);

            } else {
                viewHolder.webViewCard.setVisibility(View.GONE);
                viewHolder.messageContainer.setVisibility(View.VISIBLE);

                // Media entries hide the plain summary and put any message in the caption shown
                // with the media. An empty message hides the caption.
                if (entry.getMedia() != null) {

                    viewHolder.summary.setVisibility(View.GONE);
                    viewHolder.dueDate.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(entry.getMessage())) {
                        viewHolder.mediaLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder.mediaLayout.setVisibility(View.VISIBLE);
                        viewHolder.mediaText.setText(noTrailingwhiteLines(Html.fromHtml(entry.getMessage())));
                    }
                    // Only kinds listed in TimeLineItem.visualContents get the image view.
                    if (TimeLineItem.visualContents.contains(entry.getKind())) {
                        viewHolder.mediaImage.setVisibility(View.VISIBLE);
                        String imageUrl = entry.getMedia();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            final String finalImageUrl = imageUrl;
                            // Picasso fetches the bitmap only to learn its size. On load, the view
                            // becomes 150dp tall with its width kept in proportion: at density 3,
                            // an 800×600 image gives 450 × 800 / 600 = 600 px. Fresco is then
                            // pointed at the same URL again. Failures and placeholders are
                            // ignored, which leaves the earlier Fresco load as it is.
                            Target target = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {


                                    params_media.height = dpTopixel(150);
                                    params_media.width = dpTopixel(150) * bitmap.getWidth() / bitmap.getHeight();
                                    viewHolder.mediaImage.setLayoutParams(params_media);

                                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                            .setUri(Uri.parse(finalImageUrl))
                                            .setAutoPlayAnimations(true)
                                            .build();
                                    viewHolder.mediaImage.setController(controller);


                                }


                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            };
                            Picasso.with(ctx).load(imageUrl).into(target);
                            // The tag holds a strong reference to the Target. Picasso keeps
                            // Targets only weakly, so otherwise the callback could be collected
                            // before it fires.
                            viewHolder.mediaImage.setTag(target);

                            // Fresco starts displaying right away at the current size, before
                            // Picasso reports the dimensions. Auto-play lets animated images such
                            // as GIFs run.
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(imageUrl))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            viewHolder.mediaImage.setController(controller);
                        }
                    } else {
                        viewHolder.mediaImage.setVisibility(View.GONE);
                    }

                    if (entry.getKind().equals("content.video"))
                        viewHolder.playButton.setVisibility(View.VISIBLE);
                    else
                        viewHolder.playButton.setVisibility(View.GONE);
                    // Audio rows replace the caption with the player view and hand it the shared
                    // player.
                    if (entry.getKind().equals("content.audio")) {


                        viewHolder.messageContainer.setVisibility(View.VISIBLE);
                        viewHolder.mediaLayout.setVisibility(View.GONE);
                        viewHolder.audioPlayerView.setVisibility(View.VISIBLE);
                        viewHolder.audioPlayerView.setMediaUri(entry.getMedia()).setMediaPlayerReference(mediaPlayer);
                    }
                    // Any tap hides the play button, but only image and GIF kinds pass their URL
                    // to the listener.
                    viewHolder.mediaImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewHolder.playButton.setVisibility(View.GONE);
                            if (entry.getKind().equals("content.image") || entry.getKind().equals("content.gif")) {
                                listener.onImageClicked(new String[]{entry.getMedia()});
                            }
                        }
                    });
                    // Video playback is left to the listener, which receives the media URL.
                    viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (entry.getKind().equals("content.video")) {
                                listener.onYoutubeVideoClicked(new String[]{entry.getMedia()});
                            }
                        }
                    });

                    viewHolder.playButton.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            int[] coordinates = new int[2];
                            view.getLocationOnScreen(coordinates);
                            listener.longPressedItem(entry, position, coordinates[1], coordinates[0]);
                            return false;
                        }
                    });

                } else {
                    // Text-only entries show the message in the summary. An empty message clears
                    // the summary, so a reused holder does not keep old text.
                    viewHolder.playButton.setVisibility(View.GONE);
                    viewHolder.summary.setVisibility(View.VISIBLE);
                    viewHolder.mediaImage.setVisibility(View.GONE);
                    viewHolder.dueDate.setVisibility(View.GONE);
                    viewHolder.mediaLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(entry.getMessage())) {
                        viewHolder.summary.setText(noTrailingwhiteLines(Html.fromHtml(entry.getMessage())));
                    } else {
                        viewHolder.summary.setText("");
                    }
                    viewHolder.summary.invalidate();

                }

            }


        } else if (type == RIGHT) {
            // The bubble body starts transparent when it is about to animate, and opaque
            // otherwise, because holders are reused.
            if (entry.getWillAnimate())
                ((RightViewHolder) holder).subContainerView.setAlpha(0);
            else
                ((RightViewHolder) holder).subContainerView.setAlpha(1);
            // The entry must have a reply whose optionId matches one of its options, since the
            // result is used below without a null check.
            Option selected = getSelected(entry.getOptions(), entry);
            // New params are created on every bind. Three of the four branches fix the media view
            // at 200×150dp, while the image branch sizes it later from the bitmap.
            RelativeLayout.LayoutParams params_media = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // An option with no kind means a text reply: the summary shows the option's input
            // until the reply is marked replied, and the reply text after that.
            if (TextUtils.isEmpty(selected.getKind())) {
                ((RightViewHolder) holder).summary.setVisibility(View.VISIBLE);
                ((RightViewHolder) holder).playImageView.setVisibility(View.GONE);
                ((RightViewHolder) holder).media.setVisibility(View.GONE);
                params_media.height = dpTopixel(150);
                params_media.width = dpTopixel(200);
                ((RightViewHolder) holder).media.setLayoutParams(params_media);
                ((RightViewHolder) holder).summary.setText(!entry.getReply().isReplied() ? selected.getInput() : entry.getReply().getReply());
            } else if (selected.getKind().equals("assignment.image")) {
                ((RightViewHolder) holder).summary.setVisibility(View.GONE);
                ((RightViewHolder) holder).media.setVisibility(View.VISIBLE);
                ((RightViewHolder) holder).playImageView.setVisibility(View.GONE);
                // For image replies, the reply field holds the image URL. The view is sized the
                // same way as in left rows, but there is no immediate Fresco load, so the image
                // appears only after Picasso's callback.
                String imageUrl = entry.getReply().getReply();
                if (!TextUtils.isEmpty(imageUrl)) {
                    final String finalImageUrl = imageUrl;
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                            params_media.height = dpTopixel(150);
                            params_media.width = dpTopixel(150) * bitmap.getWidth() / bitmap.getHeight();
                            ((RightViewHolder) holder).media.setLayoutParams(params_media);

                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(finalImageUrl))
                                    .setAutoPlayAnimations(true)
                                    .build();

                            ((RightViewHolder) holder).media.setController(controller);

                        }


                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    // The tag keeps the Target reachable until Picasso calls back.
                    Picasso.with(ctx).load(imageUrl).into(target);
                    ((RightViewHolder) holder).media.setTag(target);


                }

            } else if (selected.getKind().equals("assignment.video")) {
                ((RightViewHolder) holder).summary.setVisibility(View.GONE);
                ((RightViewHolder) holder).media.setVisibility(View.VISIBLE);
                ((RightViewHolder) holder).playImageView.setVisibility(View.VISIBLE);
                params_media.height = dpTopixel(150);
                params_media.width = dpTopixel(200);
                ((RightViewHolder) holder).media.setLayoutParams(params_media);
                // For video replies, the reply URL goes to Fresco for the frame, with the play
                // icon shown on top.
                final String finalVideoUrl = entry.getReply().getReply();
                if (!TextUtils.isEmpty(finalVideoUrl)) {


                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(finalVideoUrl))
                            .setAutoPlayAnimations(true)
                            .build();

                    ((RightViewHolder) holder).media.setController(controller);


                }

            } else {
                ((RightViewHolder) holder).summary.setVisibility(View.VISIBLE);
                ((RightViewHolder) holder).playImageView.setVisibility(View.GONE);
                ((RightViewHolder) holder).media.setVisibility(View.GONE);
                params_media.height = dpTopixel(150);
                params_media.width = dpTopixel(200);
                ((RightViewHolder) holder).media.setLayoutParams(params_media);
                ((RightViewHolder) holder).summary.setText(!entry.getReply().isReplied() ?
                        selected.getInput() : entry.getReply().getReply());
            }


            // Slides in from 400 px to the right over 400 ms. The body fades in after an extra 150
            // ms, so the bubble moves before its content shows.
            if (entry.getWillAnimate()) {
                getSource().get(position).setWillAnimate(false);
                AnimatorSet animatorset = new AnimatorSet();
                final ObjectAnimator animatorX = ObjectAnimator.ofFloat(holder.itemView, "translationX", 400, 0);

                animatorX.setInterpolator(new DecelerateInterpolator());
                animatorX.setDuration(400);


                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(((RightViewHolder) holder).subContainerView, "alpha", 0, 100);
                fadeIn.setStartDelay(150);
                fadeIn.setDuration(30);

                animatorset.setStartDelay(50);
                animatorset.playTogether(
                        animatorX, fadeIn
                );

                animatorset.start();
            }


            // Click behaviour follows the selected option's kind. URL prompts open the browser,
            // image replies open a full-screen viewer, and video replies open VideoActivity with
            // the reply URL. Other kinds clear the listener, so a reused holder does not keep one
            // from a previous entry.
            if (getSelected(entry.getOptions(), entry).getKind().equals(Option.PROMPT_URL)) {
                ((RightViewHolder) holder).containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL is read again at click time, and an empty URL does nothing.
                        if (!TextUtils.isEmpty(getSelected(entry.getOptions(), entry).getUrl())) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getSelected(entry.getOptions(), entry).getUrl()));
                            ((RightViewHolder) holder).summary.getContext().startActivity(browserIntent);
                        }
                    }
                });
            } else if (getSelected(entry.getOptions(), entry).getKind().equals("assignment.image")) {
                ((RightViewHolder) holder).containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        new ImageViewer.Builder<>(ctx, new String[]{entry.getReply().getReply()})
                                .setStartPosition(0)
                                .show();
                    }
                });
            } else if (getSelected(entry.getOptions(), entry).getKind().equals("assignment.video")) {
                ((RightViewHolder) holder).containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        ctx.startActivity(VideoActivity.Companion.createIntent(ctx, entry.getReply().getReply()));
                    }
                });
            } else {
                ((RightViewHolder) holder).containerView.setOnClickListener(null);
            }


        } else {
            // Any exception while binding an option row is caught and printed, leaving the row
            // partly set. For example, an entry with no options throws at get(0) and ends up here.
            try {
                // Up to two options use the fixed buttons. Both are re-enabled because a tap
                // disables them and the holder may be reused.
                if (entry.getOptions().size() <= 2) {
                    ((MiddleViewHolder) holder).horizontalScrollView.setVisibility(View.GONE);
                    ((MiddleViewHolder) holder).optionOne.setEnabled(true);
                    ((MiddleViewHolder) holder).optionTwo.setEnabled(true);
                    ((MiddleViewHolder) holder).optionOne.setVisibility(View.VISIBLE);
                    ((MiddleViewHolder) holder).optionOne.setText(entry.getOptions().get(0).getInput());
                    // The second button appears only when its input is non-empty, and then each
                    // button is capped at optionMaxWitdh. Otherwise the lone button may use twice
                    // that width.
                    if (entry.getOptions().size() > 1 && !TextUtils.isEmpty(entry.getOptions().get(1).getInput())) {
                        ((MiddleViewHolder) holder).optionOne.setMaxWidth(optionMaxWitdh);
                        ((MiddleViewHolder) holder).optionTwo.setMaxWidth(optionMaxWitdh);
                        ((MiddleViewHolder) holder).optionTwo.setVisibility(View.VISIBLE);
                        ((MiddleViewHolder) holder).optionTwo.setText(entry.getOptions().get(1).getInput());
                    } else {
                        ((MiddleViewHolder) holder).optionOne.setMaxWidth(optionMaxWitdh*2);
                        ((MiddleViewHolder) holder).optionTwo.setVisibility(View.GONE);
                    }
                    ((MiddleViewHolder) holder).optionOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Disabling the tapped button blocks a second selection before the
                            // list updates. The item passed on is looked up again through
                            // getSource at this position.
                            view.setEnabled(false);
                            listener.onOptionSelected(getSource().get(position), entry.getOptions().get(0), position);
                        }
                    });
                    ((MiddleViewHolder) holder).optionTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            view.setEnabled(false);
                            listener.onOptionSelected(getSource().get(position), entry.getOptions().get(1), position);

                        }
                    });
                } else {
                    ((MiddleViewHolder) holder).optionOne.setVisibility(View.GONE);
                    ((MiddleViewHolder) holder).optionTwo.setVisibility(View.GONE);
                    ((MiddleViewHolder) holder).horizontalScrollView.setVisibility(View.VISIBLE);

                    // With more than two options, buttons are rebuilt on every bind at 40% of the
                    // screen width each, which is 432 px on a 1080 px screen. Views left by
                    // earlier binds are removed first.
                    double optionWidth = 0.4 * getScreenWidth();
                    ((MiddleViewHolder) holder).container.removeAllViews();
                    for (final Option option : entry.getOptions()) {

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                (int) optionWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = dpTopixel(4);
                        params.leftMargin = dpTopixel(4);
                        params.topMargin = dpTopixel(4);
                        params.bottomMargin = dpTopixel(4);
                        // EmojiTextView renders emoji in the option text. Each option gets 10dp
                        // padding, 4dp margins and 18sp white text on the option background.
                        EmojiTextView textView = new EmojiTextView(ctx);

                        textView.setText(option.getInput());
                        // Uses the same disable-then-report pattern as the fixed buttons.
                        textView.setOnClickListener(view -> {
                            view.setEnabled(false);
                            listener.onOptionSelected(getSource().get(position), option, position);
                        });
                        textView.setPadding(
                                dpTopixel(10),
                                dpTopixel(10),
                                dpTopixel(10),
                                dpTopixel(10));
                        textView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.message_item_option_bg));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setLayoutParams(params);
                        ((MiddleViewHolder) holder).container.addView(textView);
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Appends without setting willAnimate, so the row appears without the slide-in.
     */
    public void addSROption(TimeLineItem optionTimelineItem) {
        mItems.add(optionTimelineItem);
        notifyItemInserted(mItems.size() - 1);
    }

    /**
     * Converts dp to whole pixels by the context's density, truncating any fraction: 150dp at
     * density 3 is 450 px.
     */
    public int dpTopixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Returns 0 when the window service or its display is unavailable, which gives the scrolling
     * option buttons zero width.
     */
    public Integer getScreenWidth() {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        return display != null ? display.getWidth() : 0;
    }
}
