/*
 * Shows a list of timeline entries in one of two modes, highlights or responses, and shows an
 * empty state for the mode when the list is empty. The owner fills the fragment through the
 * chained setters, either before or after the view exists. When the view is built, a non-empty
 * list gets a TimelineAdapter whose callbacks open images, play YouTube videos or ask the
 * TimelinePresenter to unhighlight an entry. The presenter reports back through
 * highlightingCompleted, which drops the row and posts a HighlightEvent on the EventBus. The list,
 * mode flag and course id survive recreation through the saved state.
 */
package info.melvimex.learnup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.stfalcon.frescoimageviewer.ImageViewer;

import info.melvimex.learnup.BaseFragment;
import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.TimelineAdapter;
import info.melvimex.learnup.customviews.BasicItemDecoration;
import info.melvimex.learnup.interfaces.OptionListener;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.models.TimeLineModel;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.models.timeline.HighlightEvent;
import info.melvimex.learnup.models.timeline.Option;
import info.melvimex.learnup.models.timeline.Reply;
import info.melvimex.learnup.presenters.TimelinePresenter;
import info.melvimex.learnup.ui.YoutubePlayerActivity;
import info.melvimex.learnup.views.TimelineView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;

public class HighlightsListFragment extends BaseFragment implements TimelineView {
	@InjectPresenter
	TimelinePresenter presenter;

	@BindView(R.id.emptyContainer)
	LinearLayout emptyContainer;

	@BindView(R.id.emptyImage)
	ImageView emptyImage;

	@BindView(R.id.emptyText)
	TextView emptyText;

	@BindView(R.id.emptyTextTitle)
	TextView emptyTextTitle;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	private ArrayList<TimeLineItem> highlights;
	/**
	 * Apart from saved state, this is read only when building the HighlightEvent in
	 * highlightingCompleted, so it should be set through setCourseId first.
	 */
	String courseId;

	private TimelineAdapter timelineAdapter;

	/**
	 * Set to true by setHighlights and to false by setResponses; onViewCreated reads it to pick
	 * the empty-state image and texts.
	 */
	boolean isHighlights;

	/**
	 * A fragment the framework recreates gets its list, type and course back from the saved state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			highlights = (ArrayList<TimeLineItem>) savedInstanceState.getSerializable("highlights");
			isHighlights = savedInstanceState.getBoolean("isHighlights");
			courseId = savedInstanceState.getString("courseId");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("highlights", highlights);
		outState.putBoolean("isHighlights", isHighlights);
		outState.putString("courseId", courseId);
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState
	) {
		return inflater.inflate(R.layout.view_recyclerview, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this,view);

		if (isHighlights) {
			emptyImage.setImageResource(R.drawable.no_highlight_found_bg);
			if (getActivity() != null) {
				emptyText.setText(getActivity().getString(R.string.highlights_empty_label));
				emptyTextTitle.setText(getActivity().getString(R.string.highlights_empty_title));
			}
		} else {
			emptyImage.setImageResource(R.drawable.no_response_found_bg);
			if (getActivity() != null) {
				emptyText.setText(getActivity().getString(R.string.responses_empty_label));
				emptyTextTitle.setText(getActivity().getString(R.string.responses_empty_title));
			}
		}


		// A null or empty list returns here before the adapter is created. timelineAdapter then
		// stays null, so later setHighlights or setResponses calls only store the list and do not
		// redraw.
		if (highlights != null && highlights.size() != 0) {
			recyclerView.setVisibility(View.VISIBLE);
			emptyContainer.setVisibility(View.GONE);
		} else {
			recyclerView.setVisibility(View.GONE);
			emptyContainer.setVisibility(View.VISIBLE);
			return;
		}

		recyclerView.addItemDecoration(new BasicItemDecoration(view.getContext(), 20, 20).setBottomSpace(20).setTopSpace(20));

		timelineAdapter = new TimelineAdapter(highlights, getContext() ,new OptionListener() {

			@Override
			public void onOptionSelected(TimeLineItem item, Option option , int position) {

			}

			@Override
			public void longPressedItem(TimeLineItem item, int position, int x , int y) {

			}

			@Override
			public void onImageClicked(String[] urls) {
				new ImageViewer.Builder<>(getContext(), urls)
					.setStartPosition(0)
					.setBackgroundColorRes(R.color.black)
					.show();
			}

			@Override
			public void unHighlightClicked(TimeLineItem item, int position) {
				presenter.start(getContext());
				presenter.highlight(item , position , true);
			}

			@Override
			public void onYoutubeVideoClicked(String[] urls ) {
				// Extracts the video id from the first url
				String pattern =
					"\\W([\\w-]{9,})(\\W|$)";
				Pattern p = Pattern.compile(pattern);
				Matcher m = p.matcher(urls[0]);
				if (m.find()) {
					Intent i = new Intent(getActivity(), YoutubePlayerActivity.class);
					i.putExtra("videoId" , m.group(1));
					startActivity(i);
					return;
				}

				Log.e("Youtube video", "Not found");
			}

		});

		// The presenter is started before any row callback can reach it, and
		// setAllHighlighted(true) applies to responses as well as highlights.
		presenter.start(getContext());
		presenter.hideProgress();
		timelineAdapter.setAllHighlighted(true);
		recyclerView.setAdapter(timelineAdapter);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(mLayoutManager);
	}

	/**
	 * Switches to highlights mode and keeps the caller's list object itself. If the adapter
	 * already exists, it is pointed at that list and redrawn. Returns this for chaining.
	 */
	public HighlightsListFragment setHighlights(ArrayList<TimeLineItem> highlights) {
		this.isHighlights = true;
		this.highlights = highlights;
		if (timelineAdapter != null) {
			timelineAdapter.mItems = highlights;
			timelineAdapter.notifyDataSetChanged();
		}
		return this;
	}

