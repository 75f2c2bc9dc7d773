// Stand-in for the K5 BLE token itself (a device): what sits behind the GATT link, answering the APDUs
// SKF_BleCMDPackerService packs. It keeps its applications (issued with an admin and a user PIN), PIN retry
// counters, containers with RSA or SM2 key pairs and certificates, files, symmetric keys and a digest in
// memory, and computes random numbers, digests, signatures, verification and encryption for real with
// BouncyCastle. Packets framed as BleMessageStack frames them come in through onWrite; the reply's
// packets come back. A version-1 token: APDUs in clear (opcodes 0x00 and 0x80), opcode 0xFF echoed.
package com.talbevel.mtoken.k5.token;

import static com.talbevel.mtoken.k5.skf.ndk.SKF_BleCMDPackerService.*;

import com.talbevel.mtoken.k5.skf.ndk.SKF_BleCMDPackerService.Fields;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reassembles written packets into one message once the length in its 3-byte header is met, then
 * answers it. Opcode 0xFF gets the body echoed, and 0x00 or 0x80 gets the body run as an APDU. The
 * APDU is length-checked, dispatched on its instruction byte to the PIN, file, container, key or
 * symmetric handlers, and its status word appended. The reply is framed the same way and split
 * into 20-byte packets. Apps, containers and symmetric keys share one handle map whose counter
 * starts at 1 and is never reset. The digest is also shared, and the random from GEN_RANDOM is
 * consumed as the challenge of the next PIN check.
 */
public class K5Token {

