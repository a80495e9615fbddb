/*
 * Tells Moxy how to fill JourneyDetailActivity's presenter field. getPresenterFields returns a
 * single binder for the field named "presenter" with no tag. providePresenter builds a new
 * JourneyDetailPresenter, and bind casts the library's untyped presenter to that type and stores
 * it on the activity.
 */
package info.melvimex.learnup.ui;

import info.melvimex.learnup.presenters.JourneyDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class JourneyDetailActivity$$PresentersBinder extends moxy.PresenterBinder<JourneyDetailActivity> {
    @Override
    public List<PresenterField<? super JourneyDetailActivity>> getPresenterFields() {
        ArrayList<PresenterField<? super JourneyDetailActivity>> presenters = new ArrayList<>(1);

        presenters.add(new PresenterBinder());
        return presenters;
    }

    public class PresenterBinder extends PresenterField<JourneyDetailActivity> {

        public PresenterBinder() {
            super("presenter", null, JourneyDetailPresenter.class);
        }

        @Override
        public void bind(JourneyDetailActivity target, MvpPresenter presenter) {
            target.presenter = (JourneyDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(JourneyDetailActivity delegateTarget) {
            return new JourneyDetailPresenter();
        }
    }

}
