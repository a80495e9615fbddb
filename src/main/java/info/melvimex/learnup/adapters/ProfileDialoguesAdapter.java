/*
 * Shows as many rows as there are strings in the list, each with the same profile_dialogue_row
 * text. It uses Android's built-in single-text layout. The constructor's context is not kept.
 */
package info.melvimex.learnup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import info.melvimex.learnup.R;

import java.util.ArrayList;

/**
 * Shows one plain dialogue row per string. Only the list size is used, not the string contents.
 */
public class ProfileDialoguesAdapter extends RecyclerView.Adapter<ProfileDialoguesAdapter.ViewHolder> {
    /**
     * Only the list's size is read; an empty list shows no rows.
     */
    private ArrayList<String> data;

    public ProfileDialoguesAdapter(Context context, ArrayList<String> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // android.R.layout.simple_list_item_1 holds a single TextView with the id text1, which the
        // holder looks up.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is ignored, so every row is the same.
        holder.text.setText(R.string.profile_dialogue_row);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
