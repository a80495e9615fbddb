/*
 * Shows one journey card per string in data and picks each card's state from the string's length
 * alone. Binding makes exactly one of the three status containers visible and sets the label text.
 * It sets all three visibilities every time, because a recycled holder keeps whatever state it
 * last showed. Holders are inflated from item_profile_journey and bound with ButterKnife.
 */
package info.melvimex.learnup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import info.melvimex.learnup.R;

import java.util.ArrayList;

public class ProfileJourneysAdapter extends RecyclerView.Adapter<ProfileJourneysAdapter.ViewHolder> {
    private ArrayList<String> data;
    private Context context;

    public ProfileJourneysAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Length 1 marks the journey in progress. Example: "a" shows the continue container with
        // "YOU ARE ON THIS JOURNEY", "ab" shows the begin container, and "" or "abc" fall to the
        // done container.
        if(data.get(position).length() == 1){
            holder.statusContinueContainer.setVisibility(View.VISIBLE);
            holder.statusBeginContainer.setVisibility(View.GONE);
            holder.statusDoneContainer.setVisibility(View.GONE);
            holder.labelTextView.setText("YOU ARE ON THIS JOURNEY");

        }else if(data.get(position).length() == 2){
            holder.statusContinueContainer.setVisibility(View.GONE);
            holder.statusBeginContainer.setVisibility(View.VISIBLE);
            holder.statusDoneContainer.setVisibility(View.GONE);
            holder.labelTextView.setText("JOURNEY");
        }else {
            holder.statusContinueContainer.setVisibility(View.GONE);
            holder.statusBeginContainer.setVisibility(View.GONE);
            holder.statusDoneContainer.setVisibility(View.VISIBLE);
            holder.labelTextView.setText("JOURNEY");
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_journey, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.status_continue_container)
        LinearLayout statusContinueContainer;
        @BindView(R.id.status_begin_container)
        LinearLayout statusBeginContainer;
        @BindView(R.id.status_done_container)
        LinearLayout statusDoneContainer;
        @BindView(R.id.label_text_view)
        TextView labelTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            getAdapterPosition();
        }
    }
}
