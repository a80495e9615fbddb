/*
 * Feeds a RecyclerView with one item per string in data, each inflated from
 * item_journey_dialogues; only the count of strings is used, never their contents. Binding only
 * adjusts each item's horizontal margins by position parity, and the cast there needs
 * holder.root's layout params to be GridLayoutManager.LayoutParams. dpTopixel converts dp to
 * pixels through the context given to the constructor, so that context must stay usable for as
 * long as binding goes on.
 */
package info.melvimex.learnup.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import info.melvimex.learnup.R;

import java.util.ArrayList;

public class ProfileHighlightsAdapter extends RecyclerView.Adapter<ProfileHighlightsAdapter.ViewHolder> {
    private ArrayList<String> data;
    private Context context;

    public ProfileHighlightsAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.root.getLayoutParams();
        // Even positions get a right margin and odd positions a left margin. With two columns this
        // leaves a 10dp gap between them. The other margin is cleared, as the holder may have
        // shown the other column.
        if (position % 2 == 0) {
            params.rightMargin = dpTopixel(5);
            params.leftMargin = 0;
        } else {
            params.leftMargin = dpTopixel(5);
            params.rightMargin = 0;
        }
        // Setting the params back requests a new layout, so the changed margins take effect on
        // screen.
        holder.root.setLayoutParams(params);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_journey_dialogues, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.root)
        LinearLayout root;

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

    /**
     * Example: at display density 2.0, dpTopixel(5) gives 10 pixels; a fractional result is cut
     * toward zero by the int cast.
     */
    public int dpTopixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }
}
