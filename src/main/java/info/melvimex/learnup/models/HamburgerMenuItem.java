/*
 * Describes one row of a side menu by Android resource ids, with a Type value that tells which
 * kind of row it is. It is built with chained setters that each return this.
 */
package info.melvimex.learnup.models;

import info.melvimex.learnup.R;

public class HamburgerMenuItem {

  /**
   * Caller-supplied object that this class only stores and returns.
   */
  private Object tag;

  /**
   * Integer rather than int so null can stand for unset; callers that unbox it to int must check
   * for null first.
   */
  private Integer drawableRes = null;
  private Integer titleRes = null;
  /**
   * Starts as R.string.flip_text rather than null, so getRightTextRes returns that id until
   * setRightTextRes replaces it.
   */
  private Integer rightTextRes = R.string.flip_text;
  private HamburgerMenuItem.Type type = Type.TEXT_ONLY;

  public HamburgerMenuItem(Integer drawableRes, Integer titleRes) {
    this.drawableRes = drawableRes;
    this.titleRes = titleRes;
  }

  private boolean switchOn = false;

  public HamburgerMenuItem setTag(Object tag) {
    this.tag = tag;
    return this;
  }

  public Object getTag() {
    return tag;
  }

  public HamburgerMenuItem setDrawableRes(Integer drawableRes)
  {
    this.drawableRes = drawableRes;
    return this;
  }

  public HamburgerMenuItem setTitleRes(Integer titleRes)
  {
    this.titleRes = titleRes;
    return this;
  }

  public HamburgerMenuItem setRightTextRes(Integer rightTextRes)
  {
    this.rightTextRes = rightTextRes;
    return this;
  }

  public HamburgerMenuItem setType(HamburgerMenuItem.Type type)
  {
    this.type = type;
    return this;
  }

  public HamburgerMenuItem setSwitchOn(boolean switchOn)
  {
    this.switchOn = switchOn;
    return this;
  }

  public Integer getDrawableRes() {
    return drawableRes;
  }

  public Integer getTitleRes() {
    return titleRes;
  }

  public Integer getRightTextRes() {
    return rightTextRes;
  }

  public HamburgerMenuItem.Type getType() {
    return type;
  }

  public boolean isSwitchOn() {
    return switchOn;
  }

  public enum Type {
    HEADER,
    TEXT_ONLY,
    TEXT_WITH_RIGHT_TEXT,
    TEXT_WITH_SWITCH
  }
}
