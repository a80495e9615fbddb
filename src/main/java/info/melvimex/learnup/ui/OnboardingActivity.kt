/*
 * A chat-style onboarding screen that shows a course's timeline items, which the presenter
 * supplies through the view callbacks, in a bottom-anchored list. onCreate reads the course from
 * the intent and starts the presenter. It builds the adapter and list, then hands the course to
 * the presenter. Items arrive either all at once or one by one on a timer paced by word count.
 * Chosen options go to the presenter, and reply results are written back into the adapter by
 * position. Skipping, finishing signup or opening signup all end this screen.
 */
package info.melvimex.learnup.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.stfalcon.frescoimageviewer.ImageViewer

import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.adapters.TimelineAdapter
import info.melvimex.learnup.interfaces.OptionListener
import info.melvimex.learnup.models.ChatEntry
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.TimeLineItem
import info.melvimex.learnup.models.TimeLineModel
import info.melvimex.learnup.models.timeline.Option
import info.melvimex.learnup.models.timeline.Reply
import info.melvimex.learnup.presenters.OnboardingPresenter
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.utils.MixpanelHelper
import info.melvimex.learnup.views.OnboardingView

import java.util.Locale
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_chat.*

import moxy.presenter.InjectPresenter

/**
 * The onboarding activity lets the user
 * try a course or sign up.
 */
class OnboardingActivity : BaseActivity(), OnboardingView, OptionListener {

    var entries = ArrayList<ChatEntry>()
    private lateinit var timelineAdapter: TimelineAdapter
    private lateinit var course: Course

    @InjectPresenter
    lateinit var presenter: OnboardingPresenter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        // The cast throws if the "course" extra is missing or is not a Course, so callers must
        // always supply it.
        course = intent.getSerializableExtra("course") as Course
        presenter.start(this)
        timelineAdapter = TimelineAdapter(ArrayList<TimeLineItem>(), this, this)

        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Anchors content to the bottom so a short conversation sits near the input area, as in a
        // chat.
        manager.stackFromEnd = true
        chat_recycler_view.adapter = timelineAdapter
        chat_recycler_view.layoutManager = manager
        presenter.setCourse(course)

        toolbar_title.text = course.name
        info_button.setVisibility(View.GONE)
        // Only the device region is compared, so a Turkish-language device set to another country
        // still gets the English label.
        if (Locale.getDefault().country.equals("tr", ignoreCase = true)) {
            typing.text = "🤖 yazıyor..."
        } else {
            typing.text = "🤖 is typing..."
        }
        // The user is marked onboarded as soon as the screen opens, so leaving through the back
        // button also counts.
        CacheHelper.getInstance(this).setUserOnboarded()

        back_btn!!.setOnClickListener { MixpanelHelper.getInstance(this).timeEvent("Onboarding Skipped")

            finish() }

        info_button.setOnClickListener {
            val intent = Intent(this, NewCourseDetailActivity::class.java)
            intent.putExtra("course", course)
            this@OnboardingActivity.startActivity(intent)
        }

