/*
 * Keeps RSA keys per integer id in one shared instance and turns strings into Base64 RSA
 * ciphertext or SHA1withRSA signatures and back. Callers first register a certificate stream and a
 * private-key stream under an id. The first load for that id parses the stream and caches the key
 * in that id's own map, so each stream is read once. The public wrappers encode text as GBK, call
 * the static cipher or signature helpers and Base64 the bytes, returning null or false instead of
 * throwing. The static entry points at the end use id 2, while runDemo uses id 1.
 */
package com.welmebex.mp.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Hashtable;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.encoding.base64.codec.Base64Decoder;
import com.encoding.base64.codec.Base64Encoder;

/**
 *
 * Handles RSA and related operations
 */
public class RsaCipher {

    /**
     * One encoder and decoder pair, shared by every wrapper, turns cipher or signature bytes into
     * text and back.
     */
    Base64Encoder   encoder = new Base64Encoder();
    Base64Decoder   decoder = new Base64Decoder();

    protected static final String KEY_ALGORITHM = "RSA";
    /**
     * With RSA, ECB means one block per doFinal call. With PKCS#1 padding, a 2048-bit key (256
     * bytes) takes at most 256 - 11 = 245 plaintext bytes and always yields 256 cipher bytes.
     */
    protected static final String CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    protected static final String SIGNATURE_ALGORITHM = "SHA1withRSA";


    /**
     * key:id
     * value:map contains string PublicKeyFile,DataInputStream
     *       and string PrivateKeyFile,DataInputStream
     *       and string PublicKey,Key
     *       and string PrivateKey,Key
     */
    private Map  keyEntries = new Hashtable();

    private static RsaCipher instance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so all
     * callers share one keyEntries map.
     */
    public static RsaCipher getInstance() {
        if (instance==null) {
            System.out.println("new Instance...");
            instance = new RsaCipher();
        };
        return instance;
    }

    private RsaCipher(){}

    /**
     * Swaps in an empty map, dropping every registered stream and cached key. Each id must be
     * registered again before use, and a map taken earlier from getKeyEntries no longer sees new
     * registrations.
     */
    public void reset() {
        keyEntries = null;
        keyEntries = new Hashtable();
    }

    /**
     * Replaces any earlier entry for this id, cached keys included, so the next load reads the new
     * streams. A null stream fails only when its key is first needed, and the public wrapper then
     * returns null or false.
     */
    public void register(int id,DataInputStream publickeyfileinputstream,DataInputStream privatekeyfileinputstream) {
        Map item = new Hashtable();
        item.put("PublicKeyFile",publickeyfileinputstream);
        item.put("PrivateKeyFile",privatekeyfileinputstream);
        keyEntries.put(id,item);
    }


    /**
     *
     * 根据给定的文件目录，加载私钥。保存为一份，反复使用
     *
     * @param keyEntryId id of the registered key entry
     * @return the private key
     * @throws IOException
     * @throws GeneralSecurityException
     */
    private synchronized PrivateKey loadPrivateKey(int keyEntryId) throws IOException, GeneralSecurityException {

        // An unregistered id throws here, and the public wrappers catch that and return null.
        Map item = null;
        if (keyEntries.get(keyEntryId)!=null) item = (Map)keyEntries.get(keyEntryId);
        else throw new GeneralSecurityException("没有找到对应的密钥!");

        PrivateKey priKey;
        // The cached key skips the read below; this matters because that read consumes the stream
        // to its end and closes it.
        if (item.get("PrivateKey")!=null) priKey = (PrivateKey)item.get("PrivateKey");
        else {
            DataInputStream privatedis = (DataInputStream)item.get("PrivateKeyFile");
            System.out.println("loadPrivateKey from file...");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies the whole stream in 4096-byte chunks until read returns -1, so a key of any
            // length is collected.
            byte[] buf = new byte[4096];
            int n;
            while ((n = privatedis.read(buf)) != -1) bos.write(buf, 0, n);
            privatedis.close();
            byte[] rawkeydata = bos.toByteArray();
            // The bytes must be a DER PKCS#8 PrivateKeyInfo, not PEM text; anything else makes
            // generatePrivate throw and nothing is cached.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(rawkeydata);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            priKey = keyFactory.generatePrivate(keySpec);
            // The key is cached in the id's own map, so reset or a new register for this id
            // discards it.
            item.put("PrivateKey", priKey);
        }
        return priKey;
    }

