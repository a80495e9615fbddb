/*
 * Callbacks from timeline entries: unhighlight, image and video taps, option choices, and long
 * presses with touch coordinates, most of them carrying the item's list position.
 */
package info.melvimex.learnup.interfaces;

import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.models.timeline.Option;

public interface OptionListener {
    void unHighlightClicked(TimeLineItem model, int position);
    void onImageClicked(String[] imageUrls);
    void onYoutubeVideoClicked(String[] videoUrls);
    void onOptionSelected(TimeLineItem item, Option selectedOption, int position);

    void longPressedItem(TimeLineItem item, int x, int y, int position);
}
