/*
 * Tells Moxy how to supply DiscoverFragment's presenter. getPresenterFields returns a single
 * PresenterField. Its providePresenter builds a new DiscoverPresenter, and its bind casts the
 * instance Moxy hands back and stores it in the fragment's presenter field.
 */
package info.melvimex.learnup.fragments;

import info.melvimex.learnup.presenters.DiscoverPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class DiscoverFragment$$PresentersBinder extends moxy.PresenterBinder<DiscoverFragment> {

    @Override
    public List<PresenterField<? super DiscoverFragment>> getPresenterFields() {
        List<PresenterField<? super DiscoverFragment>> list = new ArrayList<>(1);

        list.add(new PresenterBinder());

        return list;
    }


    public class PresenterBinder extends PresenterField<DiscoverFragment> {

        public PresenterBinder() {
            // The string must match the fragment's field name "presenter", and
            // DiscoverPresenter.class is the type Moxy creates.
            super("presenter", null, DiscoverPresenter.class);
        }

        @Override
        public void bind(DiscoverFragment target, MvpPresenter presenter) {
            target.presenter = (DiscoverPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DiscoverFragment target) {
            return new DiscoverPresenter();
        }
    }
}
