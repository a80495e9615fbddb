/*
 * Tells Moxy how to fill the single presenter field of the highlights fragment. The binder
 * registers a field named presenter of type TimelinePresenter and builds a fresh TimelinePresenter
 * each time providePresenter is called. bind casts the presenter it receives back to that type and
 * stores it on the fragment.
 */
package info.melvimex.learnup.fragments;

import info.melvimex.learnup.presenters.TimelinePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class HighlightsListFragment$$PresentersBinder extends moxy.PresenterBinder<HighlightsListFragment> {

	@java.lang.Override
	public List<PresenterField<? super HighlightsListFragment>> getPresenterFields() {
		List<PresenterField<? super HighlightsListFragment>> presenters = new ArrayList<>(1);
		presenters.add(new PresenterBinder());
		return presenters;
	}

	public class PresenterBinder extends PresenterField<HighlightsListFragment> {
		public PresenterBinder() {
			super("presenter", null, TimelinePresenter.class);
		}

		@java.lang.Override
		public void bind(HighlightsListFragment target, MvpPresenter presenter) {
			target.presenter = (TimelinePresenter) presenter;
		}

		@java.lang.Override
		public MvpPresenter<?> providePresenter(HighlightsListFragment target) {
			return new TimelinePresenter();
		}
	}

}
