/*
 * Shows a course outline full screen. It reads an optional course id from the launch intent and
 * asks the presenter to load the outline. When the presenter calls setCourseDetail back, it
 * flattens the course's grouped objectives into one list and places an OutlineFragment showing
 * them.
 */
package info.melvimex.learnup.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import info.melvimex.learnup.BaseActivity;
import info.melvimex.learnup.R;
import info.melvimex.learnup.fragments.OutlineFragment;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CourseObjective;
import info.melvimex.learnup.presenters.OutlinePresenter;
import info.melvimex.learnup.views.OutlineView;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class OutlineActivity extends BaseActivity implements OutlineView {

    @InjectPresenter
    OutlinePresenter presenter;

    OutlineFragment outlineFragment;
    ArrayList<CourseObjective> objectiveList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove notification bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Title removal and the fullscreen flag come before setContentView, because Android throws
        // if window features are requested after content is added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_outline);
        // An absent, null or empty courseId leaves the presenter's course id as it was.
        if (getIntent() != null && getIntent().getStringExtra("courseId") != null
                && !getIntent().getStringExtra("courseId").isEmpty())
            presenter.setCourseId(getIntent().getStringExtra("courseId"));

        // start runs before getOutline so the presenter already has this view to report to.
        presenter.start(this);
        presenter.getOutline();
    }

    @Override
    public void setCourseDetail(Course course) {
        // Flatten objective list
        for (ArrayList<CourseObjective> list : course.getCourseObjectives()) {
            objectiveList.addAll(list);
        }

        // Set outline fragment
        outlineFragment = new OutlineFragment(objectiveList, course);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, outlineFragment).commit();
    }
}
