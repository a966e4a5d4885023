/*
 * Extends Apache HttpClient's SSLSocketFactory but builds sockets from its own TLS context rather
 * than from the truststore given to the superclass. Layered sockets are checked with the
 * superclass's hostname verifier, while plain createSocket returns an unconnected socket with no
 * host check.
 */
package com.welmebex.mp.lib.util;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory whose sockets come from a TLS context that uses the platform's default trust managers.
 */

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * This field initializer runs before the constructor body, so the context already exists when
     * init is called, and its NoSuchAlgorithmException surfaces through the constructor.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException, UnknownHostException {
        // Wraps an already connected socket in TLS for host and port, then checks that host
        // against the server's certificate, throwing if verification fails.
        Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        if (sslSocket instanceof SSLSocket) {
            getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
        }
        return sslSocket;
    }
    @Override
    public Socket createSocket() throws IOException {
        // No host is known yet, so no hostname check happens here.
        return sslContext.getSocketFactory().createSocket();
    }

}
