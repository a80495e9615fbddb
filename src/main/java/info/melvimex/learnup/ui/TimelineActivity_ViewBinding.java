/*
 * Binds a TimelineActivity's view fields and click handlers to views found in a source view
 * hierarchy, and undoes that in unbind. The constructor looks up each required view by id and
 * stores it in the target's package-visible fields. For five clickable views it also attaches a
 * debouncing listener that forwards to a method on the target. The views kept in this object's own
 * fields exist only so that unbind can detach those listeners. unbind clears everything once, and
 * a second call throws.
 */
package info.melvimex.learnup.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.melvimex.learnup.customviews.SearchBox;

import io.learnup.app.R;

public class TimelineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private TimelineActivity target;

  /**
   * This field and the next four hold the clickable views, so unbind can remove their listeners
   * even after the target's fields are cleared.
   */
  private View backBtnView;

  private View sendTvView;

  private View scrollToBottomButtonView;

  private View imgAuthorView;

  private View infoButtonView;

  public TimelineActivity_ViewBinding(TimelineActivity target) {
    // Searches from the window's decor view, the root of the activity's whole view tree, so every
    // id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TimelineActivity_ViewBinding(final TimelineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted description is used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.typingView = Utils.findRequiredViewAsType(source, R.id.typing, "field 'typingView'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // For clickable views the untyped view is fetched first, because it is needed both for the
    // typed cast into the field and for registering the listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onBackClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The ButterKnife debouncing listener drops a click that follows another too quickly, so a
    // double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // Ids from here on partly come from the fully qualified R class and partly from the imported
    // one; both must contain the referenced ids.
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.send_tv, "field 'sendTv' and method 'onSendClicked'");
    target.sendTv = Utils.castView(view, info.melvimex.learnup.R.id.send_tv, "field 'sendTv'", TextView.class);
    sendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClicked();
      }
    });
    target.inputContainer = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.input_container, "field 'inputContainer'", RelativeLayout.class);
    target.sendEt = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.send_edit_text, "field 'sendEt'", EditText.class);
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.scroll_to_bottom_button, "field 'scrollToBottomButton' and method 'scrollToBottom'");
    target.scrollToBottomButton = Utils.castView(view, info.melvimex.learnup.R.id.scroll_to_bottom_button, "field 'scrollToBottomButton'", ImageView.class);
    scrollToBottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scrollToBottom();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchBox = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.searchBox, "field 'searchBox'", SearchBox.class);
    target.txtAuthorName = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.txtAuthorName, "field 'txtAuthorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgAuthor, "field 'imgAuthor' and method 'authorImageClicked'");
    target.imgAuthor = Utils.castView(view, R.id.imgAuthor, "field 'imgAuthor'", ImageView.class);
    imgAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorImageClicked();
      }
    });
    // These two fields are plain View, so no cast step is needed.
    target.viewAuthor = Utils.findRequiredView(source, R.id.viewAuthor, "field 'viewAuthor'");
    target.btnHighlight = Utils.findRequiredView(source, info.melvimex.learnup.R.id.btnHighlight, "field 'btnHighlight'");
    // This view has no field; infoButtonView is its only reference, so that its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.info_button, "method 'onInfoClicked'");
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TimelineActivity target = this.target;
    // Read into a local first, so the target's fields can still be cleared after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.typingView = null;
    target.toolbarTitle = null;
    target.backBtn = null;
    target.sendTv = null;
    target.inputContainer = null;
    target.sendEt = null;
    target.scrollToBottomButton = null;
    target.toolbar = null;
    target.searchBox = null;
    target.txtAuthorName = null;
    target.imgAuthor = null;
    target.viewAuthor = null;
    target.btnHighlight = null;

    // Detaching the listeners drops the anonymous listener objects, which capture the target
    // activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    scrollToBottomButtonView.setOnClickListener(null);
    scrollToBottomButtonView = null;
    imgAuthorView.setOnClickListener(null);
    imgAuthorView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
  }
}