    /**
     * 根据给定的文件目录，加载公钥。 保存为一份，反复使用
     *
     * @param keyEntryId id of the registered key entry
     * @return the public key
     * @throws NoSuchAlgorithmException
     * @throws IOException
     * @throws KeyStoreException
     * @throws CertificateException
     * @throws InvalidKeySpecException
     */
    private synchronized PublicKey loadPublicKey(int keyEntryId) throws NoSuchAlgorithmException,
            IOException, InvalidKeySpecException, CertificateException, KeyStoreException {

        Map item = null;
        if (keyEntries.get(keyEntryId)!=null) item = (Map)keyEntries.get(keyEntryId);
        else throw new KeyStoreException("没有找到对应的密钥!");


        PublicKey pubKey = null;
        // Cached after the first successful parse, like the private key.
        if (item.get("PublicKey")!=null) pubKey = (PublicKey)item.get("PublicKey");
        else {
            DataInputStream filePath = (DataInputStream)item.get("PublicKeyFile");
            System.out.println("loadCertificate from file...");
            // CertificateFactory reads one X.509 certificate, in DER or Base64 PEM form, and only
            // its public key is kept; the stream is not closed here.
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(filePath);
            pubKey = cert.getPublicKey();
            item.put("PublicKey",pubKey);
        }
        return pubKey;
    }


    /**
     * Encrypt bytes with public key.
     *
     * @param source Bytes need encrypt
     * @param pubKey Public key
     * @return Encrypted bytes
     */
    private static synchronized byte[] encryptWithPublicKey(byte[] source, PublicKey pubKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = null;
        cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        // Input longer than the block limit makes doFinal throw IllegalBlockSizeException. PKCS#1
        // encryption padding is random, so the same text gives a different ciphertext each time.
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        byte[] cipherData = cipher.doFinal(source);
        return cipherData;
    }

    /**
     * Decrypt bytes with private key.
     *
     * @param source Bytes need decrypt
     * @param priKey Private key
     * @return Decrypted bytes
     */
    private static synchronized byte[] decryptWithPrivateKey(byte[] source, PrivateKey priKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = null;
        cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        // The input must be exactly one key-sized block made with the matching public key. A wrong
        // key or altered bytes raise BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        byte[] cipherData = cipher.doFinal(source);
        return cipherData;
    }

    /**
     * Encrypt bytes with private key.
     *
     * @param source Bytes need encrypt
     * @param priKey Private key
     * @return Encrypted bytes
     */
    public static byte[] encryptWithPrivateKey(byte[] source, PrivateKey priKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = null;
        cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        // Uses the same transformation with the private key in encrypt mode. decryptWithPublicKey
        // with the matching public key reverses it, which is how encryptPrivate and decryptPublic
        // pair up.
        cipher.init(Cipher.ENCRYPT_MODE, priKey);
        return cipher.doFinal(source);
    }

    /**
     * Decrypt bytes with public key.
     *
     * @param source Bytes need decrypt
     * @param pubKey Public key
     * @return Decrypted bytes
     */
    private static byte[] decryptWithPublicKey(byte[] source, PublicKey pubKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = null;
        cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        // Recovers only data made by encryptWithPrivateKey with the matching private key.
        cipher.init(Cipher.DECRYPT_MODE, pubKey);
        return cipher.doFinal(source);
    }

