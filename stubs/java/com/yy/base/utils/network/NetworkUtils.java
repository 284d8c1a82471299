// Stand-in for the host app: this machine's network addresses: the first interface that is up and not loopback.
package com.yy.base.utils.network;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetworkUtils {
    public static String getMac(Context context) {
        NetworkInterface network = network();
        try {
            byte[] mac = network == null ? null : network.getHardwareAddress();
            StringBuilder text = new StringBuilder();
            for (int i = 0; mac != null && i < mac.length; i++) {
                text.append(i == 0 ? "" : ":").append(String.format("%02x", mac[i]));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalIpAddress() {
        NetworkInterface network = network();
        for (InetAddress address : network == null ? Collections.<InetAddress>emptyList()
                : Collections.list(network.getInetAddresses())) {
            if (address instanceof Inet4Address) {
                return address.getHostAddress();
            }
        }
        return "";
    }

    private static NetworkInterface network() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (network.isUp() && !network.isLoopback()) {
                    return network;
                }
            }
        } catch (Exception e) {
            // no interfaces to read
        }
        return null;
    }
}
