/*
 * Binds Dialogue entries to grid cards that show the course name and image. A tap sends the card's
 * course, together with a locked flag, to JourneyDialogClickListener if one is set. locked is the
 * negation of shouldContinue. Each card gets horizontal padding, which spaces out the columns.
 */
package info.melvimex.learnup.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.Dialogue;
import info.melvimex.learnup.utils.ViewUtils;

import java.util.List;

/**
 * A journey's dialogues as course cards in a two-column grid.
 */
public class JourneyDialoguesAdapter extends RecyclerView.Adapter<JourneyDialoguesAdapter.ViewHolder> {

    public interface JourneyDialogClickListener {
        /**
         * locked is true when the dialogue cannot be continued; the receiver decides what a locked
         * tap does.
         */
        void onJourneyDialogClicked(Course course, boolean locked);
    }

    /**
     * Held as given; positions index this list directly.
     */
    private List<Dialogue> data;
    private Context context;
    private JourneyDialogClickListener dialogClickListener;

    public JourneyDialoguesAdapter(Context context, List<Dialogue> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Optional; while it is null, taps on cards do nothing.
     */
    public void setDialogClickListener(JourneyDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_card_detail_list_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each Dialogue must carry a course, since its name and media are read without a null
        // check.
        Course course = data.get(position).getCourse();
        holder.title.setText(course.getName());
        if (!TextUtils.isEmpty(course.getMedia())) {
            // The placeholder shows until the download finishes; when media is null or empty,
            // nothing is loaded.
            Picasso.with(context).load(course.getMedia()).placeholder(R.drawable.ic_course_placeholder)
                    .fit().centerCrop().into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title_tv);
            // 5dp on each side leaves a 10dp gap between the two columns.
            itemView.setPadding(ViewUtils.dpTopixel(context, 5), 0, ViewUtils.dpTopixel(context, 5), 0);
            // The whole card is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position indexes data, so the tapped card and the dialogue sent match.
            Dialogue dialogue = data.get(getAdapterPosition());
            // A dialogue the user may not continue yet is locked.
            if (dialogClickListener != null) {
                // For example, shouldContinue false gives locked true.
                dialogClickListener.onJourneyDialogClicked(dialogue.getCourse(), !dialogue.isShouldContinue());
            }
        }
    }
}
