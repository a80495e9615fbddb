/*
 * Tells Moxy how to fill the journey fragment's single presenter field. The binder registers a
 * field named presenter of type JourneyPresenter and creates a new JourneyPresenter in
 * providePresenter. bind casts the supplied presenter and stores it on the fragment.
 */
package info.melvimex.learnup.fragments;

import info.melvimex.learnup.presenters.JourneyPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class JourneyFragment$$PresentersBinder extends moxy.PresenterBinder<JourneyFragment> {

	@java.lang.Override
	public List<PresenterField<? super JourneyFragment>> getPresenterFields() {
		List<PresenterField<? super JourneyFragment>> presenters = new ArrayList<>(1);
		presenters.add(new PresenterBinder());
		return presenters;
	}

	public class PresenterBinder extends PresenterField<JourneyFragment> {
		public PresenterBinder() {
			super("presenter", null, JourneyPresenter.class);
		}

		@java.lang.Override
		public void bind(JourneyFragment target, MvpPresenter presenter) {
			target.presenter = (JourneyPresenter) presenter;
		}

		@java.lang.Override
		public MvpPresenter<?> providePresenter(JourneyFragment target) {
			return new JourneyPresenter();
		}
	}

}
