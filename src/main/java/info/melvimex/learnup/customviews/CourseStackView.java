/*
 * Titled course section that shows a CoursesResponse in one RecyclerView, either as a horizontal
 * strip (setCourses) or as a two-column grid (setCoursesGrid). Both setters store the response
 * that onSeeAllClicked later reads, and both show the see-all link only when getShouldList() is 1.
 * The view listens to both adapters: a course click opens CourseDetailActivity and openCourse
 * opens TimelineActivity, each with the Course as the "course" extra, while see-all opens
 * AllCoursesActivity with the title and filter.
 */
package info.melvimex.learnup.customviews;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.CourseAdapter;
import info.melvimex.learnup.adapters.GridCourseAdapter;
import info.melvimex.learnup.interfaces.FeaturedRecyclerViewListener;
import info.melvimex.learnup.interfaces.OpenCourseListener;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CoursesResponse;
import info.melvimex.learnup.ui.AllCoursesActivity;
import info.melvimex.learnup.ui.CourseDetailActivity;
import info.melvimex.learnup.ui.TimelineActivity;

public class CourseStackView extends LinearLayout implements FeaturedRecyclerViewListener, OpenCourseListener {

    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(io.learnup.app.R.id.courseTitle)
    TextView title;
    @BindView(R.id.see_all)
    TextView seeAll;
    @BindView(R.id.courses_recycler_view)
    RecyclerView coursesRecyclerView;

    private CourseAdapter adapter;
    private GridCourseAdapter gridAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private CoursesResponse courses;

    public CourseStackView(Context context) {
        this(context, null);
    }

    public CourseStackView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CourseStackView, 0, 0);
        styledAttrs.recycle();

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view returns this view, so binding against mView finds the ids inside
        // the inflated layout.
        View mView = mLayoutInflater.inflate(R.layout.course_stack_view, this, true);
        ButterKnife.bind(this, mView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setCourses(CoursesResponse courses) {
        this.courses = courses;
        // Any value other than 1 hides the link.
        if (courses.getShouldList() == 1) {
            seeAll.setVisibility(VISIBLE);
            seeAll.setText(courses.getListAllTitle());
        } else {
            seeAll.setVisibility(GONE);
        }


        title.setText(courses.getTitle());

        linearLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The first course's completion rate sets the type for the whole list: -1 means NORMAL and
        // any other value means USER. An empty list keeps whatever type the response already had.
        if (!courses.getCourses().isEmpty()) {
            if(courses.getCourses().get(0).getEnrolment().getCompletionRate() == -1){
                courses.setType(CoursesResponse.Type.NORMAL);
            } else {
                courses.setType(CoursesResponse.Type.USER);
            }
        }
        coursesRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built after the type is set, so it sees NORMAL or USER from the start.
        adapter = new CourseAdapter(courses);
        adapter.setListener(this);
        coursesRecyclerView.setAdapter(adapter);
    }

    public void setCoursesGrid(CoursesResponse courses) {
        this.courses = courses;
        title.setText(courses.getTitle());


        if (courses.getShouldList() == 1) {
            seeAll.setVisibility(VISIBLE);
            seeAll.setText(courses.getListAllTitle());
        } else {
            seeAll.setVisibility(GONE);
        }

        // The cast needs the recycler's params to be LinearLayout.LayoutParams, the inherited
        // LayoutParams type here; MATCH_PARENT height lets the grid fill the section instead of
        // sizing to its content.
        LayoutParams params = (LayoutParams) coursesRecyclerView.getLayoutParams();
        params.height = LayoutParams.MATCH_PARENT;
        coursesRecyclerView.setLayoutParams(params);
        this.invalidate();
        // Two columns; the adapter gets the response as it arrived, with its type left unchanged.
        gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
        coursesRecyclerView.setLayoutManager(gridLayoutManager);
        gridAdapter = new GridCourseAdapter(courses);
        gridAdapter.setListener(this);
        coursesRecyclerView.setAdapter(gridAdapter);
    }

    @OnClick(R.id.see_all)
    public void onSeeAllClicked() {
        Intent intent = new Intent(getContext(), AllCoursesActivity.class);
        intent
                .putExtra("course", courses.getTitle())
                .putExtra("category", courses.getFilter());
        getContext().startActivity(intent);
    }

    @Override
    public void onCourseClicked(Course course) {
        Intent intent = new Intent(getContext(),  CourseDetailActivity.class);
        // Passing Course as an extra requires it to be Parcelable or Serializable for this
        // putExtra overload to apply.
        intent.putExtra("course", course);
        getContext().startActivity(intent);
    }

    @Override
    public void openCourse(Course course) {
        Intent intent = new Intent(this.getContext(), TimelineActivity.class);
        intent.putExtra("course", course);
        getContext().startActivity(intent);
    }
}