        imgAuthor.visibility = View.GONE
        viewAuthor.visibility = View.GONE
        typing.visibility = View.GONE
        txtWelcome.visibility = View.VISIBLE
        optionLayout.visibility = View.GONE
    }

    override fun showTypingView() {
        typing.visibility = View.VISIBLE
    }

    override fun hideTypingView() {
        typing.visibility = View.GONE
    }

    /**
     * Appends every item, then refreshes the whole list once instead of once per item.
     */
    override fun showEntries(entries: TimeLineModel) {
        for (item in entries.items) {
            timelineAdapter.add(item)
        }
        timelineAdapter.notifyDataSetChanged()
    }

    override fun dissmiss() {
        finish()
    }

    override fun showReadEntries(entryList: ArrayList<TimeLineItem>) {
        timelineAdapter.addAll(entryList)
        timelineAdapter.notifyDataSetChanged()
        chat_recycler_view.scrollToPosition(entryList.size - 1)
    }

    /**
     * Each item is posted at a growing delay: the first at 1000 ms, and each later one after 200
     * ms per word of the item before it. For items of 10 and 20 words, the first shows at 1000 ms,
     * and the second at 1000 + 10*40000/200 = 3000 ms.
     */
    override fun showEntriesOneByOne(entryList: ArrayList<TimeLineItem>) {
        var totalDelay = 0
        val typingDelay = 40000
        var delay = 1000
        var messageDelay = 1000L
        val handler = Handler()
        for (i in 0 until entryList.size) {
            // totalDelay adds the previous item's pause before each post, so it ends equal to the
            // last item's time. In the example it is 1000 + 2000 = 3000 ms.
            totalDelay += messageDelay.toInt()

            handler.postDelayed({
                timelineAdapter.add(entryList[i])
                timelineAdapter.notifyItemInserted(timelineAdapter.getItemCount() - 1)
                val recyclerView = findViewById<RecyclerView>(R.id.chat_recycler_view)!!
                recyclerView.smoothScrollToPosition(timelineAdapter.getItemCount())
            }, delay.toLong())

            // each new message takes longer to show based on the body length
            // of the previous one, the more there is to read
            messageDelay = (getWordCount(entryList[i].message) * typingDelay).toLong() / 200
            delay += messageDelay.toInt()
        }
        // It is posted last with the same time as the final item, so the handler runs it just
        // after that item appears.
        handler.postDelayed({ hideTypingView() }, totalDelay.toLong())
    }

    override fun signupComplete() {
        MixpanelHelper.getInstance(this).timeEvent("Onboarding Auth")
        CacheHelper.getInstance(this).setUserOnboarded()
        finish()
    }

    /**
     * finish only schedules closing, so the onboarded flag and the signup launch below still run.
     * The extra tells SignupActivity it was opened from here.
     */
    override fun displaySignup() {
        finish()
        CacheHelper.getInstance(this).setUserOnboarded()
        val intent = Intent(this, SignupActivity::class.java)
        intent.putExtra("fromOnboarding", true)
        startActivity(intent)
    }

    override fun onOptionSelected(timeLineItem: TimeLineItem, option: Option, index: Int) {
        // The index is passed on with the course id so the presenter can refer back to the row the
        // option came from.
        presenter.sendReply(course.id, option, timeLineItem, index)
    }

    override fun onUpdateReplySuccess(reply: Reply, entry: TimeLineItem, position: Int) {
        // Only the reply of the row at that position is replaced, and only that row is redrawn.
        timelineAdapter.mItems[position].reply = reply
        timelineAdapter.notifyItemChanged(position)
    }

    override fun onImageClicked(urls: Array<String>) {
        ImageViewer.Builder<String>(this, urls)
                .setStartPosition(0)
                .setBackgroundColorRes(R.color.black)
                .show()
    }

    override fun onYoutubeVideoClicked(urls: Array<String>) {
        // Takes the first run of 9 or more word characters or hyphens that follows a non-word
        // character and ends at a non-word character or the end. Only the first url is checked.
        val pattern = Pattern
                .compile("\\W([\\w-]{9,})(\\W|$)")
        val matcher = pattern.matcher(urls[0])
        // For "youtube.com/watch?v=abcdefghijk", the match starts at "=" and group 1 is
        // "abcdefghijk". "youtube" and "watch" are too short to match.
        if (matcher.find()) {
            val intent = Intent(this, YoutubePlayerActivity::class.java)
            intent.putExtra("videoId", matcher.group(1))
            startActivity(intent)
        } else {
            Log.e("Youtube video", "Not found")
        }
    }

    override fun longPressedItem(entry: TimeLineItem, position: Int, top: Int, bottom: Int) {

    }

    override fun unHighlightClicked(entry: TimeLineItem, position: Int) {

    }

    companion object {
        /**
         * Counts words after stripping HTML tags, counting each CJK ideograph on its own. Null or
         * empty text returns 5, and any count under 7 is raised to 7, so each shown item adds at
         * least 1400 ms to the pause in showEntriesOneByOne.
         */
        fun getWordCount(string: String?): Int {
            if (TextUtils.isEmpty(string)) return 5

            // The pattern is non-greedy, so "<b>Hi there</b>" loses each tag separately and
            // becomes "Hi there": 2 words, raised to 7.
            val htmlPattern = "\\<.*?\\>"
            var count = 0
            val htmlStripString = string!!.replace(htmlPattern.toRegex(), "")
            val m = Pattern.compile("[\\w']+|[\\u3400-\\u4DB5\\u4E00-\\u9FCC]").matcher(htmlStripString)

            while (m.find()) count++

            return if (count < 7) 7 else count
        }
    }
}
