package com.dorrodor.chudian.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dorrodor.chudian.module.message.AlertDialog;

/**
 * Edit box that, on pasting a copied chat picture (clipboard text "EASEMOBIMG" + file path), asks
 * whether to send the picture instead of pasting the text; the chat sends it on the answer
 * (request 11).
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence text = clipboard.getText();
            if (text != null && text.toString().startsWith("EASEMOBIMG") && getContext() instanceof Activity) {
                Intent intent = new Intent(getContext(), AlertDialog.class);
                intent.putExtra("title", "发送以下图片？");
                intent.putExtra("forwardImage", text.toString().substring("EASEMOBIMG".length()));
                intent.putExtra("cancel", true);
                ((Activity) getContext()).startActivityForResult(intent, 11);
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