    public static final int SW_OK = 0x9000, SW_MORE = 0x6A9E, SW_WRONG_LENGTH = 0x6700,
            SW_NOT_LOGGED_IN = 0x6982, SW_BLOCKED = 0x6983, SW_NO_RANDOM = 0x6985, SW_WRONG_DATA = 0x6A80,
            SW_NOT_FOUND = 0x6A82, SW_NO_SPACE = 0x6A84, SW_BAD_HANDLE = 0x6A86, SW_NO_KEY = 0x6A88,
            SW_EXISTS = 0x6A89, SW_UNSUPPORTED = 0x6D00, SW_BAD_CLASS = 0x6E00;
    private static final int PACKET = 20, CERT_BLOCK = 512, FILE_SPACE = 32 * 1024;
    private static final int ADMIN = 0, USER = 1, RSA = 1, ECC = 2;
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN(), SM2.getH());
    private static final byte[] DEFAULT_ID = "1234567812345678".getBytes(StandardCharsets.US_ASCII);

    private final SecureRandom random = new SecureRandom();
    private final String address;
    private final String serial;
    private volatile String name;
    /** What the LED was told: 0 off, 1 on, 2 blinking every ledInterval ms. */
    public volatile int ledState, ledInterval;
    private final Map<String, App> apps = new LinkedHashMap<>();
    private final Map<Integer, Object> handles = new HashMap<>();
    private int nextHandle = 1;
    private byte[] lastRandom;
    private Digest digest;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    private static final class Pin {
        final byte[] issued;
        byte[] value;
        final int max;
        int left;

        Pin(String pin, int max) {
            issued = value = pin.getBytes(StandardCharsets.UTF_8);
            this.max = left = max;
        }
    }

    private static final class App {
        final Pin admin, user;
        boolean adminIn, userIn;
        final Map<String, Container> containers = new LinkedHashMap<>();
        final Map<String, FileEntry> files = new LinkedHashMap<>();

        App(Pin admin, Pin user) {
            this.admin = admin;
            this.user = user;
        }

        boolean loggedIn() {
            return adminIn || userIn;
        }
    }

    private static final class Container {
        final App app;
        int type;
        final AsymmetricCipherKeyPair[] keys = new AsymmetricCipherKeyPair[2]; // [0] encryption, [1] signing
        final byte[][] certs = new byte[2][];
        final int[] exported = new int[2];
        ByteArrayOutputStream importing;
        int importLength;

        Container(App app) {
            this.app = app;
        }
    }

    private static final class FileEntry {
        final int rights;
        final byte[] data;

        FileEntry(int size, int rights) {
            this.data = new byte[size];
            this.rights = rights;
        }
    }

    private static final class SymKey {
        final App app;
        final int alg;
        final byte[] key;
        BufferedBlockCipher cipher;

        SymKey(App app, int alg, byte[] key) {
            this.app = app;
            this.alg = alg;
            this.key = key;
        }
    }

    /** A token advertising as name from address, issued with one application and its two PINs. */
    public K5Token(String name, String address, String appName, String adminPin, String userPin, int retries) {
        this.name = name;
        this.address = address;
        this.serial = org.bouncycastle.util.encoders.Hex.toHexString(
                sm3(address.getBytes(StandardCharsets.US_ASCII)), 0, 8).toUpperCase();
        apps.put(appName, new App(new Pin(adminPin, retries), new Pin(userPin, retries)));
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** One packet the phone wrote; the packets of the reply once a whole message is in, else none. */
    public synchronized List<byte[]> onWrite(byte[] packet) {
        incoming.write(packet, 0, packet.length);
        byte[] got = incoming.toByteArray();
        List<byte[]> out = new ArrayList<>();
        if (got.length < 3 || got.length < ((got[1] & 0xFF) << 8 | (got[2] & 0xFF)) + 3) {
            return out;
        }
        incoming.reset();
        int op = got[0] & 0xFF;
        byte[] message = Arrays.copyOfRange(got, 3, got.length);
        byte[] reply = op == 0xFF ? message : op == 0x00 || op == 0x80 ? apdu(message) : sw(null, SW_BAD_CLASS);
        byte[] frame = Arrays.concatenate(new byte[]{(byte) op, (byte) (reply.length >> 8), (byte) reply.length},
                reply);
        for (int i = 0; i < frame.length; i += PACKET) {
            out.add(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + PACKET)));
        }
        return out;
    }

    private static byte[] sw(byte[] data, int sw) {
        return Arrays.concatenate(data == null ? new byte[0] : data, new byte[]{(byte) (sw >> 8), (byte) sw});
    }

    private byte[] apdu(byte[] a) {
        if (a.length < 7 || a.length != 7 + ((a[5] & 0xFF) << 8 | (a[6] & 0xFF))) {
            return sw(null, SW_WRONG_LENGTH);
        }
        Fields in = new Fields(a, 7, a.length);
        Fields out = new Fields();
        try {
            int sw = command(a[1] & 0xFF, in, out);
            return sw(sw == SW_OK || sw == SW_MORE ? out.toByteArray() : null, sw);
        } catch (IndexOutOfBoundsException e) {
            return sw(null, SW_WRONG_LENGTH);
        } catch (InvalidCipherTextException | IllegalArgumentException | IllegalStateException | IOException e) {
            return sw(null, SW_WRONG_DATA);
        }
    }

    private int command(int ins, Fields in, Fields out) throws InvalidCipherTextException, IOException {
        switch (ins) {
            case INS_GET_DEV_INFO:
                out.put(serial.getBytes(StandardCharsets.US_ASCII)).put("K5-HW-1.0".getBytes(StandardCharsets.US_ASCII))
                        .put(1);
                return SW_OK;
            case INS_SET_LABEL: {
                byte[] label = in.getBytes();
                if (label.length == 0 || label.length > 32) {
                    return SW_WRONG_DATA;
                }
                name = new String(label, StandardCharsets.UTF_8);
                return SW_OK;
            }
            case INS_LED: {
                int state = in.getInt(), interval = in.getInt();
                if (state < 0 || state > 2 || interval < 0) {
                    return SW_WRONG_DATA;
                }
                ledState = state;
                ledInterval = interval;
                return SW_OK;
            }
            case INS_GEN_RANDOM: {
                int len = in.getInt();
                if (len <= 0 || len > 256) {
                    return SW_WRONG_LENGTH;
                }
                lastRandom = new byte[len];
                random.nextBytes(lastRandom);
                out.put(lastRandom);
                return SW_OK;
            }
            case INS_OPEN_APP: {
                App app = apps.get(new String(in.getBytes(), StandardCharsets.UTF_8));
                if (app == null) {
                    return SW_NOT_FOUND;
                }
                out.put(newHandle(app));
                return SW_OK;
            }
            case INS_VERIFY_PIN:
            case INS_CHANGE_PIN:
            case INS_UNBLOCK_PIN:
                return pin(ins, in, out);
            case INS_PIN_INFO: {
                App app = handle(in.getInt(), App.class);
                int type = in.getInt();
                if (app == null || (type != ADMIN && type != USER)) {
                    return app == null ? SW_BAD_HANDLE : SW_WRONG_DATA;
                }
                Pin pin = type == ADMIN ? app.admin : app.user;
                out.put(pin.max).put(pin.left).put(java.util.Arrays.equals(pin.value, pin.issued) ? 1 : 0);
                return SW_OK;
            }
            case INS_CLEAR_SECURE: {
                App app = handle(in.getInt(), App.class);
                if (app == null) {
                    return SW_BAD_HANDLE;
                }
                app.adminIn = app.userIn = false;
                return SW_OK;
            }
            case INS_CREATE_FILE:
            case INS_DELETE_FILE:
            case INS_ENUM_FILES:
            case INS_FILE_INFO:
            case INS_READ_FILE:
            case INS_WRITE_FILE:
                return file(ins, in, out);
            case INS_CREATE_CONTAINER:
            case INS_DELETE_CONTAINER:
            case INS_OPEN_CONTAINER:
            case INS_ENUM_CONTAINERS:
            case INS_CONTAINER_TYPE:
                return container(ins, in, out);
            case INS_CLOSE_CONTAINER: {
                int h = in.getInt();
                return handles.remove(h) instanceof Container ? SW_OK : SW_BAD_HANDLE;
            }
            case INS_DIGEST_INIT: {
                int alg = in.getInt();
                digest = alg == SGD_SM3 ? new SM3Digest() : alg == SGD_SHA1 ? new SHA1Digest()
                        : alg == SGD_SHA256 ? new SHA256Digest() : null;
                return digest == null ? SW_WRONG_DATA : SW_OK;
            }
            case INS_DIGEST_UPDATE:
            case INS_DIGEST_FINAL: {
                byte[] data = in.getBytes();
                if (digest == null) {
                    return SW_NO_RANDOM;
                }
                digest.update(data, 0, data.length);
                if (ins == INS_DIGEST_FINAL) {
                    byte[] hash = new byte[digest.getDigestSize()];
                    digest.doFinal(hash, 0);
                    digest = null;
                    out.put(hash);
                }
                return SW_OK;
            }
            case INS_EXT_RSA_ENCRYPT: {
                RSAKeyParameters key = rsaPublic(in.getBytes());
                out.put(rsa(true, key, in.getBytes()));
                return SW_OK;
            }
            case INS_EXT_RSA_VERIFY: {
                RSAKeyParameters key = rsaPublic(in.getBytes());
                return rsaVerify(key, in.getBytes(), in.getBytes());
            }
            case INS_ECC_VERIFY: {
                ECPublicKeyParameters key = eccPublic(in.getBytes());
                return eccVerify(key, in.getBytes(), in.getBytes());
            }
            case INS_EXT_ECC_ENCRYPT: {
                ECPublicKeyParameters key = eccPublic(in.getBytes());
                byte[] data = in.getBytes();
                SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
                engine.init(true, new ParametersWithRandom(key, random));
                out.put(engine.processBlock(data, 0, data.length));
                return SW_OK;
            }
            case INS_SET_SYM_KEY:
            case INS_ENCRYPT_INIT:
            case INS_ENCRYPT_UPDATE:
            case INS_ENCRYPT_FINAL:
            case INS_DECRYPT_INIT:
            case INS_DECRYPT_UPDATE:
            case INS_DECRYPT_FINAL:
            case INS_DESTROY_KEY:
                return symmetric(ins, in, out);
            case INS_GEN_RSA:
            case INS_GEN_ECC:
            case INS_RSA_EXPORT:
            case INS_ECC_EXPORT:
            case INS_IMPORT_ECC:
            case INS_IMPORT_EXT_RSA:
            case INS_IMPORT_RSA:
            case INS_IMPORT_CERT:
            case INS_EXPORT_CERT:
            case INS_RSA_SIGN:
            case INS_RSA_VERIFY:
            case INS_RSA_ENCRYPT:
            case INS_RSA_DECRYPT:
            case INS_ECC_SIGN:
            case INS_ECC_DECRYPT:
                return key(ins, in, out);
            default: // device internal authentication and v2 session keys: not on a version-1 token
                return SW_UNSUPPORTED;
        }
    }

    private int pin(int ins, Fields in, Fields out) {
        App app = handle(in.getInt(), App.class);
        int type = ins == INS_UNBLOCK_PIN ? ADMIN : in.getInt();
        byte[] auth = in.getBytes();
        byte[] newPin = ins == INS_VERIFY_PIN ? null : in.getBytes();
        if (app == null) {
            return SW_BAD_HANDLE;
        }
        if (type != ADMIN && type != USER) {
            return SW_WRONG_DATA;
        }
        Pin pin = type == ADMIN ? app.admin : app.user;
        byte[] challenge = lastRandom;
        lastRandom = null; // a random number proves one PIN only
        if (pin.left == 0) {
            return SW_BLOCKED;
        }
        if (challenge == null) {
            return SW_NO_RANDOM;
        }
        if (!java.util.Arrays.equals(auth, pinAuth(pin.value, challenge))) {
            pin.left--;
            return pin.left == 0 ? SW_BLOCKED : 0x63C0 | Math.min(pin.left, 15);
        }
        pin.left = pin.max;
        if (newPin != null) {
            byte[] plain = sm4Decrypt(pinKey(pin.value), newPin);
            if (plain == null || plain.length == 0) {
                return SW_WRONG_DATA;
            }
            if (ins == INS_UNBLOCK_PIN) {
                app.user.value = plain;
                app.user.left = app.user.max;
            } else {
                pin.value = plain;
            }
        }
        if (ins == INS_VERIFY_PIN) {
            if (type == ADMIN) {
                app.adminIn = true;
            } else {
                app.userIn = true;
            }
        }
        out.put(pin.left);
        return SW_OK;
    }

    private int file(int ins, Fields in, Fields out) {
        App app = handle(in.getInt(), App.class);
        if (app == null) {
            return SW_BAD_HANDLE;
        }
        if (ins == INS_ENUM_FILES) {
            out.put(nameList(app.files.keySet()));
            return SW_OK;
        }
        String fileName = new String(in.getBytes(), StandardCharsets.UTF_8);
        FileEntry f = app.files.get(fileName);
        if (ins == INS_CREATE_FILE) {
            in.getInt(); // the file type: this token keeps one kind of file
            int size = in.getInt(), rights = in.getInt();
            int used = 0;
            for (FileEntry e : app.files.values()) {
                used += e.data.length;
            }
            if (!app.loggedIn() || f != null || fileName.isEmpty() || size <= 0 || used + size > FILE_SPACE) {
                return !app.loggedIn() ? SW_NOT_LOGGED_IN : f != null ? SW_EXISTS
                        : used + size > FILE_SPACE ? SW_NO_SPACE : SW_WRONG_DATA;
            }
            app.files.put(fileName, new FileEntry(size, rights));
            return SW_OK;
        }
        if (f == null) {
            return SW_NOT_FOUND;
        }
        switch (ins) {
            case INS_DELETE_FILE:
                if (!app.loggedIn()) {
                    return SW_NOT_LOGGED_IN;
                }
                app.files.remove(fileName);
                return SW_OK;
            case INS_FILE_INFO:
                out.put(f.data.length).put(f.rights).put(f.rights);
                return SW_OK;
            case INS_READ_FILE: {
                int offset = in.getInt(), size = in.getInt();
                if (!allowed(app, f.rights)) {
                    return SW_NOT_LOGGED_IN;
                }
                if (offset < 0 || size < 0 || offset > f.data.length) {
                    return SW_WRONG_DATA;
                }
                out.put(Arrays.copyOfRange(f.data, offset, Math.min(f.data.length, offset + size)));
                return SW_OK;
            }
            default: { // INS_WRITE_FILE
                int offset = in.getInt();
                byte[] data = in.getBytes();
                if (!allowed(app, f.rights)) {
                    return SW_NOT_LOGGED_IN;
                }
                if (offset < 0 || offset + data.length > f.data.length) {
                    return SW_NO_SPACE;
                }
                System.arraycopy(data, 0, f.data, offset, data.length);
                return SW_OK;
            }
        }
    }

    /** Rights: 0xFF anyone, 0x10 the user, 0x01 the admin (SECURE_*_ACCOUNT). */
    private static boolean allowed(App app, int rights) {
        return rights == 0xFF || ((rights & 0x10) != 0 && app.userIn) || ((rights & 0x01) != 0 && app.adminIn);
    }

    private int container(int ins, Fields in, Fields out) {
        App app = handle(in.getInt(), App.class);
        if (app == null) {
            return SW_BAD_HANDLE;
        }
        if (ins == INS_ENUM_CONTAINERS) {
            out.put(nameList(app.containers.keySet()));
            return SW_OK;
        }
        String containerName = new String(in.getBytes(), StandardCharsets.UTF_8);
        Container c = app.containers.get(containerName);
        switch (ins) {
            case INS_CREATE_CONTAINER:
                if (!app.loggedIn()) {
                    return SW_NOT_LOGGED_IN;
                }
                if (c != null) {
                    return SW_EXISTS;
                }
                if (containerName.isEmpty() || containerName.length() > 64) {
                    return SW_WRONG_DATA;
                }
                c = new Container(app);
                app.containers.put(containerName, c);
                out.put(newHandle(c));
                return SW_OK;
            case INS_DELETE_CONTAINER:
                if (!app.loggedIn()) {
                    return SW_NOT_LOGGED_IN;
                }
                if (app.containers.remove(containerName) == null) {
                    return SW_NOT_FOUND;
                }
                Container gone = c;
                handles.values().removeIf(o -> o == gone);
                return SW_OK;
            case INS_OPEN_CONTAINER:
                if (c == null) {
                    return SW_NOT_FOUND;
                }
                out.put(newHandle(c));
                return SW_OK;
            default: // INS_CONTAINER_TYPE
                if (c == null) {
                    return SW_NOT_FOUND;
                }
                out.put(c.type).put(c.keys[1] == null ? 0 : 1).put(c.keys[0] == null ? 0 : 1)
                        .put(bits(c.keys[1])).put(bits(c.keys[0]));
                return SW_OK;
        }
    }

    private int key(int ins, Fields in, Fields out) throws InvalidCipherTextException, IOException {
        App app = handle(in.getInt(), App.class);
        Container c = handle(in.getInt(), Container.class);
        if (app == null || c == null || c.app != app) {
            return SW_BAD_HANDLE;
        }
        int mode = ins == INS_ECC_SIGN ? in.getInt() : 0;
        int slot = ins == INS_IMPORT_ECC ? 0 : in.getInt() == 0 ? 0 : 1;
        AsymmetricCipherKeyPair key = c.keys[slot];
        boolean needsLogin = ins != INS_RSA_EXPORT && ins != INS_ECC_EXPORT && ins != INS_EXPORT_CERT
                && ins != INS_RSA_VERIFY && ins != INS_RSA_ENCRYPT;
        if (needsLogin && !app.loggedIn()) {
            return SW_NOT_LOGGED_IN;
        }
        switch (ins) {
            case INS_GEN_RSA:
            case INS_GEN_ECC: {
                int bits = in.getInt();
                int type = ins == INS_GEN_RSA ? RSA : ECC;
                if ((c.type != 0 && c.type != type) || (type == RSA ? bits != 1024 && bits != 2048 : bits != 256)) {
                    return SW_WRONG_DATA;
                }
                if (type == RSA) {
                    RSAKeyPairGenerator gen = new RSAKeyPairGenerator();
                    gen.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), random, bits, 80));
                    key = gen.generateKeyPair();
                } else {
                    ECKeyPairGenerator gen = new ECKeyPairGenerator();
                    gen.init(new ECKeyGenerationParameters(DOMAIN, random));
                    key = gen.generateKeyPair();
                }
                store(c, slot, type, key);
                out.put(blob(key));
                return SW_OK;
            }
            case INS_RSA_EXPORT:
            case INS_ECC_EXPORT:
                if (key == null || c.type != (ins == INS_RSA_EXPORT ? RSA : ECC)) {
                    return SW_NO_KEY;
                }
                out.put(blob(key));
                return SW_OK;
            case INS_IMPORT_ECC: {
                BigInteger d = new BigInteger(1, in.getBytes());
                if (c.type == RSA || d.signum() == 0 || d.compareTo(DOMAIN.getN()) >= 0) {
                    return SW_WRONG_DATA;
                }
                store(c, slot, ECC, new AsymmetricCipherKeyPair(
                        new ECPublicKeyParameters(DOMAIN.getG().multiply(d).normalize(), DOMAIN),
                        new ECPrivateKeyParameters(d, DOMAIN)));
                return SW_OK;
            }
            case INS_IMPORT_EXT_RSA:
            case INS_IMPORT_CERT: {
                byte[] whole = staged(c, in);
                if (whole == null) {
                    return c.importing == null && c.importLength < 0 ? SW_WRONG_DATA : SW_OK;
                }
                if (ins == INS_IMPORT_CERT) {
                    if (whole.length == 0 || whole[0] != 0x30) {
                        return SW_WRONG_DATA;
                    }
                    c.certs[slot] = whole;
                    return SW_OK;
                }
                return importRsa(c, slot, whole);
            }
            case INS_IMPORT_RSA: {
                byte[] wrapped = in.getBytes();
                int symAlg = in.getInt();
                byte[] encrypted = in.getBytes();
                if (c.keys[1] == null || c.type != RSA) {
                    return SW_NO_KEY;
                }
                byte[] sessionKey = rsa(false, c.keys[1].getPrivate(), wrapped);
                if (symAlg != 0x401 || sessionKey.length != 16) {
                    return SW_WRONG_DATA;
                }
                PaddedBufferedBlockCipher sm4 = new PaddedBufferedBlockCipher(new SM4Engine());
                sm4.init(false, new KeyParameter(sessionKey));
                return importRsa(c, slot, finish(sm4, encrypted));
            }
            case INS_EXPORT_CERT: {
                byte[] cert = c.certs[slot];
                if (cert == null) {
                    return SW_NOT_FOUND;
                }
                int from = c.exported[slot], to = Math.min(cert.length, from + CERT_BLOCK);
                out.put(Arrays.copyOfRange(cert, from, to));
                c.exported[slot] = to < cert.length ? to : 0;
                return to < cert.length ? SW_MORE : SW_OK;
            }
            case INS_RSA_SIGN:
            case INS_RSA_VERIFY:
            case INS_RSA_ENCRYPT:
            case INS_RSA_DECRYPT: {
                if (key == null || c.type != RSA) {
                    return SW_NO_KEY;
                }
                byte[] data = in.getBytes();
                if (ins == INS_RSA_VERIFY) {
                    return rsaVerify((RSAKeyParameters) key.getPublic(), data, in.getBytes());
                }
                out.put(ins == INS_RSA_SIGN ? rsa(true, key.getPrivate(), data)
                        : ins == INS_RSA_ENCRYPT ? rsa(true, key.getPublic(), data)
                        : rsa(false, key.getPrivate(), data));
                return SW_OK;
            }
            case INS_ECC_SIGN: {
                byte[] id = in.getBytes();
                byte[] data = in.getBytes();
                if (key == null || c.type != ECC) {
                    return SW_NO_KEY;
                }
                if (mode == 2 && data.length != 32) {
                    return SW_WRONG_LENGTH;
                }
                out.put(mode == 2 ? signE((ECPrivateKeyParameters) key.getPrivate(), new BigInteger(1, data))
                        : sm2Sign(key.getPrivate(), id.length == 0 ? DEFAULT_ID : id, data));
                return SW_OK;
            }
            default: { // INS_ECC_DECRYPT
                byte[] cipher = in.getBytes();
                if (key == null || c.type != ECC) {
                    return SW_NO_KEY;
                }
                SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
                engine.init(false, key.getPrivate());
                out.put(engine.processBlock(cipher, 0, cipher.length));
                return SW_OK;
            }
        }
    }

    /** Stages of a long import: 0 gives the length, 1 a block, 2 the last block (then the whole). */
    private static byte[] staged(Container c, Fields in) {
        int stage = in.getInt();
        if (stage == 0) {
            c.importLength = in.getInt();
            c.importing = c.importLength > 0 ? new ByteArrayOutputStream() : null;
            return null;
        }
        byte[] block = in.getBytes();
        if (c.importing == null || (stage != 1 && stage != 2)) {
            c.importLength = -1;
            return null;
        }
        c.importing.write(block, 0, block.length);
        if (stage == 1) {
            return null;
        }
        byte[] whole = c.importing.toByteArray();
        c.importing = null;
        if (whole.length != c.importLength) {
            c.importLength = -1;
            return null;
        }
        return whole;
    }

    private int importRsa(Container c, int slot, byte[] pkcs8) throws IOException {
        AsymmetricKeyParameter k = PrivateKeyFactory.createKey(pkcs8);
        if (!(k instanceof RSAPrivateCrtKeyParameters) || c.type == ECC) {
            return SW_WRONG_DATA;
        }
        RSAPrivateCrtKeyParameters p = (RSAPrivateCrtKeyParameters) k;
        store(c, slot, RSA, new AsymmetricCipherKeyPair(
                new RSAKeyParameters(false, p.getModulus(), p.getPublicExponent()), p));
        return SW_OK;
    }

    private static void store(Container c, int slot, int type, AsymmetricCipherKeyPair key) {
        c.type = type;
        c.keys[slot] = key;
        c.certs[slot] = null;
    }

    private int symmetric(int ins, Fields in, Fields out) throws InvalidCipherTextException {
        App app = handle(in.getInt(), App.class);
        if (app == null) {
            return SW_BAD_HANDLE;
        }
        if (ins == INS_SET_SYM_KEY) {
            in.getInt(); // the container: 65535 for a key of the application's own
            int alg = in.getInt();
            byte[] k = in.getBytes();
            if ((alg != 0x401 && alg != 0x402) || k.length != 16) {
                return SW_WRONG_DATA;
            }
            out.put(newHandle(new SymKey(app, alg, k)));
            return SW_OK;
        }
        int h = in.getInt();
        SymKey key = handle(h, SymKey.class);
        if (key == null || key.app != app) {
            return SW_BAD_HANDLE;
        }
        switch (ins) {
            case INS_DESTROY_KEY:
                handles.remove(h);
                return SW_OK;
            case INS_ENCRYPT_INIT:
            case INS_DECRYPT_INIT: {
                byte[] iv = in.getBytes();
                int padding = in.getInt();
                boolean cbc = key.alg == 0x402;
                if ((cbc && iv.length != 16) || (padding != 0 && padding != 1)) {
                    return SW_WRONG_DATA;
                }
                CipherParameters p = cbc ? new ParametersWithIV(new KeyParameter(key.key), iv)
                        : new KeyParameter(key.key);
                key.cipher = padding == 1
                        ? new PaddedBufferedBlockCipher(cbc ? new CBCBlockCipher(new SM4Engine()) : new SM4Engine())
                        : new BufferedBlockCipher(cbc ? new CBCBlockCipher(new SM4Engine()) : new SM4Engine());
                key.cipher.init(ins == INS_ENCRYPT_INIT, p);
                return SW_OK;
            }
            default: {
                byte[] data = in.getBytes();
                if (key.cipher == null) {
                    return SW_NO_RANDOM;
                }
                boolean last = ins == INS_ENCRYPT_FINAL || ins == INS_DECRYPT_FINAL;
                byte[] result;
                if (last) {
                    result = finish(key.cipher, data);
                    key.cipher = null;
                } else {
                    result = new byte[key.cipher.getUpdateOutputSize(data.length)];
                    result = Arrays.copyOf(result, key.cipher.processBytes(data, 0, data.length, result, 0));
                }
                out.put(result);
                return SW_OK;
            }
        }
    }

    private static byte[] finish(BufferedBlockCipher cipher, byte[] data) throws InvalidCipherTextException {
        byte[] result = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, result, 0);
        n += cipher.doFinal(result, n);
        return Arrays.copyOf(result, n);
    }

    // ---- keys and their blobs ----

    private static int bits(AsymmetricCipherKeyPair key) {
        return key == null ? 0 : key.getPublic() instanceof RSAKeyParameters
                ? ((RSAKeyParameters) key.getPublic()).getModulus().bitLength() : 256;
    }

    /** RSAPUBLICKEYBLOB (AlgID, BitLen, Modulus[256], PublicExponent[4]) or ECCPUBLICKEYBLOB (BitLen, X[64], Y[64]). */
    private static byte[] blob(AsymmetricCipherKeyPair key) {
        if (key.getPublic() instanceof RSAKeyParameters) {
            RSAKeyParameters k = (RSAKeyParameters) key.getPublic();
            byte[] b = new byte[268];
            le(0x00010000, b, 0);
            le(k.getModulus().bitLength(), b, 4);
            put(k.getModulus(), b, 8, 256);
            put(k.getExponent(), b, 264, 4);
            return b;
        }
        ECPoint q = ((ECPublicKeyParameters) key.getPublic()).getQ().normalize();
        byte[] b = new byte[132];
        le(256, b, 0);
        put(q.getAffineXCoord().toBigInteger(), b, 4, 64);
        put(q.getAffineYCoord().toBigInteger(), b, 68, 64);
        return b;
    }

    private static void le(int v, byte[] b, int at) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private static void put(BigInteger v, byte[] b, int at, int len) {
        byte[] u = BigIntegers.asUnsignedByteArray(v);
        System.arraycopy(u, 0, b, at + len - u.length, u.length);
    }

    private static RSAKeyParameters rsaPublic(byte[] blob) {
        if (blob.length < 268) {
            throw new IllegalArgumentException("RSA public key blob");
        }
        return new RSAKeyParameters(false, new BigInteger(1, Arrays.copyOfRange(blob, 8, 264)),
                new BigInteger(1, Arrays.copyOfRange(blob, 264, 268)));
    }

    private static ECPublicKeyParameters eccPublic(byte[] blob) {
        if (blob.length < 132) {
            throw new IllegalArgumentException("ECC public key blob");
        }
        return new ECPublicKeyParameters(SM2.getCurve().createPoint(
                new BigInteger(1, Arrays.copyOfRange(blob, 4, 68)),
                new BigInteger(1, Arrays.copyOfRange(blob, 68, 132))), DOMAIN);
    }

    /** PKCS#1 v1.5: with a private key to encrypt, a signature (type 1); else encryption (type 2). */
    private static byte[] rsa(boolean encrypt, CipherParameters key, byte[] data) throws InvalidCipherTextException {
        AsymmetricBlockCipher c = new PKCS1Encoding(new RSAEngine());
        c.init(encrypt, key);
        return c.processBlock(data, 0, data.length);
    }

    private static int rsaVerify(RSAKeyParameters key, byte[] digestInfo, byte[] signature) {
        try {
            return java.util.Arrays.equals(rsa(false, key, signature), digestInfo) ? SW_OK : SW_WRONG_DATA;
        } catch (InvalidCipherTextException e) {
            return SW_WRONG_DATA;
        }
    }

    private byte[] sm2Sign(CipherParameters key, byte[] id, byte[] data) {
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(true, new ParametersWithID(new ParametersWithRandom(key, random), id));
            signer.update(data, 0, data.length);
            return signer.generateSignature();
        } catch (org.bouncycastle.crypto.CryptoException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SM2 signature (r || s) of a given 32-byte value e (GM/T 0003.2, 6.1 from step A3). */
    private byte[] signE(ECPrivateKeyParameters key, BigInteger e) {
        BigInteger n = DOMAIN.getN(), d = key.getD(), r, s;
        do {
            BigInteger k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), random);
            r = e.add(DOMAIN.getG().multiply(k).normalize().getAffineXCoord().toBigInteger()).mod(n);
            s = r.signum() == 0 || r.add(k).equals(n) ? BigInteger.ZERO
                    : d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
        } while (s.signum() == 0);
        return Arrays.concatenate(BigIntegers.asUnsignedByteArray(32, r), BigIntegers.asUnsignedByteArray(32, s));
    }

    /** 32 bytes of data are taken as the value signed (as ECC signing does), other data is hashed with Z. */
    private static int eccVerify(ECPublicKeyParameters key, byte[] data, byte[] signature) {
        if (signature.length != 64) {
            return SW_WRONG_LENGTH;
        }
        if (data.length != 32) {
            SM2Signer verifier = new SM2Signer(PlainDSAEncoding.INSTANCE);
            verifier.init(false, new ParametersWithID(key, DEFAULT_ID));
            verifier.update(data, 0, data.length);
            return verifier.verifySignature(signature) ? SW_OK : SW_WRONG_DATA;
        }
        BigInteger n = DOMAIN.getN();
        BigInteger r = new BigInteger(1, Arrays.copyOf(signature, 32));
        BigInteger s = new BigInteger(1, Arrays.copyOfRange(signature, 32, 64));
        BigInteger t = r.add(s).mod(n);
        if (r.signum() == 0 || r.compareTo(n) >= 0 || s.signum() == 0 || s.compareTo(n) >= 0 || t.signum() == 0) {
            return SW_WRONG_DATA;
        }
        ECPoint p = DOMAIN.getG().multiply(s).add(key.getQ().multiply(t)).normalize();
        return new BigInteger(1, data).add(p.getAffineXCoord().toBigInteger()).mod(n).equals(r)
                ? SW_OK : SW_WRONG_DATA;
    }

    // ---- handles and lists ----

    private int newHandle(Object target) {
        int h = nextHandle++;
        handles.put(h, target);
        return h;
    }

    private <T> T handle(int h, Class<T> type) {
        Object target = handles.get(h);
        return type.isInstance(target) ? type.cast(target) : null;
    }

    /** Names each ended by one zero byte. */
    private static byte[] nameList(Iterable<String> names) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (String n : names) {
            byte[] bytes = n.getBytes(StandardCharsets.UTF_8);
            b.write(bytes, 0, bytes.length);
            b.write(0);
        }
        return b.toByteArray();
    }
}
