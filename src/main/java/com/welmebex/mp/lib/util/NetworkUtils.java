/*
 * Reads device network details from Android system services. These are the active connection kind
 * as a small integer code, the Wi‑Fi IPv4 address as dotted text, and the Wi‑Fi MAC address, whose
 * lookup is gated by isMacRestricted. fetchHttpResponse sends an HTTP POST with Apache HttpClient,
 * logs it through Logger, and returns the body only on a 200 status. Every method is static and
 * stands alone, and none keeps state between calls.
 */
package com.welmebex.mp.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetworkUtils {

    /**
     * The upper-cased class name serves as the log tag in fetchHttpResponse.
     */
    private static final String TAG = NetworkUtils.class.getName().toUpperCase();

    public static int getNetworkType(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network gives 0, mobile maps to 2 and Wi‑Fi maps to 1. Any other type returns
        // the platform's own type constant unchanged.
        if (ni == null) {
            return 0;
        } else {
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    return 2;
                case ConnectivityManager.TYPE_WIFI:
                    return 1;
                default:
                    return ni.getType();
            }
        }
    }

    public static String getLocalIpAddress(final Context context) {
        final WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        String ipAddress = "";
        if (wifiManager != null) {
            // The platform stores the first IPv4 octet in the lowest byte, so the bytes are read
            // from low to high; for example, 0x0101A8C0 becomes 192.168.1.1.
            final int ipAddressInt = wifiManager.getConnectionInfo()
                    .getIpAddress();
            // Zero means no address is assigned, so the empty string is returned.
            if (ipAddressInt != 0) {
                ipAddress = new StringBuilder()
                        .append(ipAddressInt & 0xFF).append(".")
                        .append((ipAddressInt >> 8) & 0xFF).append(".")
                        .append((ipAddressInt >> 16) & 0xFF).append(".")
                        .append((ipAddressInt >> 24) & 0xFF).toString();
            }
        }
        return ipAddress;
    }

    public static String fetchHttpResponse() {
        String responseText = "";
        HttpPost postMethod = null;
        String url = "";
        HttpClient httpClient = null;
        httpClient = new DefaultHttpClient();
        postMethod = new HttpPost(url);
        try {
            final HttpResponse res = httpClient.execute(postMethod);
            // Logging happens only after execute returns, so a request that throws is never
            // logged.
            Logger.log(TAG, "GET:" + url);
            if (res != null) {
                final int statusCode = res.getStatusLine().getStatusCode();
                // Any status other than 200 leaves the empty string, and any exception during the
                // request or while reading the body also resets the result to empty.
                if (statusCode == HttpStatus.SC_OK) {
                    responseText = EntityUtils.toString(res.getEntity());
                }
            }
        } catch (final Exception e) {
            responseText = "";
        }
        return responseText;
    }

    // MAC address lookup is always treated as restricted
    public static boolean isMacRestricted(final Context context) {
        return true;
    }

    public static String getMacAddress(final Context context) {
        String macAddress = "";
        // Because isMacRestricted returns true, the lookup is skipped and the empty string comes
        // back. When the lookup runs, any exception from the Wi‑Fi service also leaves the empty
        // string.
        if (!isMacRestricted(context)) {
            try {
                final WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            } catch (final Exception e) {
                // Do Nothing
            }
        }
        return macAddress;
    }

    public static List<String> getMacList(final Context context) {
        // The result is null rather than a list, so callers must check for null before use.
        return null;
    }
}
