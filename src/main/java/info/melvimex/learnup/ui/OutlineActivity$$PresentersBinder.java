/*
 * Tells the moxy library how to supply and inject OutlineActivity's one presenter.
 * getPresenterFields returns a single field descriptor, which creates a fresh OutlinePresenter
 * when asked and assigns it to the activity's presenter field.
 */
package info.melvimex.learnup.ui;

import androidx.annotation.NonNull;

import info.melvimex.learnup.presenters.OutlinePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class OutlineActivity$$PresentersBinder extends moxy.PresenterBinder<OutlineActivity> {
    @Override
    public List<PresenterField<? super OutlineActivity>> getPresenterFields() {
        List<PresenterField<? super OutlineActivity>> result = new ArrayList<>(1);

        result.add(new PresenterBinder());

        return result;
    }

    public class PresenterBinder extends PresenterField<OutlineActivity> {

        public PresenterBinder() {
            // Names the field "presenter" and gives OutlinePresenter as its class for moxy's
            // lookup.
            super("presenter", null, OutlinePresenter.class);
        }

        @Override
        public void bind(OutlineActivity target, MvpPresenter presenter) {
            // The cast relies on moxy passing an instance obtained from this field's
            // providePresenter.
            target.presenter = (OutlinePresenter) presenter;
        }

        @NonNull
        @Override
        public MvpPresenter<?> providePresenter(@NonNull OutlineActivity delegated) {
            return new OutlinePresenter();
        }
    }
}
