/*
 * Checks a server's TLS certificate chain against one pinned certificate. Each certificate in the
 * chain is logged, must be inside its validity dates, and must carry a signature that verifies
 * with the pinned certificate's public key. HttpRequester.PinnedSocketFactory creates it, passing
 * itself and the pinned certificate, and the accepted-issuer list is read back from that factory.
 * Client certificates are not checked.
 */
package com.a.a.http;

import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class CertificateTrustManager implements X509TrustManager {
    /**
     * Pinned certificate whose public key must verify every entry of the server chain.
     */
    private final Certificate certificate;
    final HttpRequester.PinnedSocketFactory owner;

    CertificateTrustManager(HttpRequester.PinnedSocketFactory paramPinnedSocketFactory,
                            Certificate certificate) {
        this.owner = paramPinnedSocketFactory;
        this.certificate = certificate;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // no check
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // Holds the first failure so every caught error shares one log line and one thrown
        // CertificateException; it stays null when all checks pass.
        Exception error = null;
        if (chain == null || chain.length == 0) {
            error = new CertificateException("Certificate chain is invalid.");
        } else if (authType == null || authType.length() == 0) {
            error = new CertificateException("Authentication type is invalid.");
        } else {
            Log.i("SecureSocketFactory", "Chain includes " + chain.length
                    + " certificates.");
            try {
                for (X509Certificate x509Certificate : chain) {
                    Log.i("SecureSocketFactory", "Server Certificate Details:");
                    Log.i("SecureSocketFactory", "---------------------------");
                    Log.i("SecureSocketFactory", "IssuerDN: "
                            + x509Certificate.getIssuerDN().toString());
                    Log.i("SecureSocketFactory", "SubjectDN: "
                            + x509Certificate.getSubjectDN().toString());
                    Log.i("SecureSocketFactory", "Serial Number: "
                            + x509Certificate.getSerialNumber());
                    Log.i("SecureSocketFactory", "Version: "
                            + x509Certificate.getVersion());
                    Log.i("SecureSocketFactory", "Not before: "
                            + x509Certificate.getNotBefore().toString());
                    Log.i("SecureSocketFactory", "Not after: "
                            + x509Certificate.getNotAfter().toString());
                    Log.i("SecureSocketFactory", "---------------------------");
                    // Throws a CertificateException subclass directly, which is not caught below
                    // and so skips the shared error log.
                    x509Certificate.checkValidity();
                    // Every chain entry, the leaf included, must be signed by the pinned key, so a
                    // two-entry chain passes only when both verify with it.
                    x509Certificate.verify(certificate.getPublicKey());
                }
            } catch (InvalidKeyException e) {
                error = e;
            } catch (NoSuchAlgorithmException e) {
                error = e;
            } catch (NoSuchProviderException e) {
                error = e;
            } catch (SignatureException e) {
                error = e;
            }
        }
        if (error != null) {
            Log.e("SecureSocketFactory", "Certificate error", error);
            throw new CertificateException(error);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns the owning factory's array, which holds the single pinned certificate.
        return owner.trustedCertificates;
    }
}
