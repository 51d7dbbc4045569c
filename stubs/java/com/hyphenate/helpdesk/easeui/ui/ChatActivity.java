// Stand-in for the Hyphenate customer-service UI (com.hyphenate.helpdesk.easeui): a plain chat screen showing
// the service number (no message service runs here).
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ChatActivity extends Activity {
    public static final String EXTRA_SERVICE_IM_NUMBER = "serviceIMNumber";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("客服 " + getIntent().getStringExtra(EXTRA_SERVICE_IM_NUMBER));
        setContentView(text);
    }
}
