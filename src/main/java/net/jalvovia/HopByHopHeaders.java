/*
 * Tells whether a header name is end-to-end. It returns false for eight hop-by-hop names, compared
 * case-insensitively: "keep-alive" gives false, while "Content-Type" gives true.
 */
package net.jalvovia;

import kotlin.text.m0_2;

public final class HopByHopHeaders {
    public static boolean isEndToEnd(String name) {
        return !m0_2.equals("Connection", name, true) && !m0_2.equals("Keep-Alive", name, true)
                && !m0_2.equals("Proxy-Authenticate", name, true) && !m0_2.equals("Proxy-Authorization", name, true)
                && !m0_2.equals("TE", name, true) && !m0_2.equals("Trailers", name, true)
                && !m0_2.equals("Transfer-Encoding", name, true) && !m0_2.equals("Upgrade", name, true);
    }
}
