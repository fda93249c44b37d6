/*
 * Shows one formatted date label in the chat list.
 */
package im.crisp.client.internal.r;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.util.DateFormatter;

import java.util.Date;

final class DateHolder extends RecyclerView.ViewHolder {
    private final TextView dateText;

    public DateHolder(@NonNull View itemView) {
        super(itemView);
        this.dateText = itemView.findViewById(R.id.crisp_date);
    }

    public final void bind(@NonNull Date date) {
        this.dateText.setText(DateFormatter.format(date));
    }
}
