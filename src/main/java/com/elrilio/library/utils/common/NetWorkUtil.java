/*
 * Reports the type of the active network, or -1 when the device is offline.
 */
package com.elrilio.library.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    /**
     * 当前网络类型（ConnectivityManager.TYPE_*），无网络时返回 -1
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected also counts as offline and gives -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // The value is a ConnectivityManager.TYPE_* constant, such as TYPE_WIFI or TYPE_MOBILE.
        return info.getType();
    }
}
