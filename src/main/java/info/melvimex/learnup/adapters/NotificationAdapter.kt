/*
 * Shows notifications in a RecyclerView, one inflated item_notification row each, and passes a
 * tapped row's notification to the NotificationClickListener. The adapter owns the list and the
 * listener, and each holder reads both when its row is tapped. Binding fills a row from its
 * notification: an image from the context media, a heading chosen by device language, an age in
 * days, hours or minutes, a colour for read or unread, and a divider that is hidden on the final
 * row.
 */
package info.melvimex.learnup.adapters

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import info.melvimex.learnup.R
import info.melvimex.learnup.interfaces.NotificationClickListener
import info.melvimex.learnup.models.Notification

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

@SuppressLint("SetTextI18n")
class NotificationAdapter(
    internal var notificationList: ArrayList<Notification>,
    var listener: NotificationClickListener
) : RecyclerView.Adapter<NotificationAdapter.NotificationHolder>() {


    inner class NotificationHolder(v: View) : RecyclerView.ViewHolder(v) {
        var image: ImageView = v.findViewById(R.id.image)
        var description: TextView = v.findViewById(R.id.description)
        var time: TextView = v.findViewById(R.id.time)
        var line: View = v.findViewById(R.id.line)

        init {
            v.setOnClickListener {
                // adapterPosition is read at tap time, so the listener gets the notification the
                // holder shows now, not the one it was created for.
                listener
                    .onNotificationClicked(notificationList[adapterPosition])

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification, parent, false)
        return NotificationHolder(v)
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {

        val notification: Notification = notificationList[position]

        if (notification.context != null) {
            if (!notification.context.media.isNullOrEmpty()) {
                Picasso.with(holder.image.context)
                    .load(notification.context.media)
                    .fit().into(holder.image)
            }
        }

        // Set Description
        if (notification.message != null) {

            // With a Turkish default locale the tr heading is used unless it is empty, in which
            // case en is used; every other language gets en.
            if (Locale.getDefault().language == "tr") {
                if (!TextUtils.isEmpty(notification.message.headings.tr)) {
                    holder.description.text = "${notification.message.headings.tr}"

                } else {
                    holder.description.text = "${notification.message.headings.en}"

                }
            } else {
                holder.description.text = "${notification.message.headings.en}"
            }

        } else {
            holder.description.text = ""
        }

        // Both instants go through a pattern with no milliseconds field, so formatting and then
        // parsing drops the sub-second parts and the difference is in whole seconds.
        val inputDateFormatter =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z")
        val dateStr = inputDateFormatter.format(notification.createdAt)
        val createdDate = inputDateFormatter.parse(dateStr)
        val dateStrCurrent = inputDateFormatter.format(Date())
        val currentDate = inputDateFormatter.parse(dateStrCurrent)

        val differenceMs = currentDate.time - createdDate.time
        // Example: a difference of 90,061,000 ms gives days 1, hours 1 and min 1, and the row
        // shows 1 with the days_short text, because only the largest nonzero unit is shown.
        val days = (differenceMs / (1000 * 60 * 60 * 24)).toInt()

        val hours = ((differenceMs - (1000 * 60 * 60 * 24 * days))
                / (1000 * 60 * 60)).toInt()

        val min = ((differenceMs - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours))
                / (1000 * 60)).toInt()


        when {
            days > 0 -> holder.time.text = "$days ${holder.time.context.resources.getString(R.string.days_short)}"
            hours > 0 -> holder.time.text =  "$hours ${holder.time.context.resources.getString(R.string.hours_short)}"
            min > 0 -> holder.time.text =  "$min ${holder.time.context.resources.getString(R.string.minutes_short)}"
            // Under a minute shows no age, also in a holder that showed an older one.
            else -> holder.time.text = ""
        }

        // The comparison ignores case, so READ also counts as read. Both branches set both
        // colours, so a reused holder never keeps the other state's colour.
        if (notification.state.toLowerCase() == "read") {
            holder.description.setTextColor(holder.description.context.resources.getColor(R.color.colorDustyGray))
            holder.time.setTextColor(holder.description.context.resources.getColor(R.color.colorDustyGray))
        }else{
            holder.description.setTextColor(holder.description.context.resources.getColor(R.color.full_black))
            holder.time.setTextColor(holder.description.context.resources.getColor(R.color.full_black))
        }

        // INVISIBLE hides the final divider but keeps its space; every other row sets it VISIBLE
        // again because holders are reused.
        if (position == itemCount - 1) {
            holder.line.visibility = View.INVISIBLE

        } else {
            holder.line.visibility = View.VISIBLE
        }
    }

}