	/**
	 * Switches to responses mode and builds a new list in which each response is followed by a
	 * content.text item that copies its message, objective id and course id. Responses [A, B]
	 * become [A, textA, B, textB].
	 */
	public HighlightsListFragment setResponses(ArrayList<TimeLineItem> responses) {
		this.isHighlights = false;
		ArrayList<TimeLineItem> newResponses = new ArrayList<>();

		// Each response is followed by a text entry carrying its message
		for (TimeLineItem res : responses) {
			TimeLineItem opRes = new TimeLineItem();
			opRes.setKind("content.text");
			opRes.setMessage(res.getMessage());
			opRes.setObjectiveId(res.getObjectiveId());
			opRes.setCourseId(res.getCourseId());
			newResponses.add(res);
			newResponses.add(opRes);
		}

		this.highlights = newResponses;
		if (timelineAdapter != null) {
			timelineAdapter.mItems = highlights;
			timelineAdapter.notifyDataSetChanged();
		}

		return this;
	}

	public HighlightsListFragment setCourseId(String courseId) {
		this.courseId = courseId;
		return this;
	}

	@Override
	public void highlightingCompleted(int position , boolean shouldCancelPending) {
		// The id is read before removal because the same index then points at the next entry.
		// After removing row 2 of 5, the list holds 4 items, and the rows from 2 on are rebound so
		// their positions stay current.
		String entryId = timelineAdapter.mItems.get(position).getId();
		timelineAdapter.mItems.remove(position);
		timelineAdapter.notifyItemRemoved(position);
		timelineAdapter.notifyItemRangeChanged(position ,  timelineAdapter.mItems.size());

		// The event carries the course id given to setCourseId, the removed entry's id, and
		// shouldCancelPending as its unhighlight flag.
		EventBus.getDefault().post(new HighlightEvent().setCourseId(courseId).setEntryId(entryId).setUnhighlight(shouldCancelPending));
		presenter.hideProgress();
	}


	/**
	 * This and the remaining TimelineView callbacks are empty, so those presenter updates change
	 * nothing on this screen.
	 */
	@Override
	public void onCourseFetched(Course courseDetails) {

	}

	@Override
	public void showReadEntries(ArrayList<TimeLineItem> entries) {

	}

	@Override
	public void showEntries(TimeLineModel entries) {

	}

	@Override
	public void showEntriesOneByOne(ArrayList<TimeLineItem> entries) {

	}

	@Override
	public void checkMemoryCard(String cmid, ArrayList<TimeLineItem> entries) {

	}

	@Override
	public void showCard(TimeLineItem item) {

	}

	@Override
	public void onAuthorFetched(User author) {

	}

	@Override
	public void showTypingView() {

	}

	@Override
	public void hideTypingView() {

	}

	@Override
	public void onUpdateReplySuccess(Reply reply, TimeLineItem item, int optionNumber) {

	}

	@Override
	public void initBiling() {

	}

	@Override
	public void handlePurchase(Purchase p) {

	}
}
