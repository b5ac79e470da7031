// Stand-in for Umeng U-Share's com.umeng.socialize.UMShareAPI: the platforms' returns need no
// handling here, since the ShareAction stand-in reports its result itself.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
