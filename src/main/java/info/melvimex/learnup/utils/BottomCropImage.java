package info.melvimex.learnup.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that scales its drawable to cover the view and shows the drawable's bottom part,
 * cropping from the top. Each constructor sets the MATRIX scale type, and setFrame recomputes the
 * image matrix whenever the view gets a new frame.
 */
public class BottomCropImage extends AppCompatImageView {
  public BottomCropImage( Context context) {
    super(context);
    setup();
  }

  public BottomCropImage( Context context,  AttributeSet attrs) {
    super(context, attrs);
    setup();
  }

  public BottomCropImage( Context context,  AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setup();
  }

  private void setup() {
    setScaleType(ScaleType.MATRIX);
  }

  @Override protected boolean setFrame(int l, int t, int r, int b) {
    // Until an image is set there is nothing to crop; the layout after setting it computes the matrix.
    if (getDrawable() == null) return super.setFrame(l, t, r, b);
    Matrix matrix = getImageMatrix();
    float scale;
    // The new frame's size: getWidth() and getHeight() still give the old one here.
    int viewWidth = r - l - getPaddingLeft() - getPaddingRight();
    int viewHeight = b - t - getPaddingTop() - getPaddingBottom();
    int drawableWidth = getDrawable().getIntrinsicWidth();
    int drawableHeight = getDrawable().getIntrinsicHeight();
    // Cross-multiplied aspect check, which avoids division: drawable 100x300 in a 100x100 view
    // gives 100*100 > 300*100 false, so scale = 100/100 = 1.
    if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
      scale = (float) viewHeight / (float) drawableHeight;
    } else {
      scale = (float) viewWidth / (float) drawableWidth;
    }
    // The source rect is the bottom strip of the drawable, viewHeight/scale drawable pixels tall;
    // for the example, top = 300 - 100/1 = 200, so rows 200 to 300 fill the view.
    RectF drawableRect = new RectF(0, drawableHeight - viewHeight / scale, drawableWidth, drawableHeight);
    RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
    matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.FILL);
    setImageMatrix(matrix);
    return super.setFrame(l, t, r, b);
  }
}
