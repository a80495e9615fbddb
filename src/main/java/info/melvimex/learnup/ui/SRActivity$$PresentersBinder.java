/*
 * Supplies moxy with SRActivity's single presenter field. The descriptor is tagged "presenter",
 * builds a new SRPresenter when asked and writes that instance into the activity's presenter
 * field.
 */
package info.melvimex.learnup.ui;

import androidx.annotation.NonNull;

import info.melvimex.learnup.presenters.SRPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class SRActivity$$PresentersBinder extends moxy.PresenterBinder<SRActivity> {
    @Override
    public List<PresenterField<? super SRActivity>> getPresenterFields() {
        // Capacity 1 matches the one presenter field the activity declares.
        List<PresenterField<? super SRActivity>> result = new ArrayList<>(1);

        result.add(new PresenterBinder());

        return result;
    }

    public class PresenterBinder extends PresenterField<SRActivity> {

        public PresenterBinder() {
            super("presenter", null, SRPresenter.class);
        }

        @Override
        public void bind(SRActivity target, MvpPresenter presenter) {
            // The cast relies on moxy passing an instance obtained from this field's
            // providePresenter.
            target.presenter = (SRPresenter) presenter;
        }

        @NonNull
        @Override
        public MvpPresenter<?> providePresenter(@NonNull SRActivity delegated) {
            return new SRPresenter();
        }
    }
}
