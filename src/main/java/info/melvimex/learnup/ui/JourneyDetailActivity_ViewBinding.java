/*
 * Looks up each view of the journey detail screen and stores it in the matching field of a
 * JourneyDetailActivity, then clears those fields again on unbind. The constructor resolves a
 * fixed list of resource ids through butterknife's Utils. Utils throws IllegalStateException
 * naming the field when a view is missing or has the wrong class, so the layout must contain every
 * listed id before binding happens. Construction and unbind are the only two operations, and
 * unbind must follow construction and run only once.
 */
package info.melvimex.learnup.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.learnup.app.R;

/**
 * Implements butterknife's Unbinder so the owner can release all 37 view references with a single
 * call.
 */
public class JourneyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind uses a null value to reject a second call.
   */
  private JourneyDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the whole window can be found;
   * the activity must already have its content view set, or every required lookup fails.
   */
  @UiThread
  public JourneyDetailActivity_ViewBinding(JourneyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, so the same field list can be resolved against any view tree; the
   * target is stored first so unbind can reach it later.
   */
  @UiThread
  public JourneyDetailActivity_ViewBinding(JourneyDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view under source by id and casts it to the field's type; the quoted
    // text only appears in the exception message when the lookup or cast fails.
    target.imageEnrolledCourse = Utils.findRequiredViewAsType(source, R.id.imageEnrolledCourse, "field 'imageEnrolledCourse'", ImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.courseTitle, "field 'courseTitle'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.priceCv = Utils.findRequiredViewAsType(source, R.id.priceCv, "field 'priceCv'", CardView.class);
    // This id comes from the com.onesignal resource class rather than the app's, so the progress
    // bar in the inflated layout must carry that id value for the lookup to succeed.
    target.progressBar = Utils.findRequiredViewAsType(source, com.onesignal.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressValue = Utils.findRequiredViewAsType(source, R.id.progressValue, "field 'progressValue'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.dailyDuration = Utils.findRequiredViewAsType(source, R.id.dailyDuration, "field 'dailyDuration'", TextView.class);
    // Plain findRequiredView does no class check, so this field accepts any View;
    // durationSeperator and stickyHeaderBackground are bound the same way.
    target.dailyDurationSeperator = Utils.findRequiredView(source, R.id.dailyDurationSeperator, "field 'dailyDurationSeperator'");
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.durationSeperator = Utils.findRequiredView(source, info.melvimex.learnup.R.id.durationSeperator, "field 'durationSeperator'");
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    // Ids in this list mix io.learnup.app.R and info.melvimex.learnup.R, and each must resolve to
    // an id present in the inflated layout.
    target.courseInfo = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.courseInfo, "field 'courseInfo'", LinearLayout.class);
    target.creatorImage = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.creatorImage, "field 'creatorImage'", CircleImageView.class);
    target.creatorName = Utils.findRequiredViewAsType(source, R.id.creatorName, "field 'creatorName'", TextView.class);
    target.creatorTitle = Utils.findRequiredViewAsType(source, R.id.creatorTitle, "field 'creatorTitle'", TextView.class);
    target.creatorLayout = Utils.findRequiredViewAsType(source, R.id.creatorLayout, "field 'creatorLayout'", ConstraintLayout.class);
    target.includedJourneyHeader = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.includedJourneyHeader, "field 'includedJourneyHeader'", TextView.class);
    target.includedJourneyImage = Utils.findRequiredViewAsType(source, R.id.includedJourneyImage, "field 'includedJourneyImage'", ImageView.class);
    target.includedJourneyText = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.includedJourneyText, "field 'includedJourneyText'", TextView.class);
    target.includedJourneyName = Utils.findRequiredViewAsType(source, R.id.includedJourneyName, "field 'includedJourneyName'", TextView.class);
    target.includedJourney = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.includedJourney, "field 'includedJourney'", CardView.class);
    target.includeJourneyLayout = Utils.findRequiredViewAsType(source, R.id.includeJourneyLayout, "field 'includeJourneyLayout'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.shareIcon = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.shareIcon, "field 'shareIcon'", ImageView.class);
    target.leaveDialog = Utils.findRequiredViewAsType(source, R.id.leaveDialog, "field 'leaveDialog'", TextView.class);
    target.leaveDialogCollapser = Utils.findRequiredViewAsType(source, R.id.leaveDialogCollapser, "field 'leaveDialogCollapser'", CardView.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.mainScrollView, "field 'mainScrollView'", NestedScrollView.class);
    target.stickyHeaderBackground = Utils.findRequiredView(source, R.id.stickyHeaderBackground, "field 'stickyHeaderBackground'");
    target.courseTitleHeader = Utils.findRequiredViewAsType(source, R.id.courseTitleHeader, "field 'courseTitleHeader'", TextView.class);
    target.courseButton = Utils.findRequiredViewAsType(source, R.id.courseButton, "field 'courseButton'", Button.class);
    target.courseButtonCollapser = Utils.findRequiredViewAsType(source, R.id.courseButtonCollapser, "field 'courseButtonCollapser'", CardView.class);
    target.stickyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.stickyHeaderLayout, "field 'stickyHeaderLayout'", ConstraintLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", ExpandableTextView.class);
    target.findOutMoreContainer = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.findOutMoreContainer, "field 'findOutMoreContainer'", LinearLayout.class);
  }

  /**
   * CallSuper means any subclass that overrides this method must still call it, because this
   * version does the clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The stored target is read and cleared before any field is nulled, so a second unbind sees
    // null and throws IllegalStateException instead of repeating the work.
    JourneyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds view references after unbind; any
    // field added to the constructor needs a matching line here.
    target.imageEnrolledCourse = null;
    target.courseTitle = null;
    target.price = null;
    target.priceCv = null;
    target.progressBar = null;
    target.progressValue = null;
    target.progressLayout = null;
    target.dailyDuration = null;
    target.dailyDurationSeperator = null;
    target.duration = null;
    target.durationSeperator = null;
    target.category = null;
    target.courseInfo = null;
    target.creatorImage = null;
    target.creatorName = null;
    target.creatorTitle = null;
    target.creatorLayout = null;
    target.includedJourneyHeader = null;
    target.includedJourneyImage = null;
    target.includedJourneyText = null;
    target.includedJourneyName = null;
    target.includedJourney = null;
    target.includeJourneyLayout = null;
    target.tabLayout = null;
    target.recyclerView = null;
    target.shareIcon = null;
    target.leaveDialog = null;
    target.leaveDialogCollapser = null;
    target.mainScrollView = null;
    target.stickyHeaderBackground = null;
    target.courseTitleHeader = null;
    target.courseButton = null;
    target.courseButtonCollapser = null;
    target.stickyHeaderLayout = null;
    target.backButton = null;
    target.description = null;
    target.findOutMoreContainer = null;
  }
}
