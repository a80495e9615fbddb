/*
 * Tells Moxy how to fill InventoryActivity's presenter field. getPresenterFields returns a
 * one-element list holding a field binder with the field name "presenter" and no tag. The binder's
 * providePresenter creates a new InventoryPresenter, and bind casts the library's untyped
 * presenter and assigns it to the activity.
 */
package info.melvimex.learnup.ui;

import info.melvimex.learnup.presenters.InventoryPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class InventoryActivity$$PresentersBinder extends moxy.PresenterBinder<InventoryActivity> {
    @Override
    public List<PresenterField<? super InventoryActivity>> getPresenterFields() {
        ArrayList<PresenterField<? super InventoryActivity>> presenters = new ArrayList<>(1);

        presenters.add(new PresenterBinder());
        return presenters;
    }

    public class PresenterBinder extends PresenterField<InventoryActivity> {

        public PresenterBinder() {
            super("presenter", null, InventoryPresenter.class);
        }

        @Override
        public void bind(InventoryActivity target, MvpPresenter presenter) {
            target.presenter = (InventoryPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(InventoryActivity delegateTarget) {
            return new InventoryPresenter();
        }
    }

}
