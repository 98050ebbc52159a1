package com.dorrodor.chudian.module.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrodor.chudian.R;

/**
 * A question in a dialog window, answered with RESULT_OK (the data carries "position") or left.
 * Extras: title, msg, cancel (shows the cancel button), titleIsCancel (no title), position (the
 * message a resend is asked for), forwardImage (a picture to show).
 */
public class AlertDialog extends Activity {
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_dialog);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", -1);
        TextView titleView = (TextView) findViewById(R.id.alert_title);
        titleView.setText(intent.getStringExtra("title"));
        titleView.setVisibility(intent.getBooleanExtra("titleIsCancel", false) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.alert_message)).setText(intent.getStringExtra("msg"));
        findViewById(R.id.btn_cancel).setVisibility(intent.getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
        if (intent.getStringExtra("forwardImage") != null) {
            ((ImageView) findViewById(R.id.alert_image)).setImageURI(Uri.parse(intent.getStringExtra("forwardImage")));
        }
    }

    public void ok(View view) {
        setResult(RESULT_OK, new Intent().putExtra("position", position));
        finish();
    }

    public void cancel(View view) {
        finish();
    }
}
