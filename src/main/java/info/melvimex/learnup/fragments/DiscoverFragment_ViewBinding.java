/*
 * Connects DiscoverFragment's view fields to views in its inflated layout and releases them again.
 * The constructor looks up every id in source with ButterKnife's Utils and writes the result
 * straight into the fragment's package-visible fields. The quoted field name labels the error
 * thrown when a required view is missing or has the wrong type. unbind is the counterpart: it
 * detaches the target and then nulls each of the same eighteen fields, so the fragment stops
 * holding views.
 */
package info.melvimex.learnup.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.customviews.OrientationAwareRecyclerView;

import io.learnup.app.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, and used as the "already cleared"
   * marker.
   */
  private DiscoverFragment target;

  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // toolbar_title, recycler_view and creatorTitleTv come from the imported io.learnup.app.R,
    // matching the R class used in the fragment's own @BindView annotations.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The imported R is io.learnup.app.R. Ids written with the full info.melvimex.learnup.R
    // name resolve against that other class.
    target.searchBtn = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.searchBtn, "field 'searchBtn'", CardView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", OrientationAwareRecyclerView.class);
    target.courseContainer = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.course_container, "field 'courseContainer'", LinearLayout.class);
    target.creatorImage = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.creatorImage, "field 'creatorImage'", ImageView.class);
    target.creatorTitleTv = Utils.findRequiredViewAsType(source, R.id.creatorTitleTv, "field 'creatorTitleTv'", TextView.class);
    target.creatorDescriptionTv = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.creatorDescriptionTv, "field 'creatorDescriptionTv'", TextView.class);
    target.discoverBtn = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.discoverBtn, "field 'discoverBtn'", Button.class);
    target.creatorCV = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.creatorCV, "field 'creatorCV'", CardView.class);
    target.journeyTv = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.journeyTv, "field 'journeyTv'", TextView.class);
    target.journeyRv = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.journeyRv, "field 'journeyRv'", OrientationAwareRecyclerView.class);
    target.journeyLayout = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.journeyLayout, "field 'journeyLayout'", LinearLayout.class);
    target.pageEndTv = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.pageEndTv, "field 'pageEndTv'", TextView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.main_content, "field 'mainContent'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    // focusView is a plain View, so it uses findRequiredView, which checks presence but makes no
    // cast.
    target.focusView = Utils.findRequiredView(source, info.melvimex.learnup.R.id.focus_view, "field 'focusView'");
    target.swipeRefresh = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind on the same instance throws IllegalStateException instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even the first call leaves no
    // path back to the fragment.
    this.target = null;

    // Each field set in the constructor is nulled here. A field added above has to be cleared here
    // too, or it keeps its view alive.
    target.toolbarTitle = null;
    target.searchBtn = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.courseContainer = null;
    target.creatorImage = null;
    target.creatorTitleTv = null;
    target.creatorDescriptionTv = null;
    target.discoverBtn = null;
    target.creatorCV = null;
    target.journeyTv = null;
    target.journeyRv = null;
    target.journeyLayout = null;
    target.pageEndTv = null;
    target.mainContent = null;
    target.nestedScrollView = null;
    target.focusView = null;
    target.swipeRefresh = null;
  }
}
