package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordenex.gladiatormanager.R;

/**
 * Market hub: links to the slave market and the goods market. Each is started for a result so it
 * can close this screen as well.
 */
public class Market extends MenuActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_market);
        SetTitle(getString(R.string.the_market));
        overrideFonts(this.getWindow().getDecorView());
    }

    public void slaveMarket (View v) {
        Intent intent = new Intent(this, SlaveMarketActivity.class);
        // Both markets use request code 1; onActivityResult looks only at the result code, so
        // either child can close this hub.
        startActivityForResult(intent, 1);
    }

    public void goodsMarket (View v) {
        Intent intent = new Intent(this, GoodsMarketActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 2 from a child makes this screen close too, unwinding the stack.
        if (resultCode == 2) {
            finish();
        }
    }
}
