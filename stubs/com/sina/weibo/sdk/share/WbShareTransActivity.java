// Stand-in for the Weibo 4.x SDK's share screen (com.sina.weibo.sdk.share), which no registry serves: WbShareHandler
// starts it for each share; it shows nothing and at once hands the result back to the activity that shared, as the
// Weibo app does, so that activity's onActivityResult reaches WbShareHandler.doResultIntent.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.os.Bundle;

public class WbShareTransActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