    /**
     * Sign data with private key.
     *
     * @param data Data need to sign
     * @param priKey Private key
     * @return Signed bytes
     */
    private static synchronized byte[] signBytes(byte[] data, PrivateKey priKey)
            throws GeneralSecurityException {
        // SHA1withRSA hashes the data before signing, so unlike the cipher helpers the data length
        // is not bounded by the key size; the signature is one key-sized block.
        Signature theSigner = Signature.getInstance(SIGNATURE_ALGORITHM);
        theSigner.initSign(priKey);
        theSigner.update(data);
        byte[] signedData = theSigner.sign();
        return signedData;
    }

    /**
     * Verify the data.
     *
     * @param data Original data
     * @param signatureData Signature data
     * @param pubKey Public key
     * @return true if the signature matches the data
     */
    private static synchronized boolean verifyBytes(byte[] data, byte[] signatureData,
                                                    PublicKey pubKey) throws GeneralSecurityException {
        Signature theSigner = Signature.getInstance(SIGNATURE_ALGORITHM);
        theSigner.initVerify(pubKey);
        theSigner.update(data);
        // Hashes the data the same way and checks the result against signatureData with the
        // certificate's public key.
        return theSigner.verify(signatureData);
    }


    /**
     * Plaintext must fit the block limit after GBK encoding, e.g. 245 bytes for a 2048-bit key.
     * Any failure is printed and null is returned.
     */
    public String encryptPublic(int id,String plaintext) {
        String ciphertext = null;
        try {
            PublicKey pk = loadPublicKey(id);
            System.out.println(pk.toString());
            byte[] textbuffer = encryptWithPublicKey(plaintext.getBytes("GBK"), pk);
            ciphertext = encoder.encode(textbuffer);
        } catch (Exception e) {
            System.out.println("公钥加密异常");
            e.printStackTrace();
        };
        return ciphertext;
    }

    /**
     * The output can be read back only through decryptPublic on the same id.
     */
    public String encryptPrivate(int id,String plaintext) {
        String privatetext = null;
        try {
            PrivateKey pk = loadPrivateKey(id);
            byte[] textbuffer = encryptWithPrivateKey(plaintext.getBytes("GBK"), pk);
            privatetext = encoder.encode(textbuffer);
        } catch (Exception e) {
            System.out.println("私钥加密异常");
            e.printStackTrace();
        };
        return privatetext;
    }

    /**
     * Decodes the Base64, decrypts with the certificate's key and rebuilds the text as GBK. A null
     * result means some step failed.
     */
    public String decryptPublic(int id,String ciphertext) {
        String plaintext = null;
        byte[] textbuffer;
        try {
            PublicKey pk = loadPublicKey(id);
            textbuffer = decoder.decode(ciphertext);
            textbuffer = decryptWithPublicKey(textbuffer, pk);
            plaintext = new String(textbuffer, "GBK");
        } catch (Exception e) {
            System.out.println("RSA公钥解密异常");
            e.printStackTrace();
        };
        return plaintext;
    }

    /**
     * Reverses encryptPublic for the same id, with the same null-on-failure rule.
     */
    public String decryptPrivate(int id,String ciphertext) {
        String plaintext = null;
        byte[] textbuffer;
        try {
            PrivateKey pk = loadPrivateKey(id);
            textbuffer = decoder.decode(ciphertext);
            textbuffer = decryptWithPrivateKey(textbuffer, pk);
            plaintext = new String(textbuffer, "GBK");
        } catch (Exception e) {
            System.out.println("RSA私钥解密异常");
            e.printStackTrace();
        };
        return plaintext;
    }

