/*
 * Binds menu items to RecyclerView rows, with a header layout for HEADER items and one shared
 * option layout for every other type. Each option row shows either a right-hand text or a switch,
 * chosen by setting visibility. Row taps and switch flips reach the Listener as positions in the
 * item list. A switch flip is also written back into its item, so the row shows the new state when
 * it is bound again. setItems replaces the whole list and redraws it.
 */
package info.melvimex.learnup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.HamburgerMenuItem;

import java.util.ArrayList;

/**
 * Rows of the chat menu. The view type is the item's Type ordinal; positions index the item list.
 */
public class HamburgerMenuAdapter extends RecyclerView.Adapter<HamburgerMenuAdapter.ViewHolder> {

    /**
     * Both callbacks get positions in the list passed to setItems, not the items themselves.
     */
    public interface Listener {
        void switchButtonStateChanged(int position, boolean isOn);

        void itemClicked(int position);
    }

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private ArrayList<HamburgerMenuItem> items = new ArrayList<>();
    private Listener listener;

    /**
     * Keeps the caller's own list object; changes the caller makes to it later appear only after
     * another notify.
     */
    public void setItems(ArrayList<HamburgerMenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the ordinal as the view type gives each item type its own pool of recycled
        // holders.
        return items.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type except HEADER, including the switch and right-text types, inflates the option
        // layout.
        int layout = viewType == HamburgerMenuItem.Type.HEADER.ordinal()
                ? R.layout.item_hamburger_header : R.layout.item_hamburger_option;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HamburgerMenuItem item = items.get(position);
        switch (item.getType()) {
            case HEADER:
                // The fragment tags the header with the course (null when none was set).
                Course course = (Course) item.getTag();
                // The header row is filled only when a course is tagged; the image loads only for
                // non-empty media, and otherwise the icon is left as it is.
                if (course != null) {
                    holder.title.setText(course.getName());
                    if (course.getMedia() != null && !course.getMedia().isEmpty()) {
                        Picasso.with(holder.icon.getContext()).load(course.getMedia())
                                .placeholder(R.drawable.ic_course_placeholder).fit().centerCrop().into(holder.icon);
                    }
                }
                // Returning here skips the option binding below, so the icon resource, title
                // resource and the rightText and switchButton visibility are never applied to a
                // header row.
                return;
            case TEXT_WITH_RIGHT_TEXT:
                // Only right-text rows set this text; other option rows hide the view below.
                holder.rightText.setText(item.getRightTextRes());
                break;
            case TEXT_WITH_SWITCH:
                // Removing the listener before setChecked stops binding from firing
                // onCheckedChanged, which would report a change the user never made and write it
                // into the item.
                holder.switchButton.setOnCheckedChangeListener(null);
                holder.switchButton.setChecked(item.isSwitchOn());
                // Reattaches the holder as listener so later user flips are reported.
                holder.switchButton.setOnCheckedChangeListener(holder);
                break;
        }
        holder.icon.setImageResource(item.getDrawableRes());
        holder.title.setText(item.getTitleRes());
        // The option layout holds both rightText and switchButton; each row shows at most one of
        // them, chosen by its type.
        holder.rightText.setVisibility(item.getType() == HamburgerMenuItem.Type.TEXT_WITH_RIGHT_TEXT ? View.VISIBLE : View.GONE);
        holder.switchButton.setVisibility(item.getType() == HamburgerMenuItem.Type.TEXT_WITH_SWITCH ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Handles both the row click and its switch's checked changes; the switch listener is attached
     * during binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        ImageView icon;
        TextView title;
        TextView rightText;
        CompoundButton switchButton;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_item_icon);
            title = itemView.findViewById(R.id.menu_item_title);
            rightText = itemView.findViewById(R.id.menu_item_right_text);
            switchButton = itemView.findViewById(R.id.menu_item_switch);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The position is NO_POSITION while the row is being removed or the data is changing
            // before layout; taps then are ignored.
            if (position == RecyclerView.NO_POSITION) return;
            // A tap on a switch row flips its switch.
            if (items.get(position).getType() == HamburgerMenuItem.Type.TEXT_WITH_SWITCH) {
                // toggle changes the checked state, which calls onCheckedChanged, so a switch row
                // reports switchButtonStateChanged rather than itemClicked.
                switchButton.toggle();
            } else if (listener != null) {
                listener.itemClicked(position);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Storing the state in the item keeps it after the row is bound again, because
            // onBindViewHolder reads isSwitchOn.
            items.get(position).setSwitchOn(isChecked);
            if (listener != null) listener.switchButtonStateChanged(position, isChecked);
        }
    }
}
