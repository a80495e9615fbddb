/*
 * Fills a list of course cards and picks one of four card styles for the whole list from the type
 * given to the constructor. getItemViewType returns that same type for every position, and
 * onCreateViewHolder inflates the matching layout, choosing a detail variant when
 * giveMarginStartElement is false. onBindViewHolder then casts the holder back and fills it from
 * the course at that position. The holders read the shared data list and context when clicked:
 * they forward the course to the listener, log a Mixpanel event or start another activity. Margins
 * are set in pixels through dpTopixel, so they scale with screen density.
 */
package info.melvimex.learnup.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import info.melvimex.learnup.R;
import info.melvimex.learnup.interfaces.MarketPlaceItemClickListener;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.InAppProducts;
import info.melvimex.learnup.ui.CreatorProfileActivity;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.utils.MixpanelHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketPlaceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Card style for every row: 0 is the large carousel, 1 an enrolled course, 2 a dialogue card
     * and 3 a featured author. getItemViewType treats any other value as 2.
     */
    int type;
    /**
     * True picks the list layouts and first/last edge margins. False picks the detail layouts and
     * alternating even/odd margins. It stays true when the four-argument constructor is used.
     */
    boolean giveMarginStartElement = true;
    /**
     * Used for Picasso loads, string lookups, dp conversion and launching TimelineActivity.
     */
    Context context;

    /**
     * Receives the tapped course from the large-carousel and dialogue-card holders. Those clicks
     * call it without a null check, so it has to be set whenever those card types are shown.
     */
    MarketPlaceItemClickListener listener = null;

    /**
     * The caller's list, held by reference. getItemCount and every bind and click read it by
     * adapter position, and the featured-author row also hands the whole list to a nested adapter.
     */
    private ArrayList<Course> data;

    /**
     * Leaves giveMarginStartElement at true, so types 1 and 2 use the list layouts with edge
     * margins.
     */
    public MarketPlaceItemAdapter(ArrayList<Course> dataset, Context context, int type, MarketPlaceItemClickListener listener) {
        data = dataset;
        this.type = type;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Passing false here selects the detail layouts and the alternating margins for types 1 and 2.
     */
    public MarketPlaceItemAdapter(ArrayList<Course> dataset, Context context, int type, boolean giveMarginStartElement, MarketPlaceItemClickListener listener) {
        data = dataset;
        this.type = type;
        this.giveMarginStartElement = giveMarginStartElement;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType always equals the adapter-wide type from getItemViewType, so every holder in
        // one adapter has the same class. Layouts are inflated with attachToRoot false because
        // RecyclerView attaches them itself.
        switch (viewType) {
            case 0:
                View large_carousel_list_item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.large_carousel_list_item, parent, false);
                return new ViewHolderLargeCarousel(large_carousel_list_item);
            case 1:
                View enrolled_course_list_item;
                // Both enrolled-course layouts are bound by the same holder, so each of them must
                // contain all of that holder's view ids.
                if(giveMarginStartElement) {
                    enrolled_course_list_item = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.enrolled_course_list_item, parent, false);
                } else {
                    enrolled_course_list_item = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.enrolled_course_detail_list_item, parent, false);
                }
                return new ViewHolderEnrolledCourses(enrolled_course_list_item);
            case 2:
                View dialogue_card_list_item;
                if(giveMarginStartElement) {
                    dialogue_card_list_item = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.dialogue_card_list_item, parent, false);
                } else {
                    dialogue_card_list_item = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.dialogue_card_detail_list_item, parent, false);
                }
                return new ViewHolderDialogueCard(dialogue_card_list_item);
            case 3:
                View item_featured_author = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_featured_author, parent, false);
                return new ViewHolderFeaturedAuthor(item_featured_author);
            // Any other view type falls back to a dialogue card with the list layout.
            default:
                View dialogue_card_list_item2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.dialogue_card_list_item, parent, false);
                return new ViewHolderDialogueCard(dialogue_card_list_item2);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast in each case matches the holder class that onCreateViewHolder created for the
        // same view type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                ViewHolderLargeCarousel viewHolderLargeCarousel = (ViewHolderLargeCarousel) holder;

                viewHolderLargeCarousel.featuredName.setText(data.get(position).getName());
                // Typeface.DEFAULT_BOLD replaces the whole typeface, while the other rows use
                // setTypeface(null, BOLD), which bolds the current family.
                viewHolderLargeCarousel.featuredName.setTypeface(Typeface.DEFAULT_BOLD);


                viewHolderLargeCarousel.featuredCategory.setText(data.get(position).getCategory());
                viewHolderLargeCarousel.featuredCategory.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolderLargeCarousel.featuredDescription.setText(data.get(position).getDescription());

                // A duration of 7 shows "7 " followed by the string_days resource.
                viewHolderLargeCarousel.featuredDuration.setText(String.format("%d %s", data.get(position).getDuration(), viewHolderLargeCarousel.featuredDuration.getContext().getResources().getString(R.string.string_days)));



                String imgUrl = data.get(position).getMedia();

                // The store price lookup runs only when the course has a price and HomeActivity's
                // product list is loaded and non-empty. The course's productId is turned into a
                // string and compared case-insensitively with each SKU, so productId 42 matches
                // SKU "42" and that product's price is shown. The loop does not stop at a match,
                // so the last matching product wins; with no match the course's own price string
                // is used.
                if(!TextUtils.isEmpty(data.get(position).getPrice()) && HomeActivity.iapProducts != null && HomeActivity.iapProducts.size() != 0 ) {
                    boolean productFound = false;
                    for (InAppProducts iapProduct : HomeActivity.iapProducts) {
                        if(iapProduct.getSku().equalsIgnoreCase(String.valueOf(data.get(position).getProductId()))) {
                            viewHolderLargeCarousel.featuredPrice.setText(iapProduct.getPrice());
                            productFound = true;
                        }
                    }
                    if(!productFound) {
                        viewHolderLargeCarousel.featuredPrice.setText(data.get(position).getPrice());
                    }
                }  else {
                    // Without a price the text is cleared explicitly, so a recycled holder does
                    // not keep the previous course's price.
                    if(!TextUtils.isEmpty(data.get(position).getPrice())) {
                        viewHolderLargeCarousel.featuredPrice.setText(data.get(position).getPrice());
                    } else {
                        viewHolderLargeCarousel.featuredPrice.setText("");
                    }

                }

                viewHolderLargeCarousel.featuredPrice.setTypeface(Typeface.DEFAULT_BOLD);

                // A null or empty URL shows the placeholder directly. Any other URL shows the
                // placeholder only until Picasso finishes loading.
                if (!TextUtils.isEmpty(imgUrl)) {
                    // fit() sizes the request to the ImageView's measured bounds and centerCrop
                    // fills them, cropping the overflow.
                    Picasso.with(context).load(imgUrl).placeholder(R.drawable.ic_course_placeholder).fit().centerCrop().into(viewHolderLargeCarousel.image);
                    viewHolderLargeCarousel.featuredCategory.setText(data.get(position).getCategory());
                } else {
                    viewHolderLargeCarousel.image.setImageResource(R.drawable.ic_course_placeholder);
                }


                break;

            case 1:
                ViewHolderEnrolledCourses viewHolderEnrolledCourses = (ViewHolderEnrolledCourses) holder;


                viewHolderEnrolledCourses.title.setText(data.get(position).getName());
                viewHolderEnrolledCourses.title.setTypeface(null, Typeface.BOLD);

                String url = data.get(position).getMedia();
                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(context).load(url).placeholder(R.drawable.ic_course_placeholder).fit().centerCrop().into(viewHolderEnrolledCourses.image);
                } else {
                    viewHolderEnrolledCourses.image.setImageResource(R.drawable.ic_course_placeholder);
                }

                // Exactly 100 counts as finished: the bar is hidden and the done image shown. Any
                // other rate shows the bar on a 0 to 100 scale, so 40 percent with 5 remaining
                // days gives a bar at 40 and the text "5 " plus the day_left string. Both branches
                // set both visibilities because holders are reused.
                if (data.get(position).getEnrolment().getCompletionRate() == 100) {
                    viewHolderEnrolledCourses.progressBar.setVisibility(View.GONE);
                    viewHolderEnrolledCourses.doneImage.setVisibility(View.VISIBLE);
                    // The done label reuses the push_permission_modal_confirm_done string.
                    viewHolderEnrolledCourses.remainingDay.setText(context.getResources().getString(R.string.push_permission_modal_confirm_done));
                    viewHolderEnrolledCourses.remainingDay.setTypeface(null, Typeface.BOLD);
                } else {
                    viewHolderEnrolledCourses.progressBar.setVisibility(View.VISIBLE);
                    viewHolderEnrolledCourses.doneImage.setVisibility(View.GONE);
                    viewHolderEnrolledCourses.progressBar.setMax(100);
                    viewHolderEnrolledCourses.progressBar.setProgress(data.get(position).getEnrolment().getCompletionRate());
                    viewHolderEnrolledCourses.remainingDay.setText("" + data.get(position).getEnrolment().getRemainingDays() + " " + viewHolderEnrolledCourses.remainingDay.getResources().getString(R.string.day_left));
                    viewHolderEnrolledCourses.remainingDay.setTypeface(null, Typeface.BOLD);
                }


                // This cast works only when root is the top view of the item, whose params
                // RecyclerView supplies.
                RecyclerView.LayoutParams enrolledCoursesLayoutParams = (RecyclerView.LayoutParams) viewHolderEnrolledCourses.root.getLayoutParams();



                // In list mode every card gets 16dp at the end, and position 0 also gets 16dp at
                // the start. The last card gets 30dp at the end and none at the start. With a
                // single item the position 0 branch wins, giving 16dp on both sides, and every
                // branch sets both margins because holders move between positions.
                if(giveMarginStartElement) {
                    enrolledCoursesLayoutParams.setMarginEnd(dpTopixel(16));
                    if (position == 0)
                        enrolledCoursesLayoutParams.setMarginStart(dpTopixel(16));
                    else if(position == getItemCount()-1) {
                        enrolledCoursesLayoutParams.setMarginEnd(dpTopixel(30));
                        enrolledCoursesLayoutParams.setMarginStart(0);
                    } else {
                        enrolledCoursesLayoutParams.setMarginStart(0);
                    }
                } else {
                    // this is for detail page
                    if(position % 2 == 0) {
                        // Even positions get 15dp at the start and odd ones 15dp at the end, so
                        // position 3 gets end 15dp and start 0.
                        enrolledCoursesLayoutParams.setMarginStart(dpTopixel(15));
                        enrolledCoursesLayoutParams.setMarginEnd(0);
                    } else {
                        enrolledCoursesLayoutParams.setMarginEnd(dpTopixel(15));
                        enrolledCoursesLayoutParams.setMarginStart(0);
                    }
                }

                // Setting the params again is what applies the changed margins on the next layout
                // pass.
                viewHolderEnrolledCourses.root.setLayoutParams(enrolledCoursesLayoutParams);


                break;
            case 2:
                ViewHolderDialogueCard viewHolderDialogueCard = (ViewHolderDialogueCard) holder;


                viewHolderDialogueCard.titleTv.setText(data.get(position).getName());
                viewHolderDialogueCard.titleTv.setTypeface(null,Typeface.BOLD);


                String url2 = data.get(position).getMedia();
                if (!TextUtils.isEmpty(url2)) {
                    Picasso.with(context).load(url2).placeholder(R.drawable.ic_course_placeholder).fit().centerCrop().into(viewHolderDialogueCard.image);
                } else {
                    viewHolderDialogueCard.image.setImageResource(R.drawable.ic_course_placeholder);
                }

                if (!TextUtils.isEmpty(String.valueOf(data.get(position).getDuration()))) {
                    viewHolderDialogueCard.dayTv.setText( context.getResources().getString(R.string.label_daily_duration, String.valueOf(data.get(position).getDuration())));
                    viewHolderDialogueCard.dayTv.setTypeface(null, Typeface.BOLD);

                }

                RecyclerView.LayoutParams dialogueCardLayoutParams = (RecyclerView.LayoutParams) viewHolderDialogueCard.root.getLayoutParams();

                // Update margin start or end as per position
                if(giveMarginStartElement) {
                    // Unlike enrolled cards, the last dialogue card keeps the same 15dp end margin
                    // as the others, and only position 0 gains a 15dp start margin.
                    dialogueCardLayoutParams.setMarginEnd(dpTopixel(15));
                    if (position == 0)
                        dialogueCardLayoutParams.setMarginStart(dpTopixel(15));
                    else if(position == getItemCount()-1 && giveMarginStartElement) {
                        dialogueCardLayoutParams.setMarginEnd(dpTopixel(15));
                        dialogueCardLayoutParams.setMarginStart(0);
                    } else {
                        dialogueCardLayoutParams.setMarginStart(0);
                    }
                } else {
                    // this is for detail page
                    if(position % 2 == 0) {
                        // Same even/odd rule as the enrolled cards, so position 2 gets start 15dp
                        // and end 0.
                        dialogueCardLayoutParams.setMarginStart(dpTopixel(15));
                        dialogueCardLayoutParams.setMarginEnd(0);
                    } else {
                        dialogueCardLayoutParams.setMarginEnd(dpTopixel(15));
                        dialogueCardLayoutParams.setMarginStart(0);
                    }
                }
                viewHolderDialogueCard.root.setLayoutParams(dialogueCardLayoutParams);

                break;

            case 3:
                ViewHolderFeaturedAuthor  viewHolderFeaturedAuthor = (ViewHolderFeaturedAuthor) holder;
                // All author fields come from the user of the course at this position.
                viewHolderFeaturedAuthor.featuredCreatorName.setText(data.get(position).getUser().getName());
                viewHolderFeaturedAuthor.featuredCreatorName.setTypeface(Typeface.DEFAULT_BOLD);


                viewHolderFeaturedAuthor.featuredCreatorTitle.setText(data.get(position).getUser().getTitle());
                viewHolderFeaturedAuthor.featuredCreatorTitle.setTypeface(Typeface.DEFAULT_BOLD);

                // When the picture is empty, nothing is loaded and the picture a reused holder may
                // still show is cleared.
                if(!TextUtils.isEmpty(data.get(position).getUser().getPicture())) {
                    Picasso.with(viewHolderFeaturedAuthor.featuredCreatorImage.getContext()).load(data.get(position).getUser().getPicture()).fit().centerCrop().into(viewHolderFeaturedAuthor.featuredCreatorImage );
                } else {
                    Picasso.with(viewHolderFeaturedAuthor.featuredCreatorImage.getContext()).cancelRequest(viewHolderFeaturedAuthor.featuredCreatorImage);
                    viewHolderFeaturedAuthor.featuredCreatorImage.setImageDrawable(null);
                }

                viewHolderFeaturedAuthor.featuredCreatorBio.setText(data.get(position).getUser().getBio());
                viewHolderFeaturedAuthor.featuredCreatorBio.setTypeface(Typeface.DEFAULT_BOLD);

                // A new layout manager and a new MarketPlaceCreatorAdapter over the whole course
                // list are created on every bind. The nested list therefore shows all courses of
                // this adapter, not only this row's.
                viewHolderFeaturedAuthor.featuredCreatorRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                viewHolderFeaturedAuthor.featuredCreatorRv.setAdapter(new MarketPlaceCreatorAdapter(this.data));

                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on type and never on position, so one adapter shows a single
        // card style.
        switch (this.type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3 :
                return 3;
            default:
                return 2;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Holder for type 0, in which the whole item view is clickable.
     */
    public class ViewHolderLargeCarousel extends RecyclerView.ViewHolder implements View.OnClickListener{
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
            // ButterKnife.bind fills the @BindView fields through the matching ViewBinding class
            // and throws if a required view is missing.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects inserts or removals made after
            // binding.
            int position = getAdapterPosition();
            listener.onItemClicked(data.get(position));

            // A JSONException only drops the remaining properties; the event is still tracked with
            // whatever was added.
            JSONObject properties = new JSONObject();
            try {
                Course course = data.get(position);

                properties.put("courseId", course.getId());
                properties.put("category", course.getCategory());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MixpanelHelper.getInstance(v.getContext()).track("Category Featured Touched", properties);
        }
    }


    /**
     * Holder for type 1, bound to either the list or the detail enrolled-course layout.
     */
    public class ViewHolderEnrolledCourses extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.root)
        LinearLayout root;

        @BindView(R.id.image)
        ImageView image;

        /**
         * Uses the progressBar id from the com.onesignal R class, matching the binding class.
         */
        @BindView(com.onesignal.R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.txtRemainingDay)
        TextView remainingDay;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.doneImage)
        ImageView doneImage;

        public ViewHolderEnrolledCourses(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Logs the event and then opens TimelineActivity directly; unlike the other course
            // cards, this click does not go through the listener.
            int position = getAdapterPosition();
            JSONObject properties = new JSONObject();
            try {
                properties.put("courseId", data.get(position).getId());
                properties.put("completion", data.get(position).getEnrolment().getCompletionRate());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MixpanelHelper.getInstance(v.getContext()).track("Home Continue Touched", properties);
            // The course is passed as a Serializable under the "course" extra.
            context.startActivity(new Intent(context, TimelineActivity.class).putExtra("course", data.get(position)));
        }
    }

    /**
     * Holder for type 2 and for any unrecognized type, since both map to this card.
     */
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

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();
            // Only forwards the course; any navigation is left to the listener.
            listener.onItemClicked(data.get(position));
        }
    }

    /**
     * Holder for type 3, showing the author of the course at its position.
     */
    public class ViewHolderFeaturedAuthor extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.featuredCreatorImage)
        CircleImageView featuredCreatorImage;

        @BindView(R.id.featuredCreatorName)
        TextView featuredCreatorName;

        @BindView(R.id.featuredCreatorTitle)
        TextView featuredCreatorTitle;

        @BindView(R.id.featuredCreatorBio)
        TextView featuredCreatorBio;



        @BindView(R.id.featuredCreatorRv)
        RecyclerView featuredCreatorRv;


        public ViewHolderFeaturedAuthor(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the creator profile of the course's user and passes that user's id as the
            // "userId" extra.
            v.getContext().startActivity(new Intent(v.getContext(), CreatorProfileActivity.class).putExtra("userId", data.get(getAdapterPosition()).getUser().getId()));
        }
    }


    /**
     * Multiplies dp by the screen density and truncates to int, so at density 2.75, 15dp gives
     * 41.25 and returns 41 pixels.
     */
    public int dpTopixel(int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
}
