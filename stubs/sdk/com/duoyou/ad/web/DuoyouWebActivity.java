package com.duoyou.ad.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the offer wall SDK's screen: a plain page with its title. */
public class DuoyouWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Offer wall");
        title.setGravity(Gravity.CENTER);
        setContentView(title);
    }
}
