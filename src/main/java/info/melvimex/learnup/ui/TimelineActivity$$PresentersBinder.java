/*
 * Connects TimelineActivity to its presenter for the moxy library: getPresenterFields returns a
 * single field descriptor, whose providePresenter makes a new TimelinePresenter and whose bind
 * writes the given presenter into the activity's presenter field.
 */
package info.melvimex.learnup.ui;

import info.melvimex.learnup.presenters.TimelinePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class TimelineActivity$$PresentersBinder extends moxy.PresenterBinder<TimelineActivity> {
    @Override
    public List<PresenterField<? super TimelineActivity>> getPresenterFields() {
        List<PresenterField<? super TimelineActivity>> presenters = new ArrayList<>(1);

        presenters.add(new PresenterBinder());

        return presenters;
    }

    public class PresenterBinder extends PresenterField<TimelineActivity> {
        public PresenterBinder() {
            super("presenter", null, TimelinePresenter.class);
        }

        @Override
        public void bind(TimelineActivity target, MvpPresenter presenter) {
            // The cast expects the TimelinePresenter made by providePresenter; the field is
            // package-private, so this class in the same package can assign it.
            target.presenter = (TimelinePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(TimelineActivity delegateView) {
            return new TimelinePresenter();
        }
    }
}
