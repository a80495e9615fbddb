/*
 * Lets Moxy fill ProfileFragment's presenter field: getPresenterFields returns a single
 * PresenterField. That field's providePresenter builds a new ProfilePresenter, and its bind stores
 * the presenter Moxy hands back in target.presenter.
 */
package info.melvimex.learnup.fragments;

import info.melvimex.learnup.presenters.ProfilePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class ProfileFragment$$PresentersBinder extends moxy.PresenterBinder<ProfileFragment> {
  @Override
  public List<PresenterField<? super ProfileFragment>> getPresenterFields() {
    List<PresenterField<? super ProfileFragment>> presenters = new ArrayList<>(1);
    presenters.add(new ProfileFragment$$PresentersBinder.PresenterBinder());
    return presenters;
  }

  public class PresenterBinder extends PresenterField<ProfileFragment> {
    public PresenterBinder() {
      super("presenter", null, ProfilePresenter.class);
    }

    @Override
    public void bind(ProfileFragment target, MvpPresenter presenter) {
      // The cast expects the ProfilePresenter that providePresenter creates; a presenter of any
      // other type would throw ClassCastException.
      target.presenter = (ProfilePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ProfileFragment target) {
      return new ProfilePresenter();
    }
  }
}
