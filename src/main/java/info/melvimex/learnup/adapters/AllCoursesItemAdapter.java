/*
 * Shows a list of courses in a RecyclerView, using one card style for every row, picked by the
 * type given to the constructor. getItemViewType maps type 0 to the large carousel, 1 to enrolled
 * courses and any other value to the dialogue card. onCreateViewHolder inflates the matching
 * layout, and giveMarginStartElement chooses between the list and detail variants of the last two
 * styles. onBindViewHolder fills the holder from the course at that position. Clicks on carousel
 * and dialogue cards go to the listener, while enrolled cards open the timeline screen directly.
 */
package info.melvimex.learnup.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import info.melvimex.learnup.R;
import info.melvimex.learnup.interfaces.MarketPlaceItemClickListener;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.ui.AllCoursesActivity;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.utils.MixpanelHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AllCoursesItemAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Picasso, for string resources and for starting activities, and cast by
     * getScreenWidth, so it has to be an AllCoursesActivity whenever enrolled-course rows are
     * bound.
     */
    Context context;
    /**
     * Kept as the list passed in; bind and click handlers index into it by adapter position, so
     * its size must match what getItemCount last reported.
     */
    private ArrayList<Course> data;
    int type;
    /**
     * Stays null unless a constructor supplies it; carousel and dialogue-card clicks call it
     * without a check.
     */
    MarketPlaceItemClickListener listener = null;
    /**
     * True keeps the list layouts for types 1 and 2; false switches to the detail and grid
     * layouts.
     */
    boolean giveMarginStartElement = true;

    /**
     * Leaves giveMarginStartElement at its default of true, so types 1 and 2 use the list layouts.
     */
    public AllCoursesItemAdapter(ArrayList<Course> data, Context context, int type, MarketPlaceItemClickListener listener) {
        this.data = data;
        this.type = type;
        this.context = context;
        this.listener = listener;
    }


    public AllCoursesItemAdapter(ArrayList<Course> data, Context context, int type, boolean giveMarginStartElement, MarketPlaceItemClickListener listener) {
        this.data = data;
        this.type = type;
        this.giveMarginStartElement = giveMarginStartElement;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, so only 0, 1 or 2 reach this switch.
        switch (viewType) {
            case 0:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.large_carousel_list_item, parent, false);
                return new ViewHolderLargeCarousel(view0);
            case 1:
                View view1;
                if (giveMarginStartElement) {
                    view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.enrolled_course_list_item, parent, false);
                } else {
                    view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.enrolled_course_detail_list_item, parent, false);
                }
                return new ViewHolderEnrolledCourses(view1);
            case 2:
                View view2;
                if (giveMarginStartElement) {
                    view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_card_list_item, parent, false);
                } else {
                    view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_card_detail_list_item_grid, parent, false);
                }
                return new ViewHolderDialogueCard(view2);
            // Builds the same list-layout dialogue card as type 2 with the margin flag on.
            default:


                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_card_list_item, parent, false);
                return new ViewHolderDialogueCard(view3);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The view type is asked for again rather than checking the holder's class, so each cast
        // below matches the holder onCreateViewHolder built for the same type.
        switch (getItemViewType(position)) {
            case 0: {

                ViewHolderLargeCarousel viewHolder = (ViewHolderLargeCarousel) holder;


                // set data
                viewHolder.featuredName.setText(data.get(position).getName());
                viewHolder.featuredCategory.setText(data.get(position).getCategory());
                viewHolder.featuredDescription.setText(data.get(position).getDescription());
                viewHolder.featuredPrice.setText(data.get(position).getPrice());
                // %d needs an integral duration; a duration of 30 gives "30 " followed by the
                // string_days resource text.
                String duration = String.format("%d %s", data.get(position).getDuration(), viewHolder.featuredDuration.getContext().getResources().getString(R.string.string_days));
                viewHolder.featuredDuration.setText(duration);
                String bannerUrl = data.get(position).getMedia();
                // The image is loaded only when a media URL exists; the placeholder shows while it
                // loads, and fit with centerCrop scales it to the view's measured bounds.
                if (bannerUrl != null) {
                    Picasso.with(context)
                            .load(bannerUrl)
                            .placeholder(R.drawable.ic_course_placeholder)
                            .fit()
                            .centerCrop()
                            .into(viewHolder.image);
                    viewHolder.featuredCategory.setText(data.get(position).getCategory());
                }
            }
            break;
            case 1: {
                ViewHolderEnrolledCourses viewHolder = (ViewHolderEnrolledCourses) holder;
                viewHolder.title.setText(data.get(position).getName());
                // A null typeface with BOLD keeps the default font family but in its bold style.
                viewHolder.title.setTypeface(null, Typeface.BOLD);

                String imageUrl = data.get(position).getMedia();
                if (imageUrl != null) {
                    Picasso.with(context)
                            .load(imageUrl)
                            .placeholder(R.drawable.ic_course_placeholder)
                            .fit()
                            .centerCrop()
                            .into(viewHolder.image);
                }

                // The animated setProgress(int, boolean) overload exists only from API 24 (N);
                // older devices set the value without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Every enrolled-course row needs a non-null enrolment, because its completion
                    // rate drives the seek bar.
                    viewHolder.seekBar.setProgress(data.get(position).getEnrolment().getCompletionRate(), true);
                } else {
                    viewHolder.seekBar.setProgress(data.get(position).getEnrolment().getCompletionRate());
                }


                // The root is cast to RecyclerView params and the image to RelativeLayout params,
                // so the root must be the row's top view and the image must sit inside a
                // RelativeLayout.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.root.getLayoutParams();
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) viewHolder.image.getLayoutParams();
                // Card and image both take half the screen width; on a 1080 px wide display each
                // becomes 540 px, so two cards fill the row.
                params.width = getScreenWidth() / 2;
                params2.width = getScreenWidth() / 2;
                viewHolder.image.setLayoutParams(params2);
                viewHolder.root.setLayoutParams(params);

            }
            break;
            case 2: {
                ViewHolderDialogueCard viewHolder = (ViewHolderDialogueCard) holder;


                viewHolder.titleTv.setText(data.get(position).getName());
                viewHolder.titleTv.setTypeface(null, Typeface.BOLD);
                String mediaUrl = data.get(position).getMedia();
                if (mediaUrl != null) {
                    Picasso.with(context)
                            .load(mediaUrl)
                            .placeholder(R.drawable.ic_course_placeholder)
                            .fit()
                            .centerCrop()
                            .into(viewHolder.image);
                }
                if (!TextUtils.isEmpty(String.valueOf(data.get(position).getDuration()))) {
                    // The duration is passed to label_daily_duration as a string argument and
                    // filled into that resource's placeholder.
                    viewHolder.dayTv.setText(context.getResources().getString(R.string.label_daily_duration, String.valueOf(data.get(position).getDuration())));
                    viewHolder.dayTv.setTypeface(null, Typeface.BOLD);
                }


            }
            break;
        }
    }

    /**
     * Position is ignored, so every row in one adapter shares the single type fixed at
     * construction.
     */
    @Override
    public int getItemViewType(int position) {
        switch (type) {
            case 0:
                return 0;

            case 1:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Row for an enrolled course; a tap opens the timeline screen for that course instead of going
     * through the listener.
     */
    public class ViewHolderEnrolledCourses extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.seek_bar)
        SeekBar seekBar;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.root)
        LinearLayout root;

        public ViewHolderEnrolledCourses(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition gives the row's current place in the adapter, so taps follow the
            // course after inserts; while the adapter is updating it can return
            // RecyclerView.NO_POSITION.
            int position = getAdapterPosition();
            // The course travels as an Intent extra, so Course has to be Parcelable or
            // Serializable.
            context.startActivity(new Intent(context, TimelineActivity.class).putExtra("course", data.get(position)));
        }
    }

    public class ViewHolderLargeCarousel extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.featuredName)
        TextView featuredName;

        @BindView(R.id.featuredPrice)
        TextView featuredPrice;

        @BindView(R.id.featuredDay)
        TextView featuredDay;

        @BindView(R.id.featuredDuration)
        TextView featuredDuration;

        @BindView(R.id.featuredCategory)
        TextView featuredCategory;

        @BindView(R.id.featuredDescription)
        TextView featuredDescription;


        public ViewHolderLargeCarousel(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        /**
         * Hands the tapped course to the listener, which decides what happens next.
         */
        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            listener.onItemClicked(data.get(position));

        }
    }

    public class ViewHolderDialogueCard extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.title_tv)
        TextView titleTv;

        @BindView(R.id.day_tv)
        TextView dayTv;

        @BindView(R.id.root)
        LinearLayout root;


        public ViewHolderDialogueCard(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        /**
         * Notifies the listener first, then logs a "Category Course Touched" event carrying the
         * course id and category.
         */
        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            listener.onItemClicked(data.get(position));
            JSONObject properties = new JSONObject();
            try {
                properties.put("courseId", data.get(position).getId());
                properties.put("category", data.get(position).getCategory());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MixpanelHelper.getInstance(view.getContext()).track("Category Course Touched", properties);
        }
    }

    /**
     * Converts dp to pixels using the display density; at density 2.0, 16 dp gives 32 px, and the
     * int cast truncates any fraction.
     */
    public int dpTopixel(int dp) {
        Resources r = context.getResources();


        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

    }

    /**
     * Reads the default display's full width in pixels through the activity's WindowManager; a
     * context that is not an AllCoursesActivity throws ClassCastException.
     */
    public int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((AllCoursesActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        return displaymetrics.widthPixels;
    }
}
