/*
 * Long-press menu activity: the caller passes the message's list position and type ordinal, and
 * each button finishes with its own result code and that same position.
 */
package com.dorrodor.chudian.module.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrodor.chudian.R;
import com.easemob.chat.EMMessage;

/**
 * A message's long-press menu: copy (text only), delete, forward (text and pictures). The answer
 * is result 1, 2 or 3 with the message's "position".
 */
public class ContextMenu extends Activity {
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_context_menu);
        position = getIntent().getIntExtra("position", -1);
        // type is compared with EMMessage.Type ordinals, so the caller must pass ordinal(); when
        // it is missing, -1 hides copy and forward.
        int type = getIntent().getIntExtra("type", -1);
        boolean text = type == EMMessage.Type.TXT.ordinal();
        findViewById(R.id.menu_copy).setVisibility(text ? View.VISIBLE : View.GONE);
        findViewById(R.id.menu_forward).setVisibility(text || type == EMMessage.Type.IMAGE.ordinal() ? View.VISIBLE : View.GONE);
    }

    public void copy(View view) {
        answer(1);
    }

    public void delete(View view) {
        answer(2);
    }

    public void forward(View view) {
        answer(3);
    }

    private void answer(int resultCode) {
        // Hands the position back unchanged so the caller knows which message the choice applies
        // to; it is -1 if none was passed.
        setResult(resultCode, new Intent().putExtra("position", position));
        finish();
    }
}