    /**
     * Signs the GBK bytes and uses encodeBuffer rather than encode; verifyPublic reads the result
     * back through decoder.decode.
     */
    public String signPrivate(int id,String plaintext) {
        String signature = null;
        byte[] textbuffer;
        try {
            PrivateKey pk = loadPrivateKey(id);
            textbuffer = signBytes(plaintext.getBytes("GBK"), pk);
            signature = encoder.encodeBuffer(textbuffer);
        } catch (Exception e) {
            System.out.println("RSA私钥签名异常");
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * False covers both a signature that does not match and any failure, such as an unregistered
     * id or bad Base64, so callers cannot tell the two apart.
     */
    public boolean verifyPublic(int id,String plaintext,String signature) {
        boolean verifified = false;
        try {
            PublicKey pk = loadPublicKey(id);
            verifified = verifyBytes(plaintext.getBytes("GBK"), decoder.decode(signature), pk);
        } catch (Exception e) {
            System.out.println("RSA公钥验签异常");
            e.printStackTrace();
        }
        return verifified;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it affect later loads.
     */
    public Map getKeyEntries() {
        return keyEntries;
    }

    /**
     * Registers the given streams under the fixed id 2 on every call, so each call re-reads both
     * streams and drops keys cached by earlier calls.
     */
    public static String encryptWithStreams(DataInputStream publickeyfile,DataInputStream privatekeyfile, String plaintext) {
        RsaCipher rsacipher = RsaCipher.getInstance();
        rsacipher.register(2, publickeyfile, privatekeyfile);
        String ciphertext = rsacipher.encryptPublic(2, plaintext);
        System.out.println("公钥加密密文："+ciphertext);
        return ciphertext;
    }

    /**
     * Needs id 2 to be registered first, e.g. by encryptWithStreams, and otherwise returns null.
     * It decrypts with the public key, so it recovers only private-key output, not the output of
     * encryptWithStreams.
     */
    public static String decryptDefault(String ciphertext) {

        RsaCipher rsacipher = RsaCipher.getInstance();
        String plaintext = rsacipher.decryptPublic(2, ciphertext);
        return plaintext;
    }

    /**
     * Runs each pairing on id 1, which must be registered beforehand or every line prints null or
     * false. The nested calls are round trips; for example, decryptPrivate of encryptPublic should
     * print the original text.
     */
    public static void runDemo(String[] args) {
        RsaCipher rsacipher = RsaCipher.getInstance();

        try {
            System.out.println("公钥验签："+rsacipher.verifyPublic(1, "6057201302184", "SifYwpgeqcrFPOXTer6x00Eni76SR/GI1cN2dqOSnt9HypKq7Ur/Vk44Cd5S8fBvpWyB3Vcp1NQwOYcWH6GsjDTE+kd/+SQFITJT87lvT+HufXwFZV4+VyjC4uTefomG4FvQlCyPFGcZd23gUFVA4VpGOhRDF+jRV3cEiq1uaWwOtAJRwnIGFdlKdt08AsUnlp/DRNLdiSJutELnitwVoUEI7x4Hl3cmoxUwJzzj9UmOjbwi1MTepe2vcxLnnl7niHOFW7Kbi8hnk4N35AgIzz5RlAoRb4cYizhuuhgoeDbIZwShOZDmZz3kqNndCiauLELorQ/KtxS9Kadbz4BAas=="));

            System.out.println("公钥加密原文："+"6057201302184");
            System.out.println("公钥加密密文："+rsacipher.encryptPublic(1, "6057201302184"));
            System.out.println("私钥解密明文："+rsacipher.decryptPrivate(1, rsacipher.encryptPublic(1, "6057201302184")));

            System.out.println("私钥加密密文："+rsacipher.encryptPrivate(1, "6057201302184"));
            System.out.println("公钥解密明文："+rsacipher.decryptPublic(1, rsacipher.encryptPrivate(1, "6057201302184")));

            System.out.println("私钥签名："+rsacipher.signPrivate(1, "6057201302184"));
            System.out.println("公钥验签："+rsacipher.verifyPublic(1, "6057201302184", rsacipher.signPrivate(1, "6057201302184")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the signature against the certificate registered under id 2, returning false if none
     * is registered.
     */
    public static boolean verifySignature(String plaintext, String signature) {
        RsaCipher rsacipher = RsaCipher.getInstance();
        boolean verified = rsacipher.verifyPublic(2, plaintext, signature);
        System.out.println("公钥验签："+verified);
        return verified;
    }

}
