/*
 * Sends a click to AttachmentDialog's pickFile for index 0, and to pickPhoto for every other
 * index, through static calls.
 */
package im.crisp.client.internal.dialog;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    public final int index;
    public final AttachmentDialog target;

    public IndexedClickListener(AttachmentDialog target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                AttachmentDialog.pickFile(this.target, view);
                return;
            default:
                AttachmentDialog.pickPhoto(this.target, view);
                return;
        }
    }

}
