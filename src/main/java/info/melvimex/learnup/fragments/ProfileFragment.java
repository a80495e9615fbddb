/*
 * Profile screen with a header image, two toolbar actions and three tab cards (dialogues, journey,
 * highlights) that share one RecyclerView. onViewCreated binds the views and click handlers
 * through ButterKnife, loads the image and selects tab 0. A tap on a tab card goes through
 * onOptionsClicked to onOptionSelected, which restyles the three cards and swaps the list's layout
 * manager and adapter. selectedOption is the only state carried between these calls, and it
 * decides whether a tap changes anything.
 */
package info.melvimex.learnup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import info.melvimex.learnup.BaseFragment;
import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.ProfileDialoguesAdapter;
import info.melvimex.learnup.adapters.ProfileHighlightsAdapter;
import info.melvimex.learnup.adapters.ProfileJourneysAdapter;
import info.melvimex.learnup.presenters.ProfilePresenter;
import info.melvimex.learnup.ui.SettingsActivity;
import info.melvimex.learnup.views.ProfileView;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class ProfileFragment extends BaseFragment implements ProfileView {

    /**
     * This id and recycler_view come from io.learnup.app.R. The other ids come from
     * info.melvimex.learnup.R.
     */
    @BindView(io.learnup.app.R.id.profile_image)
    ImageView profileImage;
    @BindView(R.id.add_friend_container)
    RelativeLayout addFriendContainer;
    @BindView(R.id.settings_container)
    RelativeLayout settingsContainer;
    @BindView(R.id.journey_container)
    CardView journeyContainer;
    @BindView(R.id.highlights_container)
    CardView highlightsContainer;
    @BindView(R.id.dialogues_container)
    CardView dialoguesContainer;
    @BindView(R.id.dialogues_text_view)
    TextView dialoguesTextView;
    @BindView(R.id.journey_text_view)
    TextView journeyTextView;
    @BindView(R.id.highlights_text_view)
    TextView highlightsTextView;
    @BindView(io.learnup.app.R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.focus_view)
    View focusView;


    @InjectPresenter
    ProfilePresenter presenter;


    /**
     * Set to -1, which matches no tab, for each new view, so its onOptionSelected(0) passes the
     * repeat check.
     */
    private int selectedOption = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Loads one fixed remote image into profileImage each time a view is created.
        Picasso.with(getContext())
                .load("https://primedental.files.wordpress.com/2012/01/man-smiling-in-black-shirt.jpg")
                .into(profileImage);

        // Without this reset, a recreated view on a fragment whose field still holds 0 would
        // return early. The new RecyclerView would then get no adapter and the cards would keep
        // their layout colors.
        selectedOption = -1;
        onOptionSelected(0);

        // Gives focus_view the focus once the tab has been set up.
        focusView.requestFocus();

    }

    /**
     * Both toolbar containers reach this method through the listeners set in
     * ProfileFragment_ViewBinding, and the switch tells them apart by id. Settings opens
     * SettingsActivity; add friend only shows a short toast.
     */
    @OnClick({R.id.settings_container, R.id.add_friend_container})
    public void onToolbarClicked(View view) {
        switch (view.getId()) {
            case R.id.settings_container:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.add_friend_container:
                android.widget.Toast.makeText(getContext(), "add friend clicked!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Maps each card to a tab number: dialogues 0, journey 1, highlights 2. These numbers must
     * match the cases in onOptionSelected.
     */
    @OnClick({R.id.journey_container, R.id.highlights_container, R.id.dialogues_container})
    public void onOptionsClicked(View view) {

        switch (view.getId()) {
            case R.id.journey_container:
                onOptionSelected(1);
                break;
            case R.id.highlights_container:
                onOptionSelected(2);
                break;
            case R.id.dialogues_container:
                onOptionSelected(0);
                break;

        }
    }


    /**
     * Gives the chosen card the colorWildSand background and black text, and makes the other two
     * transparent with colorSilverChalice text. It then sets a new layout manager and adapter.
     * Example: with tab 1 shown, tapping journey again returns at once; tapping highlights
     * switches to a two-column grid.
     */
    @Override
    public void onOptionSelected(int selectedOption) {
        if (this.selectedOption == selectedOption)
            return;

        // Built again on every tab change; all three adapters receive this same five-item list.
        ArrayList<String> items = new ArrayList<>();
        items.add("a");
        items.add("aa");
        items.add("aaa");
        items.add("aaaa");
        items.add("aaaaa");



        // Stored before the switch, so a number outside 0 to 2 is still recorded and blocks a
        // repeat call, but it changes neither the colors nor the adapter.
        this.selectedOption = selectedOption;
        switch (selectedOption) {
            case 0:
                dialoguesContainer.setCardBackgroundColor(getResources().getColor(R.color.colorWildSand));
                dialoguesTextView.setTextColor(getResources().getColor(R.color.black));

                journeyContainer.setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
                journeyTextView.setTextColor(getResources().getColor(R.color.colorSilverChalice));

                highlightsContainer.setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
                highlightsTextView.setTextColor(getResources().getColor(R.color.colorSilverChalice));

                // Tabs 0 and 1 use a vertical list; only tab 2 uses a grid.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                ProfileDialoguesAdapter dialoguesAdapter = new ProfileDialoguesAdapter(getContext(), items);
                recyclerView.setAdapter(dialoguesAdapter);

                break;


            case 1:
                journeyContainer.setCardBackgroundColor(getResources().getColor(R.color.colorWildSand));
                journeyTextView.setTextColor(getResources().getColor(R.color.black));


                dialoguesContainer.setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
                dialoguesTextView.setTextColor(getResources().getColor(R.color.colorSilverChalice));

                highlightsContainer.setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
                highlightsTextView.setTextColor(getResources().getColor(R.color.colorSilverChalice));


                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                ProfileJourneysAdapter journeysAdapter = new ProfileJourneysAdapter(getContext(), items);
                recyclerView.setAdapter(journeysAdapter);

                break;

            case 2:
                highlightsContainer.setCardBackgroundColor(getResources().getColor(R.color.colorWildSand));
                highlightsTextView.setTextColor(getResources().getColor(R.color.black));

                journeyContainer.setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
                journeyTextView.setTextColor(getResources().getColor(R.color.colorSilverChalice));

                dialoguesContainer.setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
                dialoguesTextView.setTextColor(getResources().getColor(R.color.colorSilverChalice));

                // Two spans per row: the five items fill rows of 2, 2 and 1.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                ProfileHighlightsAdapter highlightsAdapter = new ProfileHighlightsAdapter(getContext(), items);
                recyclerView.setAdapter(highlightsAdapter);

                break;


        }

    }
}
