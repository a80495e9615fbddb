/*
 * Reads courseId and type from the intent, starts the presenter, gives it the course and asks for
 * one list. The presenter answers through setHighlights or setResponses. Each answer replaces the
 * container's content with a new HighlightsListFragment that carries the same courseId. start runs
 * before setCourseId and before the fetch.
 */
package info.melvimex.learnup.ui;

import android.os.Bundle;

import info.melvimex.learnup.BaseActivity;
import info.melvimex.learnup.R;
import info.melvimex.learnup.customviews.Toolbar;
import info.melvimex.learnup.fragments.HighlightsListFragment;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.presenters.HighlightPresenter;
import info.melvimex.learnup.views.HighlightView;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

/**
 * A course notebook's highlights or responses (extras "courseId" and "type", "highlights" or
 * "responses"). Without a type, as from the dialogue, the highlights show.
 */
public class HighlightActivity extends BaseActivity implements HighlightView {

    /**
     * Assigned by the Moxy binder through the field name presenter, so the field keeps that name
     * and stays visible within the package.
     */
    @InjectPresenter
    HighlightPresenter presenter;

    private Toolbar toolbar;
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight);
        toolbar = findViewById(R.id.toolbar);
        // Null when the extra is missing; passed as is to the presenter and to each fragment.
        courseId = getIntent().getStringExtra("courseId");
        presenter.start(this);
        presenter.setCourseId(courseId);

        String type = getIntent().getStringExtra("type");
        // Any type other than exactly "responses" loads highlights, null included; "Responses"
        // with a capital R would load highlights too.
        load(!"responses".equals(type));
    }

    private void load(boolean highlights) {
        // The title is set before the request, so it shows while the list loads.
        toolbar.txtTitle.setText(highlights ? R.string.highlights : R.string.notebook_responses);
        if (highlights) {
            presenter.getHighlights();
        } else {
            presenter.getResponses();
        }
    }

    @Override
    public void setHighlights(ArrayList<TimeLineItem> highlights) {
        // Each result builds a new fragment, so a repeated result replaces the shown list rather
        // than updating it.
        show(new HighlightsListFragment().setHighlights(highlights));
    }

    @Override
    public void setResponses(ArrayList<TimeLineItem> responses) {
        show(new HighlightsListFragment().setResponses(responses));
    }

    /**
     * The fragment gets its list and course before its view exists, as it requires.
     */
    private void show(HighlightsListFragment fragment) {
        // replace removes whatever fragment is already in highlight_container, so only the latest
        // list shows.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.highlight_container, fragment.setCourseId(courseId))
                .commit();
    }
}
