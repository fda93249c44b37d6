/*
 * Shows a short row of operator avatars: the first MAX_VISIBLE operators get an avatar each, and
 * if there are more, one extra cell shows the total count. The list is copied on construction, so
 * later changes to the caller's list don't appear here.
 */
package im.crisp.client.internal.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.model2.MessageOption;

import java.util.ArrayList;
import java.util.List;

public final class OperatorAdapter extends RecyclerView.Adapter {

    private static final int MAX_VISIBLE = 3;

    private final ArrayList<MessageOption> operators;

    public OperatorAdapter(@NonNull List<MessageOption> operators) {
        this.operators = new ArrayList<>(operators);
    }

    @Override
    public int getItemCount() {
        // At most four cells: e.g. 2 operators give 2 avatars, while 4 or 6 give 3 avatars plus a
        // cell reading 4+ or 6+.
        return Math.min(operators.size(), MAX_VISIBLE + 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final OperatorViewHolder operatorHolder = (OperatorViewHolder) holder;
        if (position < MAX_VISIBLE) {
            operatorHolder.showOperator(operators.get(position));
        } else {
            operatorHolder.showCount(operators.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crisp_row_operator, parent, false);

        return new OperatorViewHolder(v);
    }
}
