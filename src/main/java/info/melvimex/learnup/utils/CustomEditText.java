/*
 * Input field built as a RelativeLayout around an inflated layout holding an EditText, a
 * forgot-password link and an error label. The border stroke colour shows the field's state:
 * neutral by default, blue on focus or click, red after setError. XML attributes choose the hint,
 * the input type and whether the forgot link shows. Only the two-argument constructor calls init;
 * with the one-argument constructor the child fields stay unset until init is called.
 */
package info.melvimex.learnup.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.melvimex.learnup.R;

public class CustomEditText extends RelativeLayout {

  ForgotPassListener forgotPassListener;

  EditText editText;
  TextView forgotTextView;
  TextView errorTextView;
  RelativeLayout editTextContainer;
  GradientDrawable editTextBg;

  public void setForgotPassListener(ForgotPassListener listener) {
    forgotPassListener = listener;
  }

  public CustomEditText(Context context) {
    super(context);
  }


  public CustomEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, context);
  }

  public void init(AttributeSet attrs, Context context) {
    inflate(context, R.layout.custom_edittext, this);
    editText = findViewById(R.id.editText);
    editTextContainer = findViewById(R.id.editTextContainer);
    forgotTextView = findViewById(R.id.forgotTextView);
    errorTextView = findViewById(R.id.errorTextView);
    // editTextContainer must have a GradientDrawable background, or the cast throws. It is
    // mutated so that each field colours its own border. The stroke width is 4 pixels throughout.
    editTextBg = ((GradientDrawable) editTextContainer.getBackground().mutate());
    editTextBg.setStroke(4, getResources().getColor(R.color.colorWildSand));
    // Any focus change hides a shown error; the border turns blue when focus is gained and neutral
    // when it is lost.
    editText.setOnFocusChangeListener((v, hasFocus) -> {
      errorTextView.setVisibility(GONE);
      if (hasFocus) {
        editTextBg.setStroke(4, getResources().getColor(R.color.editTextBlue));
      } else {
        editTextBg.setStroke(4, getResources().getColor(R.color.colorWildSand));
      }

    });

    editText.setOnClickListener(v -> {
      errorTextView.setVisibility(GONE);
      editTextBg.setStroke(4, getResources().getColor(R.color.editTextBlue));
    });
    forgotTextView.setOnClickListener(v -> {
      // Called without a null check, so setForgotPassListener must be set before the link, shown
      // when cetIsLogin is true, can be tapped.
      forgotPassListener.onForgotPassClicked();
    });
    TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);
    try {
      boolean isLogin = attributeArray.getBoolean(R.styleable.CustomEditText_cetIsLogin, false);
      String hint = attributeArray.getString(R.styleable.CustomEditText_cetHint);
      // Falls back to plain text when the XML gives no inputType.
      int inputType = attributeArray.getInt(R.styleable.CustomEditText_android_inputType, InputType.TYPE_CLASS_TEXT);
      // A hint equal to the hint_password string, ignoring case, gets password masking, and the
      // XML inputType is then not applied.
      if (hint !=null && hint.equalsIgnoreCase(getResources().getString(R.string.hint_password))) {
        editText.setTransformationMethod(new PasswordTransformationMethod());
      } else {
        editText.setInputType(inputType);
      }
      if (isLogin) {
        forgotTextView.setVisibility(VISIBLE);
      } else {
        forgotTextView.setVisibility(GONE);
      }
      editText.setHint(hint);
    }finally {
      // Recycled in finally so the TypedArray is released even if reading an attribute throws.
      attributeArray.recycle();
    }
  }

  public void setText(String textTyped) {
    editText.setText(textTyped);
  }

  public EditText getEditText() {
    return editText;
  }

  public void setHint(String s) {
    editText.setHint(s);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Resets the border so the field shows no focus colour when it is attached again.
    editTextBg.setStroke(4, getResources().getColor(R.color.colorWildSand));
  }

  /**
   * The error stays visible until the next focus change or click on the EditText hides it.
   */
  public void setError(String s) {
    errorTextView.setVisibility(VISIBLE);
    editTextBg.setStroke(4, getResources().getColor(R.color.watermelon));
    errorTextView.setText(s);
  }


  public interface ForgotPassListener {
    void onForgotPassClicked();
  }
}
