// Stand-in for the UnionPay mobile payment plugin's helper. No plugin can be installed here, so
// startPay reports -1 (plugin missing), which makes the SDK offer to install it.
package com.payplugin;

import android.app.Activity;

public class PayPluginHelper {
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return -1;
    }
}
