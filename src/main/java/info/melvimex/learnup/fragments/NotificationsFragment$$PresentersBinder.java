/*
 * Lets Moxy fill NotificationsFragment's presenter field: getPresenterFields returns a single
 * PresenterField. That field's providePresenter builds a new NotificationsPresenter, and its bind
 * stores the presenter Moxy hands back in target.presenter.
 */
package info.melvimex.learnup.fragments;

import info.melvimex.learnup.presenters.NotificationsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class NotificationsFragment$$PresentersBinder extends moxy.PresenterBinder<NotificationsFragment> {
  @Override
  public List<PresenterField<? super NotificationsFragment>> getPresenterFields() {
    List<PresenterField<? super NotificationsFragment>> presenters = new ArrayList<>(1);
    presenters.add(new NotificationsFragment$$PresentersBinder.PresenterBinder());
    return presenters;
  }

  public class PresenterBinder extends PresenterField<NotificationsFragment> {
    public PresenterBinder() {
      super("presenter", null, NotificationsPresenter.class);
    }

    @Override
    public void bind(NotificationsFragment target, MvpPresenter presenter) {
      // The cast expects the NotificationsPresenter that providePresenter creates; a presenter of
      // any other type would throw ClassCastException here.
      target.presenter = (NotificationsPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(NotificationsFragment target) {
      return new NotificationsPresenter();
    }
  }
}
