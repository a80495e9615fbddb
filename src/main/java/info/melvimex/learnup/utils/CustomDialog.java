/*
 * Full-screen dialog showing an image, a title, a description, a positive button, an optional
 * negative button and a clickable bottom text. The Builder collects these values and passes them
 * all to the constructor. The constructor creates the Dialog, inflates the layout and binds the
 * views with ButterKnife, then init fills them. Each click listener receives the CustomDialog
 * itself, so the handler can dismiss it or reach the underlying Dialog.
 */
package info.melvimex.learnup.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import info.melvimex.learnup.R;

public class CustomDialog {

  /**
   * These view fields are package-private so the generated CustomDialog_ViewBinding can assign
   * them during ButterKnife.bind.
   */
  @BindView(R.id.image_view)
  ImageView imageView;
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.desc_tv)
  TextView descTv;
  @BindView(R.id.negative_tv)
  TextView negativeTv;
  @BindView(R.id.negative_button)
  CardView negativeButton;
  @BindView(R.id.positive_tv)
  TextView positiveTv;
  @BindView(R.id.positive_button)
  CardView positiveButton;
  @BindView(R.id.bottom_tv)
  TextView bottomTv;
  private Dialog dialog;
  private PositiveClickListener positiveClickListener;
  private NegativeClickListener negativeClickListener;
  private BottomTextClickListener bottomTextClickListener;
  private String positiveButtonText;
  private String bottomText;
  private String title;
  private String desc;
  /**
   * A drawable resource id passed to setImageResource.
   */
  private int image;
  private Context context;

  public CustomDialog(Context context, boolean cancelable, PositiveClickListener positiveClickListener,
                      NegativeClickListener negativeClickListener,
                      BottomTextClickListener bottomTextClickListener, String positiveButtonText,
                      String bottomText, String title, String desc, int image) {
    this.context = context;
    // Theme_Light is a full-window theme; the window background is replaced just below.
    this.dialog = new Dialog(context, android.R.style.Theme_Light);
    this.positiveClickListener = positiveClickListener;
    this.negativeClickListener = negativeClickListener;
    this.bottomTextClickListener = bottomTextClickListener;
    this.positiveButtonText = positiveButtonText;
    this.bottomText = bottomText;
    this.title = title;
    this.desc = desc;
    this.image = image;
    dialog.setCancelable(cancelable);
    // Window features must be requested before setContentView, or Android throws.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view = View.inflate(context, R.layout.custom_dialog_layout, null);
    dialog.setContentView(view);
    dialog.getWindow().setBackgroundDrawableResource(R.color.transparanWhite);
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogTheme;
    // Binding has to come before init, which reads the bound view fields.
    ButterKnife.bind(this, view);
    init();
  }

  /**
   * Copies the builder values into the views. The positive and bottom-text listeners are called on
   * click without a null check, so both must be set; the negative one is optional.
   */
  private void init() {
    bottomTv.setText(bottomText);
    imageView.setImageResource(image);
    titleTv.setText(title);
    descTv.setText(desc);
    positiveTv.setText(positiveButtonText);
    positiveButton.setOnClickListener((view -> {
      positiveClickListener.onPositiveClicked(this);
    }));
    bottomTv.setOnClickListener((view -> {
      bottomTextClickListener.onBottomTextClicked(this);
    }));
    // The negative button shows only for a caller that set its listener.
    if (negativeClickListener != null) {
      // Only visibility and the listener are set; negativeTv gets no text here and keeps what the
      // layout gives it.
      negativeButton.setVisibility(View.VISIBLE);
      negativeButton.setOnClickListener((view -> {
        negativeClickListener.onNegativeClicked(this);
      }));
    }
  }

  public Dialog getDialog() {
    return dialog;
  }

  public void dismiss() {
    dialog.dismiss();
  }

  public void show() {
    // Dismissing first means a repeated show call restarts the dialog rather than stacking another
    // show.
    if (dialog.isShowing()) dialog.dismiss();
    dialog.show();
  }

  public interface PositiveClickListener {
    void onPositiveClicked(CustomDialog dialog);
  }

  public interface NegativeClickListener {
    void onNegativeClicked(CustomDialog dialog);
  }

  public interface BottomTextClickListener {
    void onBottomTextClicked(CustomDialog dialog);
  }

  /**
   * Mutable holder for the dialog's settings. Setters return the builder for chaining, except
   * setContext. Unset fields stay null, or 0 for image, and go to the constructor as they are.
   */
  public static class Builder {
    private PositiveClickListener positiveClickListener;
    private NegativeClickListener negativeClickListener;
    private BottomTextClickListener bottomTextClickListener;
    /**
     * Dialogs stay open on back press or outside touch unless the caller opts in.
     */
    private boolean cancelable = false;
    private Context context;
    private String positiveButtonText;
    private String bottomText;
    private String title;
    private String desc;
    private int image;

    public Builder(Context context) {
      this.context = context;
    }

    public void setContext(Context context) {
      this.context = context;
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public int getImage() {
      return image;
    }

    public Builder setImage(int image) {
      this.image = image;
      return this;
    }

    public String getTitle() {
      return title;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public String getDesc() {
      return desc;
    }

    public Builder setDesc(String desc) {
      this.desc = desc;
      return this;
    }

    public String getPositiveButtonText() {
      return positiveButtonText;
    }

    public Builder setPositiveButtonText(String positiveButtonText) {
      this.positiveButtonText = positiveButtonText;
      return this;
    }

    public String getBottomText() {
      return bottomText;
    }

    public Builder setBottomText(String bottomText) {
      this.bottomText = bottomText;
      return this;
    }

    public PositiveClickListener getPositiveClickListener() {
      return positiveClickListener;
    }

    public Builder setPositiveClickListener(PositiveClickListener positiveClickListener) {
      this.positiveClickListener = positiveClickListener;
      return this;
    }

    public NegativeClickListener getNegativeClickListener() {
      return negativeClickListener;
    }

    public Builder setNegativeClickListener(NegativeClickListener negativeClickListener) {
      this.negativeClickListener = negativeClickListener;
      return this;
    }

    public BottomTextClickListener getBottomTextClickListener() {
      return bottomTextClickListener;
    }

    public Builder setBottomTextClickListener(BottomTextClickListener bottomTextClickListener) {
      this.bottomTextClickListener = bottomTextClickListener;
      return this;
    }

    /**
     * Each call builds a separate Dialog with a freshly inflated layout.
     */
    public CustomDialog build() {
      return new CustomDialog(context, cancelable, positiveClickListener, negativeClickListener, bottomTextClickListener, positiveButtonText,
        bottomText, title, desc, image);
    }
  }
}
