/*
 * Tells Moxy how to fill SettingsFragment's presenter field: getPresenterFields returns one
 * PresenterField, which builds a new SettingsPresenter and assigns it to the fragment.
 */
package info.melvimex.learnup.fragments;

import info.melvimex.learnup.presenters.SettingsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class SettingsFragment$$PresentersBinder extends moxy.PresenterBinder<SettingsFragment> {

    @Override
    public List<PresenterField<? super SettingsFragment>> getPresenterFields() {

        // Capacity 1 matches the single injected field.
        List<PresenterField<? super SettingsFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinder());

        return presenters;
    }

    /**
     * Binder for presenter SettingsFragment.presenter
     */
    @SuppressWarnings("all")
    public class PresenterBinder extends PresenterField<SettingsFragment> {

        public PresenterBinder() {
            // Registers the field name "presenter" with SettingsPresenter as its type, and passes
            // null as the second argument.
            super("presenter", null, SettingsPresenter.class);
        }

        @Override
        public void bind(SettingsFragment target, MvpPresenter presenter) {
            // The cast relies on the presenter being a SettingsPresenter, which is what
            // providePresenter builds.
            target.presenter = (SettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingsFragment target) {
            // Builds a presenter with no arguments; the target is not used.
            return new SettingsPresenter();
        }
    }

}
