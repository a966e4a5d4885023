// Stand-in for the call that installs the UnionPay payment plugin. There is no plugin package
// here; the call returns false (nothing installed).
package com.service;

import android.content.Context;

public class ServiceCaller {
    public static boolean call(Context context) {
        return false;
    }
}
