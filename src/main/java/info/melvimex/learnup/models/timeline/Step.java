/*
 * Empty Serializable class, so Gson fills nothing in the objects of the steps list in
 * TimeLineItem.
 */
package info.melvimex.learnup.models.timeline;

import java.io.Serializable;

public class Step implements Serializable {
}
