/*
 * Holds the process-wide server address and URL scheme in static fields, starting with the first
 * table entry over HTTPS.
 */
package com.taobao.sophix.server;

import android.text.TextUtils;

public class HostConfig {

    private static final String[] hosts = new String[]{
            "hotfix-api.vendor.example",
            "pre-hotfix-api.vendor.example",
            "10.101.84.136"
    };
    public static String host = hosts[0];
    public static String protocol = "https://";
    public static boolean useHttps = true;

    /**
     * This changes values only while host is empty, and an index outside 0 to 2 leaves everything
     * as it is. The argument picks the scheme, but the static useHttps field is never written.
     */
    public static void initHost(int index, boolean useHttps) {
        if (TextUtils.isEmpty(host)) {
            if (index < 0 || index > 2) {
                return;
            }
            host = hosts[index];
            if (!useHttps) {
                protocol = "http://";
            } else {
                protocol = "https://";
            }
        }
    }
}
