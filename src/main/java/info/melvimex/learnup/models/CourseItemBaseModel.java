/*
 * Empty marker interface that declares no methods, so implementing it only tags a type.
 */
package info.melvimex.learnup.models;

public interface CourseItemBaseModel {
}
