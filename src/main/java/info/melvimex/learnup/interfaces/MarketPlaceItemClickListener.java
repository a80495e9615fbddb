/*
 * Callback for a course item clicked in the marketplace.
 */
package info.melvimex.learnup.interfaces;

import info.melvimex.learnup.models.Course;

public interface MarketPlaceItemClickListener {
    void onItemClicked(Course course);
}
