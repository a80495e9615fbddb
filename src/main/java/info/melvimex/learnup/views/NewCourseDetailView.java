package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.CourseMaterial;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Every command of this view, inherited BaseView ones included, runs once: it waits in a queue
 * while no view is attached and is dropped after delivery.
 */
@StateStrategyType(value = OneExecutionStateStrategy.class)
public interface NewCourseDetailView extends BaseView {

    /**
     * Fills the views with information.
     */
    void fill();

    /**
     * Finishes the screen.
     */
    void finishScreen();

    /**
     * Shows materials view.
     *
     * @param courseMaterials ArrayList of course materials.
     */
    void showMaterials(ArrayList<CourseMaterial> courseMaterials);

    /**
     * Hides materials view.
     */
    void hideMaterials();

    /**
     * Configures layout on materials unrolled.
     */
    void onUnrolled();

}
