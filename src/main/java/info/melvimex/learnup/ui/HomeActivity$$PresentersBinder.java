package info.melvimex.learnup.ui;

import info.melvimex.learnup.presenters.HomePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

/**
 * Moxy binder that lists the one presenter field of HomeActivity and fills it in.
 */
public class HomeActivity$$PresentersBinder extends moxy.PresenterBinder<HomeActivity> {
    @Override
    public List<PresenterField<? super HomeActivity>> getPresenterFields() {
        ArrayList<PresenterField<? super HomeActivity>> presenters = new ArrayList<>(1);

        presenters.add(new PresenterBinder());
        return presenters;
    }

    public class PresenterBinder extends PresenterField<HomeActivity> {

        public PresenterBinder() {
            // "presenter" must match the field name in HomeActivity.
            super("presenter", null, HomePresenter.class);
        }

        @Override
        public void bind(HomeActivity target, MvpPresenter presenter) {
            target.presenter = (HomePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HomeActivity delegateTarget) {
            // Builds a new presenter whenever Moxy asks for one; the binder holds no instance
            // itself.
            return new HomePresenter();
        }
    }

}
