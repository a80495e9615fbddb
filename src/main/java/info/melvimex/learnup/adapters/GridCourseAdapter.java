/*
 * Shows courses as fixed-size grid cards sized from the screen dimensions, starting from a copy of
 * the courses in a CoursesResponse. Binding loads each course image through a square-cornered
 * Picasso transformation and hides the progress views. addCourses empties the list at once, then
 * reinserts courses one at a time through addCourse, each insert run after a 500 ms Handler delay.
 * Taps on a card pass its course to the optional listener set by setListener.
 */
package info.melvimex.learnup.adapters;

import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import info.melvimex.learnup.R;
import info.melvimex.learnup.interfaces.FeaturedRecyclerViewListener;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CoursesResponse;

import java.util.ArrayList;
import java.util.List;

public class GridCourseAdapter extends RecyclerView.Adapter<GridCourseAdapter.ViewHolder> {

    public static final int HORIZONTAL = 0;
    public static final int GRID = 1;
    private int type;
    private FeaturedRecyclerViewListener listener;
    /**
     * Delay in milliseconds before each insert posted by addCourse is applied.
     */
    private final int NOTIFY_DELAY = 500;

    private final CoursesResponse response;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(io.learnup.app.R.id.imageEnrolledCourse)
        ImageView image;

        @BindView(io.learnup.app.R.id.courseTitle)
        TextView title;

        @BindView(io.learnup.app.R.id.description)
        TextView desc;

        @BindView(R.id.completion)
        TextView completion;

        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        @BindView(R.id.root_view)
        LinearLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getPosition reports the holder's current adapter position, so a tap resolves to
                // the course now shown in that row; with no listener set, taps do nothing.
                listener.onCourseClicked(courseList.get(getPosition()));
            }
        }
    }

    /**
     * The adapter's own list: filled from the response at construction and later rebuilt by
     * addCourses, leaving the response's list untouched.
     */
    private List<Course> courseList;

    public GridCourseAdapter(CoursesResponse response) {
        this.response = response;

        courseList = new ArrayList<>();
        courseList.addAll(response.getCourses());
        notifyDataSetChanged();

    }

    public void setListener(FeaturedRecyclerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_course_grid_adapter, parent, false);
        return new GridCourseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Course c = courseList.get(position);
        // A corner radius of 0 with oval off gives square corners; the transformation also applies
        // CENTER_CROP scaling.
        Transformation transformation = new RoundedTransformationBuilder()
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .cornerRadiusDp(0)
                .oval(false)
                .build();
        // isEmpty treats both null and "" as missing media, and either case loads the fixed
        // fallback logo URL instead.
        if (TextUtils.isEmpty(c.getMedia())) {
            Picasso.with(holder.image.getContext())
                    .load("https://courses.example/img/logo.png")
                    .fit()
                    .transform(transformation)
                    .into(holder.image);
        } else {
            Picasso.with(holder.image.getContext())
                    .load(c.getMedia())
                    .fit()
                    .transform(transformation)
                    .into(holder.image);
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.rootView.getLayoutParams();

        DisplayMetrics metrics = holder.image.getContext()
                .getResources()
                .getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Each card takes 40% of the screen height and 45% of its width; on a 1080x1920 screen
        // that is 768 px tall and 486 px wide.
        params.height = (int) (height * 0.4);
        params.width = (int) (width * 0.45);

        holder.rootView.setLayoutParams(params);

        holder.title.setText(c.getName());


        holder.desc.setText(c.getDescription());

        // This adapter never shows completion, so both progress views stay hidden.
        holder.completion.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    /**
     * Runs the insert 500 ms later on the Looper of the thread that created the Handler, so the
     * caller needs a Looper thread such as the main thread; index must be between 0 and the list
     * size at that moment, or add throws.
     */
    public void addCourse(final Course course, int index) {


        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            courseList.add(index, course);
            notifyItemInserted(index);

        }, NOTIFY_DELAY);


    }

    /**
     * Clears and notifies at once, but every insert is posted with the same delay and runs in
     * posting order. So indices 0, 1, 2… each land at the end of the growing list.
     */
    public void addCourses(List<Course> list) {
        // The list is emptied and the view refreshed right away, so the grid stays blank until the
        // first delayed insert runs.
        courseList.clear();
        notifyDataSetChanged();
        int index = 0;

        for (Course course : list) {
            addCourse(course, index);
            index++;
        }
    }
}
