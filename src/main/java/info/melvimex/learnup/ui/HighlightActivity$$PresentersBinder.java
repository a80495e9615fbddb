/*
 * Moxy reads getPresenterFields to learn which presenter the activity needs, calls
 * providePresenter to create a HighlightPresenter, then hands it to bind, which stores it in the
 * activity's presenter field.
 */
package info.melvimex.learnup.ui;

import info.melvimex.learnup.presenters.HighlightPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

/**
 * Moxy binder that lists the one presenter field of HighlightActivity and fills it in.
 */
public class HighlightActivity$$PresentersBinder extends moxy.PresenterBinder<HighlightActivity> {
    @Override
    public List<PresenterField<? super HighlightActivity>> getPresenterFields() {
        // The capacity of 1 matches the single field added below.
        ArrayList<PresenterField<? super HighlightActivity>> presenters = new ArrayList<>(1);

        presenters.add(new PresenterBinder());
        return presenters;
    }

    public class PresenterBinder extends PresenterField<HighlightActivity> {

        public PresenterBinder() {
            // "presenter" must match the field name in HighlightActivity.
            super("presenter", null, HighlightPresenter.class);
        }

        @Override
        public void bind(HighlightActivity target, MvpPresenter presenter) {
            // The cast throws ClassCastException if Moxy passes anything other than a
            // HighlightPresenter.
            target.presenter = (HighlightPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HighlightActivity delegateTarget) {
            // Each call creates a new presenter and keeps no reference to it.
            return new HighlightPresenter();
        }
    }

}
