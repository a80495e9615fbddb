/*
 * A four-item bottom bar whose container taps pick a position 0 to 3, recolor that item's icon and
 * label from gray to the accent color, and then report the position to an optional listener. Child
 * views are bound in onFinishInflate, which also paints item 0 as selected, matching the default
 * selectedPos of 0. onViewClicked maps a container id to a position, and selectItem skips the
 * position already selected. makeSelected grays all four items before animating only the chosen
 * one. A separate badge view is shown or removed on demand.
 */
package info.melvimex.learnup.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import info.melvimex.learnup.R;

public class NavigationBar extends LinearLayout {

    @BindView(R.id.discover_container)
    LinearLayout discoverContainer;
    @BindView(R.id.journey_container)
    LinearLayout journeyContainer;
    @BindView(R.id.inbox_container)
    LinearLayout inboxContainer;
    @BindView(R.id.account_container)
    LinearLayout accountContainer;
    @BindView(R.id.discover_iv)
    ImageView discoverIv;
    @BindView(R.id.discover_tv)
    TextView discoverTv;
    @BindView(R.id.journey_iv)
    ImageView journeyIv;
    @BindView(R.id.journey_tv)
    TextView journeyTv;
    @BindView(R.id.inbox_iv)
    ImageView inboxIv;
    @BindView(R.id.inbox_tv)
    TextView inboxTv;
    @BindView(R.id.account_iv)
    ImageView accountIv;
    @BindView(R.id.account_tv)
    TextView accountTv;
    @BindView(R.id.badge)
    View badge;

    private Unbinder unbinder;
    /**
     * Null until setListener is called, so onViewClicked checks it before reporting.
     */
    NavigationBarListener listener;
    /**
     * Starts at 0, the same item onFinishInflate paints red, so a first selectItem(0) does
     * nothing; makeSelected is the only writer.
     */
    private int selectedPos;

    public NavigationBar(Context context) {
        super(context);
        init();
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates navigation_bar with this bar as the parent; fields are not bound yet, which waits
     * for onFinishInflate.
     */
    private void init() {
        inflate(getContext(), R.layout.navigation_bar, this);
    }

    public void setListener(NavigationBarListener listener) {
        this.listener = listener;
    }

    /**
     * The listener gets selectedPos after selectItem, so tapping the item already selected still
     * reports it: a second tap on journey sends 1 again without re-animating.
     */
    @OnClick({R.id.discover_container, R.id.journey_container, R.id.inbox_container, R.id.account_container})
    public synchronized void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discover_container:
                selectItem(0);
                break;
            case R.id.journey_container:
                selectItem(1);
                break;
            case R.id.inbox_container:
                selectItem(2);
                break;
            case R.id.account_container:
                selectItem(3);
                break;
        }
        if (listener != null) {
            listener.onNavigationClicked(selectedPos);
        }
    }

    /**
     * Positions outside 0 to 3 are ignored, and a position equal to selectedPos is skipped so the
     * current item does not drop to gray and fade in again.
     */
    public synchronized void selectItem(int pos) {
        switch (pos) {
            case 0:
                if (selectedPos != 0) {
                    makeSelected(0);
                }
                break;
            case 1:
                if (selectedPos != 1) {
                    makeSelected(1);
                }
                break;
            case 2:
                if (selectedPos != 2) {
                    makeSelected(2);
                }
                break;
            case 3:
                if (selectedPos != 3) {
                    makeSelected(3);
                }
                break;
        }
    }

    /**
     * makeSelected relies on this reset so the previously chosen item loses its highlight at once
     * while the new one fades in.
     */
    public synchronized void makeUnSelected() {
        discoverIv.setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
        discoverTv.setTextColor(getResources().getColor(R.color.colorGray));
        journeyIv.setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
        journeyTv.setTextColor(getResources().getColor(R.color.colorGray));
        inboxIv.setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
        inboxTv.setTextColor(getResources().getColor(R.color.colorGray));
        accountIv.setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
        accountTv.setTextColor(getResources().getColor(R.color.colorGray));
    }

    /**
     * Unlike selectItem, there is no range or duplicate check: pos 4 would store 4 and leave every
     * item gray, since the update listener matches no case.
     */
    public synchronized void makeSelected(int pos) {
        selectedPos = pos;
        makeUnSelected();
        // ArgbEvaluator blends each color channel separately over the 50 ms run; plain int
        // interpolation would blend the packed values numerically and pass through unrelated hues.
        ValueAnimator anim = new ValueAnimator();
        anim.setIntValues(getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorCeliseRed));
        anim.setEvaluator(new ArgbEvaluator());
        anim.addUpdateListener(valueAnimator -> {
            switch (pos) {
                case 0:
                    discoverIv.setColorFilter((int) valueAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
                    discoverTv.setTextColor((int) valueAnimator.getAnimatedValue());
                    break;
                case 1:
                    journeyIv.setColorFilter((int) valueAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
                    journeyTv.setTextColor((int) valueAnimator.getAnimatedValue());
                    break;
                case 2:
                    inboxIv.setColorFilter((int) valueAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
                    inboxTv.setTextColor((int) valueAnimator.getAnimatedValue());
                    break;
                case 3:
                    accountIv.setColorFilter((int) valueAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
                    accountTv.setTextColor((int) valueAnimator.getAnimatedValue());
                    break;
            }

        });
        anim.setDuration(50);
        anim.start();
    }

    /**
     * Until binding runs here, every view field is null and the coloring methods and
     * haveUnreadNotif would throw. Item 0 starts highlighted with no animation.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        unbinder = ButterKnife.bind(this);
        discoverIv.setColorFilter(getResources().getColor(R.color.colorCeliseRed), PorterDuff.Mode.SRC_IN);
        discoverTv.setTextColor(getResources().getColor(R.color.colorCeliseRed));
        journeyIv.setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
        journeyTv.setTextColor(getResources().getColor(R.color.colorGray));
        inboxIv.setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
        inboxTv.setTextColor(getResources().getColor(R.color.colorGray));
        accountIv.setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
        accountTv.setTextColor(getResources().getColor(R.color.colorGray));

    }

    /**
     * GONE rather than INVISIBLE, so the hidden badge takes no layout space.
     */
    public void haveUnreadNotif(boolean haveNotif) {
        if (haveNotif)
            badge.setVisibility(View.VISIBLE);
        else
            badge.setVisibility(View.GONE);
    }


    /**
     * Positions follow the order discover, journey, inbox, account.
     */
    public interface NavigationBarListener {
        void onNavigationClicked(int position);
    }
}
