/*
 * Gathers string keys shared across the app as compile-time constants in one object. The values
 * fall into runs: plain keys, names starting with IN_, names starting with MP_, and event names
 * written as capitalised phrases. Because each is a const val, its value is inlined into every
 * caller at compile time, so changing one takes effect only where callers are recompiled.
 */
package info.melvimex.learnup.utils

object Constants {

    const val TOKEN = "token"

    const val FIREBASETOKEN = "firebasetoken"

    const val USER = "user"

    const val DEFAULT_USER_TEAM = "mindhood"

    const val WELCOME = "welcome"

    const val ONBOARDED = "onboarded"

    const val NEWSLETTER_NOTIF_ASKED = "newsletterNotifAsked"

    const val ORGANIZATION = "organization"

    const val IN_FROM = "from"

    const val IN_ID = "id"

    const val IN_NAME = "name"

    /**
     * Holds the same string as ORGANIZATION, so both names address the same key.
     */
    const val IN_ORGANIZATION = "organization"

    const val IN_CONTINUE = "continue"

    const val IN_HIDE = "hide"

    /**
     * Holds the same string as MP_COURSE_ID, and IN_JOURNEY_ID likewise matches MP_JOURNEY_ID.
     * They are separate constants, so editing one value leaves its twin unchanged.
     */
    const val IN_COURSE_ID = "courseId"

    const val IN_JOURNEY_ID = "journeyId"

    const val IN_TYPE = "type"

    const val IN_USER_ID = "userId"

    const val IN_COURSE = "course"

    const val IN_DIALOG_ID = "dialogueId"

    const val IN_FROM_DIALOGUE = "fromDialogue"

    const val IN_LOCK = "lock"

    const val IN_ENROLMENT = "enrolment"

    const val IN_ENROLLED_COURSE = "enrolledCourse"

    const val MP_COURSE_ID = "courseId"

    const val MP_TEAM_CODE = "team"

    const val MP_LAST_ENTRY_ID = "lastEntryId"

    const val MP_INVENTORY_ID = "inventoryId"

    const val MP_ANSWER = "answer"

    const val MP_REMEMBERED = "remembered"

    const val MP_JOURNEY_NAME = "journeyName"

    const val MP_JOURNEY_ID = "journeyId"

    const val MP_ITEM = "item"

    const val MP_CATEGORY = "category"

    const val MP_SPEED = "readingSpeed"

    const val MP_COMPLETION = "completion"

    const val MP_CARD_ID = "cardId"

    /**
     * From here on, the values are phrases with spaces and capitals. Each is used as the exact
     * string, so any edit to one changes the name it stands for.
     */
    const val JOURNEY_TOUCHED = "Journey Touched"

    const val CATEGORY_FEATURED = "Category Featured Touched"

    const val HOME_CONTINUE = "Home Continue Touched"

    const val HOME_CATEGORY = "Home Category Touched"

    const val CATEGORY_DIALOGUE = "Category Course Touched"

    const val CATEGORY_CONTINUE = "Category Continue Touched"

    const val COURSE_CARD = "Course Card Answer"

    const val DIALOGUE_SESSION = "Dialogue Session"

    const val LEAVE_DIALOG = "Course Detail Unroll Touched"

    const val COURSE_DETAIL_SEARCH = "Course Detail User Search"

    const val COURSE_DETAIL_ENROLL = "Course Enrolled"

    const val COURSE_DETAIL_CONTINUE = "Course Detail Continue Tocuhed"

    const val COURSE_DETAIL_WRITER = "Course Detail Writer Touched"

    const val COURSE_DETAIL_OUTLINE = "Course Detail Outline Touched"

    const val COURSE_DETAIL_MENU = "Course Detail Menu Item Touched"

    const val COURSE_DETAIL_INVENTORY = "Course Detail Inventory Item Touched"

    const val COURSE_DETAIL_SHARE = "Course Share Touched"

    const val READING_SPEED_CHANGED = "Course Detail Speed Touched"

    const val BEGIN_JOURNEY_TOUCHED = "Begin Journey Touched"

    const val CREATOR_LIST = "Writer List Writer Touched"

    const val INBOX_ITEM = "Inbox Item Tocuhed"

    const val ENTRY_SHARE_TOUCHED = "Entry Share Touched"

    const val JOIN_COMPANY = "User Joined Team"

    const val USER_LOGOUT = "User Logout"

    /**
     * Holds the same string as ONBOARDING_AUTH, so the two cannot be told apart by value.
     */
    const val USER_REGISTEDER = "Onboarding Auth"

    const val ONBOARDING_DISPLAYED = "Onboarding Displayed"

    const val ONBOARDING_AUTH = "Onboarding Auth"

    const val ONBOARDING_SKIP = "Onboarding Skipped"
}
