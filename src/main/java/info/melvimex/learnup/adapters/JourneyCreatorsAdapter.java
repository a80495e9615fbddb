/*
 * Shows a list of users, one row each, with a name, a title and a picture loaded through Picasso.
 * The list passed to the constructor is kept as it is, and getItemCount reads its size on every
 * call, so an empty list shows no rows.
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
import info.melvimex.learnup.models.User;

import java.util.ArrayList;

/**
 * The creators of a journey's dialogues, one row each.
 */
public class JourneyCreatorsAdapter extends RecyclerView.Adapter<JourneyCreatorsAdapter.ViewHolder> {
    private ArrayList<User> data;
    /**
     * Used only as the Picasso context for loading pictures.
     */
    private Context context;

    public JourneyCreatorsAdapter(Context context, ArrayList<User> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_journey_creator, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        User user = data.get(position);
        // name and title are set on every bind, so a recycled row never keeps the previous user's
        // text.
        holder.name.setText(user.getName());
        holder.title.setText(user.getTitle());
        // A null or empty picture skips the load, and the ImageView is left unchanged.
        if (!TextUtils.isEmpty(user.getPicture())) {
            // fit() waits until the ImageView has been measured, and centerCrop then fills it,
            // cropping the overflow.
            Picasso.with(context).load(user.getPicture()).fit().centerCrop().into(holder.picture);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.journey_creator_picture);
            name = itemView.findViewById(R.id.journey_creator_name);
            title = itemView.findViewById(R.id.journey_creator_title);
        }
    }
}
