/*
 * Checks HttpCommon.toServer against a system property: while it is unset a URL comes back
 * unchanged, and once it is set the URL's scheme, host and port are replaced by the property's
 * value while the path and query stay.
 */
package com.ralmevio.koudai1.http;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/**
 * The server setting: scheme, host and port of a URL are replaced when it is set, nothing when not.
 */
public class HttpCommonTest {

    @After
    public void clearSetting() {
        // Cleared after each test so the setting does not carry over to other tests run in the
        // same JVM.
        System.clearProperty(HttpCommon.SERVER_PROPERTY);
    }

    @Test
    public void unsetLeavesUrl() {
        assertEquals("https://client.example/ucenter/orders/7?page_index=2",
                HttpCommon.toServer("https://client.example/ucenter/orders/7?page_index=2"));
    }

    @Test
    public void setReplacesSchemeHostAndPort() {
        System.setProperty(HttpCommon.SERVER_PROPERTY, "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/ucenter/orders/7?page_index=2",
                HttpCommon.toServer("https://client.example/ucenter/orders/7?page_index=2"));
        // The log-in URL constant is rewritten the same way, keeping its path.
        assertEquals("http://127.0.0.1:8080/passport/logon", HttpCommon.toServer(HttpCommon.Login_URL));
        // A URL without a path keeps its query straight after the new port, and its own port is
        // dropped.
        assertEquals("http://127.0.0.1:8080?a=1", HttpCommon.toServer("https://host.example:8443?a=1"));
    }
}
