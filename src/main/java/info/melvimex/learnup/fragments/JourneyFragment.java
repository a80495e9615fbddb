/*
 * Shows journeys in a vertical list, with pull-to-refresh and a one-time welcome panel. After the
 * views are bound, the JourneyPresenter is started and later delivers journeys through
 * onJourneysFetched. A swipe asks it to refetch, and so does a ProductPurchased event from the
 * EventBus. The welcome panel's visibility and the title follow a flag kept in CacheHelper, which
 * the embark button sets.
 */
package info.melvimex.learnup.fragments;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import info.melvimex.learnup.BaseFragment;
import info.melvimex.learnup.adapters.HomeJourneysAdapter;
import info.melvimex.learnup.models.Journey;
import info.melvimex.learnup.models.ProductPurchased;
import info.melvimex.learnup.presenters.JourneyPresenter;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.views.JourneyView;

import io.learnup.app.R;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JourneyFragment extends BaseFragment implements JourneyView {

	@InjectPresenter
	JourneyPresenter presenter;

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	/**
	 * Layout ids here come from both info.melvimex.learnup.R and io.learnup.app.R, so each field
	 * is looked up under the R class it names.
	 */
	@BindView(info.melvimex.learnup.R.id.focus_view)
	View focusView;

	@BindView(info.melvimex.learnup.R.id.welcome_container)
	LinearLayout welcomeContainer;

	@BindView(info.melvimex.learnup.R.id.title)
	TextView title;

	@BindView(R.id.description)
	TextView description;

	@BindView(info.melvimex.learnup.R.id.embark_button)
	CardView embarkButton;

	@BindView(info.melvimex.learnup.R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefresh;

	HomeJourneysAdapter adapter;

	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState
	) {
		return inflater.inflate(info.melvimex.learnup.R.layout.fragment_journey, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		presenter.start(getContext());
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		focusView.requestFocus();

		// The flag decides both the panel and the title. Once the user is welcomed, the panel is
		// hidden and the list title is shown; otherwise the welcome label is used.
		if (CacheHelper.getInstance(getContext()).isWelcomed()) {
			welcomeContainer.setVisibility(View.GONE);
			title.setText(getString(info.melvimex.learnup.R.string.journey_list_title));

		} else {
			welcomeContainer.setVisibility(View.VISIBLE);
			title.setText(getString(info.melvimex.learnup.R.string.journey_tab_welcome_label));
		}
		// onViewCreated runs again whenever the same fragment's view is recreated, and EventBus
		// throws on a second registration, so registration is checked first. Unregistering waits
		// until onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {

			EventBus.getDefault().register(this);
		}

		swipeRefresh.setOnRefreshListener(() -> presenter.getJourneys(true));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void purchaheEvent(ProductPurchased product) {
		presenter.getJourneys(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}





	@Override
	public void onJourneysFetched(ArrayList<Journey> journeys) {
		// An empty result returns early and leaves any adapter set earlier in place.
		if (journeys.size() == 0) {
			return;
		}
		adapter = new HomeJourneysAdapter(journeys, getContext());
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void hideSwipeRefresh() {
		swipeRefresh.setRefreshing(false);
	}

	/**
	 * The welcomed flag is stored at once, before the fade finishes, so a view rebuilt meanwhile
	 * already starts with the panel hidden.
	 */
	@OnClick(info.melvimex.learnup.R.id.embark_button)
	public void onEmbarkClicked() {
		welcomeContainer.animate().alpha(0.0f).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				welcomeContainer.setVisibility(View.GONE);
				title.setText(getString(info.melvimex.learnup.R.string.journey_list_title));
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		CacheHelper.getInstance(getContext()).setWelcome(true);
	}
}
