/*
 * Adds to BaseView one call that delivers a list of CourseMaterial objects; the annotation makes
 * every call queue until executed once.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.CourseMaterial;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface InventoryView extends BaseView {
    void setCourseMaterial(ArrayList<CourseMaterial> courseMaterials);
}
