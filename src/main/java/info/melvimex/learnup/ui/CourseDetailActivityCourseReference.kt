/*
 * Gives reflective get and set access to the course property of one bound CourseDetailActivity.
 * get casts the receiver back and reads the property, and set writes the value as a Course.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.models.Course

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CourseDetailActivityCourseReference(receiver: CourseDetailActivity) : MutablePropertyReference0(receiver) {
    override fun get(): Any {
        return (this.receiver as CourseDetailActivity).course
    }

    override fun set(value: Any?) {
        (this.receiver as CourseDetailActivity).course = value as Course
    }

    override val name: String
        get() = "course"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CourseDetailActivity::class.java)
    }

    /**
     * JVM descriptor of the property's getter, whose return type is Course.
     */
    override fun getSignature(): String {
        return "getCourse()Linfo/melvimex/learnup/models/Course;"
    }
}
