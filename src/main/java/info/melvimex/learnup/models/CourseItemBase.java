package info.melvimex.learnup.models;

/**
 * Base class of the timeline option types (AssignmentOption, StepOption).
 */
public class CourseItemBase implements CourseItemBaseModel {
}
