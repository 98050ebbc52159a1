/*
 * Edits the chat input when an emoji grid cell is tapped, working at the selection start of the
 * activity's input field.
 */
package com.dorrodor.chudian.module.message;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.adapter.ExpressionAdapter;
import com.dorrodor.chudian.module.message.libs.SmileUtils;

/**
 * An emoji cell puts its smiley at the cursor; the delete cell removes the smiley or character
 * before the cursor.
 */
class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;
    final ExpressionAdapter adapter;

    ExpressionItemClickListener(ChatActivity activity, ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = adapter.getItem(position);
        Editable text = activity.inputEditText.getText();
        // getSelectionStart can be -1 when there is no selection, so it is clamped to 0, which
        // inserts at the start or deletes nothing.
        int cursor = Math.max(0, activity.inputEditText.getSelectionStart());
        if (!"delete_expression".equals(name)) {
            // The name is wrapped in brackets and turned into a smiley by SmileUtils before
            // insertion.
            text.insert(cursor, SmileUtils.getSmiledText(activity, "[" + name + "]"));
        } else if (cursor > 0) {
            String before = text.subSequence(0, cursor).toString();
            int start = before.lastIndexOf('[');
            // Deletes the whole token when the text from the last '[' to the cursor matches
            // [ee_<digits>], e.g. "hi[ee_12]" with the cursor at 9 deletes 2 to 9; otherwise it
            // deletes just the one character before the cursor.
            text.delete(start >= 0 && before.substring(start).matches("\\[ee_\\d+\\]") ? start : cursor - 1, cursor);
        }
    }
}
