// Stand-in for com.kingrid.dq.DQHelper, the Kingrid "DQ" trusted execution environment (a device reached
// through the vendor's native library). One TEE device kept in memory: applications with their admin and
// user PINs and retry counters, containers with an SM2 signing key pair and a certificate the device
// issues for it. Digests (SM3), random numbers, signatures and verification are computed for real with
// BouncyCastle. Codes are those of GM/T 0016 (SKF). Handles go out as 4 bytes, low byte first (TeeManager
// reads them with ByteUtil.highFronByteToLong); lengths and counts go out high byte first.
package com.kingrid.dq;

import com.almetix.tee.entity.DeviceInfo;
import com.almetix.tee.entity.Version;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DQHelper {

    public static final int SAR_OK = 0;
    public static final int SAR_FILEERR = 0x0A000004;
    public static final int SAR_INVALIDHANDLEERR = 0x0A000005;
    public static final int SAR_INVALIDPARAMERR = 0x0A000006;
    public static final int SAR_NAMELENERR = 0x0A000009;
    public static final int SAR_NOTINITIALIZEERR = 0x0A00000C;
    public static final int SAR_INDATAERR = 0x0A000011;
    public static final int SAR_HASHNOTEQUALERR = 0x0A00001A;
    public static final int SAR_KEYNOTFOUNTERR = 0x0A00001B;
    public static final int SAR_CERTNOTFOUNTERR = 0x0A00001C;
    public static final int SAR_BUFFER_TOO_SMALL = 0x0A000020;
    public static final int SAR_PIN_INCORRECT = 0x0A000024;
    public static final int SAR_PIN_LOCKED = 0x0A000025;
    public static final int SAR_USER_TYPE_INVALID = 0x0A00002A;
    public static final int SAR_APPLICATION_EXISTS = 0x0A00002C;
    public static final int SAR_USER_NOT_LOGGED_IN = 0x0A00002D;
    public static final int SAR_APPLICATION_NOT_EXISTS = 0x0A00002E;
    public static final int SAR_FILE_ALREADY_EXIST = 0x0A00002F;
    public static final int SAR_FILE_NOT_EXIST = 0x0A000031;

    /** The one TEE device this stand-in holds. */
    public static final String DEVICE_NAME = "DQ-TEE";
    private static final int ADMIN = 0x0001, USER = 0x0010;
    private static final int TOTAL_SPACE = 64 * 1024;
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN(), SM2.getH());

    private final SecureRandom random = new SecureRandom();
    private final String teeId = String.format("KGDQ%032X", new BigInteger(128, random));
    private final Map<String, App> apps = new LinkedHashMap<>();
    private final Map<Long, Object> handles = new HashMap<>();
    private long nextHandle = 1;
    private boolean initialised;
    private String registration;

    private static final class Pin {
        final String value;
        final int max;
        int left;

        Pin(String value, int max) {
            this.value = value;
            this.max = max;
            this.left = max;
        }
    }

    private static final class App {
        final String name;
        final Pin admin, user;
        final Map<String, Container> containers = new LinkedHashMap<>();
        boolean loggedIn;

        App(String name, Pin admin, Pin user) {
            this.name = name;
            this.admin = admin;
            this.user = user;
        }
    }

    private static final class Container {
        final App app;
        final String name;
        AsymmetricCipherKeyPair signKey;
        byte[] signCert;

        Container(App app, String name) {
            this.app = app;
            this.name = name;
        }
    }

    private static final class Device { }

    private static final class Hash {
        final SM3Digest digest = new SM3Digest();
    }

    public int teeInit(String path) {
        if (path == null || !new File(path).isFile()) {
            return SAR_FILEERR;
        }
        initialised = true;
        return SAR_OK;
    }

    public String getTeeId() {
        return teeId;
    }

    /** Takes the registration server's answer: "teeId:regNo:hex SM3 of teeId:regNo". */
    public int importTeeInfo(String info) {
        String[] parts = info.split(":");
        if (parts.length != 3 || !teeId.equals(parts[0])) {
            return SAR_INDATAERR;
        }
        byte[] expected = sm3((parts[0] + ":" + parts[1]).getBytes(StandardCharsets.UTF_8));
        if (!Hex.toHexString(expected).equalsIgnoreCase(parts[2])) {
            return SAR_HASHNOTEQUALERR;
        }
        registration = parts[1];
        return SAR_OK;
    }

    public int enumDev(boolean bPresent, byte[] szNameList, byte[] pulSize) {
        if (!initialised) {
            return SAR_NOTINITIALIZEERR;
        }
        return nameList(new String[]{DEVICE_NAME}, szNameList, pulSize);
    }

    public int connectDev(String szName, byte[] phDev) {
        if (!initialised) {
            return SAR_NOTINITIALIZEERR;
        }
        if (!DEVICE_NAME.equals(szName)) {
            return SAR_INVALIDPARAMERR;
        }
        return newHandle(new Device(), phDev);
    }

    public int disConnectDev(long hDev) {
        if (!(handles.get(hDev) instanceof Device)) {
            return SAR_INVALIDHANDLEERR;
        }
        handles.values().removeIf(o -> !(o instanceof Device));
        handles.remove(hDev);
        return SAR_OK;
    }

    public int getDevInfo(long hDev, DeviceInfo info) {
        if (!(handles.get(hDev) instanceof Device)) {
            return SAR_INVALIDHANDLEERR;
        }
        int used = 0;
        for (App app : apps.values()) {
            for (Container c : app.containers.values()) {
                used += 256 + (c.signKey == null ? 0 : 96) + (c.signCert == null ? 0 : c.signCert.length);
            }
        }
        info.setVersion(new Version((byte) 1, (byte) 0));
        info.setManufacturer("Kingrid");
        info.setIssuer(registration == null ? "" : "registration " + registration);
        info.setLabel(DEVICE_NAME);
        info.setSerialNumber(teeId);
        info.setHwVersion(new Version((byte) 1, (byte) 0));
        info.setFirmwareVersion(new Version((byte) 1, (byte) 0));
        info.setAlgSymCap(0x00000400);   // SGD_SM4
        info.setAlgAsymCap(0x00020100);  // SGD_SM2_1
        info.setAlgHashCap(0x00000001);  // SGD_SM3
        info.setDevAuthAlgId(0x00000401);
        info.setTotalSpace(TOTAL_SPACE);
        info.setFreeSpace(TOTAL_SPACE - used);
        return SAR_OK;
    }

    public int genRandom(long hDev, byte[] pbRandom, int len) {
        if (!(handles.get(hDev) instanceof Device)) {
            return SAR_INVALIDHANDLEERR;
        }
        if (len < 0 || len > pbRandom.length) {
            return SAR_INVALIDPARAMERR;
        }
        byte[] r = new byte[len];
        random.nextBytes(r);
        System.arraycopy(r, 0, pbRandom, 0, len);
        return SAR_OK;
    }

    public int digestInit(long hDev, byte[] phHash) {
        if (!(handles.get(hDev) instanceof Device)) {
            return SAR_INVALIDHANDLEERR;
        }
        return newHandle(new Hash(), phHash);
    }

    /** SM3 of the data; hDev is a device handle or a hash handle from digestInit (which it consumes). */
    public int digest(long hDev, byte[] pbData, int ulDataLen, byte[] pbOutput, byte[] pulDataLen) {
        Object h = handles.get(hDev);
        if (!(h instanceof Device) && !(h instanceof Hash)) {
            return SAR_INVALIDHANDLEERR;
        }
        if (ulDataLen < 0 || ulDataLen > pbData.length) {
            return SAR_INVALIDPARAMERR;
        }
        putInt(32, pulDataLen);
        if (pbOutput.length < 32) {
            return SAR_BUFFER_TOO_SMALL;
        }
        SM3Digest d = h instanceof Hash ? ((Hash) h).digest : new SM3Digest();
        d.update(pbData, 0, ulDataLen);
        d.doFinal(pbOutput, 0);
        if (h instanceof Hash) {
            handles.remove(hDev);
        }
        return SAR_OK;
    }

    public int enumApplication(long hDev, byte[] szNameList, byte[] pulSize) {
        if (!(handles.get(hDev) instanceof Device)) {
            return SAR_INVALIDHANDLEERR;
        }
        return nameList(apps.keySet().toArray(new String[0]), szNameList, pulSize);
    }

    public int createApplication(long hDev, String szAppName, String szAdminPin, int adminRetry,
                                 String szUserPin, int userRetry, int createFileRights, byte[] phApplication) {
        if (!(handles.get(hDev) instanceof Device)) {
            return SAR_INVALIDHANDLEERR;
        }
        int bad = checkName(szAppName);
        if (bad != SAR_OK) {
            return bad;
        }
        if (szAdminPin == null || szAdminPin.isEmpty() || szUserPin == null || szUserPin.isEmpty()
                || adminRetry <= 0 || userRetry <= 0) {
            return SAR_INVALIDPARAMERR;
        }
        if (apps.containsKey(szAppName)) {
            return SAR_APPLICATION_EXISTS;
        }
        App app = new App(szAppName, new Pin(szAdminPin, adminRetry), new Pin(szUserPin, userRetry));
        apps.put(szAppName, app);
        return newHandle(app, phApplication);
    }

    public int openApplication(long hDev, String szAppName, byte[] phApplication) {
        if (!(handles.get(hDev) instanceof Device)) {
            return SAR_INVALIDHANDLEERR;
        }
        App app = apps.get(szAppName);
        if (app == null) {
            return SAR_APPLICATION_NOT_EXISTS;
        }
        return newHandle(app, phApplication);
    }

    public int deleteApplication(long hDev, String szAppName) {
        if (!(handles.get(hDev) instanceof Device)) {
            return SAR_INVALIDHANDLEERR;
        }
        App app = apps.remove(szAppName);
        if (app == null) {
            return SAR_APPLICATION_NOT_EXISTS;
        }
        handles.values().removeIf(o -> o == app || (o instanceof Container && ((Container) o).app == app));
        return SAR_OK;
    }

    public int closeApplication(long hApplication) {
        Object app = handles.get(hApplication);
        if (!(app instanceof App)) {
            return SAR_INVALIDHANDLEERR;
        }
        ((App) app).loggedIn = false;
        handles.remove(hApplication);
        return SAR_OK;
    }

    /** A wrong PIN takes one try off its counter; at zero the PIN is locked and even the right one fails. */
    public int verifyPIN(long hApplication, int ulPINType, String szPIN, byte[] pulRetryCount) {
        App app = handle(hApplication, App.class);
        if (app == null) {
            return SAR_INVALIDHANDLEERR;
        }
        Pin pin = ulPINType == ADMIN ? app.admin : ulPINType == USER ? app.user : null;
        if (pin == null) {
            return SAR_USER_TYPE_INVALID;
        }
        if (pin.left == 0) {
            putInt(0, pulRetryCount);
            return SAR_PIN_LOCKED;
        }
        if (!pin.value.equals(szPIN)) {
            pin.left--;
            putInt(pin.left, pulRetryCount);
            return pin.left == 0 ? SAR_PIN_LOCKED : SAR_PIN_INCORRECT;
        }
        pin.left = pin.max;
        app.loggedIn = true;
        putInt(pin.left, pulRetryCount);
        return SAR_OK;
    }

    public int enumContainer(long hApplication, byte[] szNameList, byte[] pulSize) {
        Object app = handles.get(hApplication);
        if (!(app instanceof App)) {
            return SAR_INVALIDHANDLEERR;
        }
        return nameList(((App) app).containers.keySet().toArray(new String[0]), szNameList, pulSize);
    }

    public int createContainer(long hApplication, String szContainerName, byte[] phContainer) {
        Object h = handles.get(hApplication);
        if (!(h instanceof App)) {
            return SAR_INVALIDHANDLEERR;
        }
        int bad = checkName(szContainerName);
        if (bad != SAR_OK) {
            return bad;
        }
        App app = (App) h;
        if (app.containers.containsKey(szContainerName)) {
            return SAR_FILE_ALREADY_EXIST;
        }
        Container c = new Container(app, szContainerName);
        app.containers.put(szContainerName, c);
        return newHandle(c, phContainer);
    }

    public int deleteContainer(long hApplication, String szContainerName) {
        Object h = handles.get(hApplication);
        if (!(h instanceof App)) {
            return SAR_INVALIDHANDLEERR;
        }
        Container c = ((App) h).containers.remove(szContainerName);
        if (c == null) {
            return SAR_FILE_NOT_EXIST;
        }
        handles.values().removeIf(o -> o == c);
        return SAR_OK;
    }

    public int closeContainer(int hContainer) {
        if (!(handles.get((long) hContainer) instanceof Container)) {
            return SAR_INVALIDHANDLEERR;
        }
        handles.remove((long) hContainer);
        return SAR_OK;
    }

    /** Makes the container's SM2 signing key pair and the certificate the device issues for it. */
    public int getECCKeyPair(long hContainer) {
        Container c = handle(hContainer, Container.class);
        if (c == null) {
            return SAR_INVALIDHANDLEERR;
        }
        if (!c.app.loggedIn) {
            return SAR_USER_NOT_LOGGED_IN;
        }
        ECKeyPairGenerator gen = new ECKeyPairGenerator();
        gen.init(new ECKeyGenerationParameters(DOMAIN, random));
        c.signKey = gen.generateKeyPair();
        c.signCert = issueCertificate(c);
        return SAR_OK;
    }

    /** 0 empty, 2 ECC (SKF container types). */
    public int getContainerType(long hContainer, byte[] pulContainerType) {
        Object h = handles.get(hContainer);
        if (!(h instanceof Container)) {
            return SAR_INVALIDHANDLEERR;
        }
        putInt(((Container) h).signKey == null ? 0 : 2, pulContainerType);
        return SAR_OK;
    }

    public int exportCertificate(long hContainer, boolean bSignFlag, byte[] pbCert, byte[] pulCertLen) {
        Object h = handles.get(hContainer);
        if (!(h instanceof Container)) {
            return SAR_INVALIDHANDLEERR;
        }
        byte[] cert = bSignFlag ? ((Container) h).signCert : null;
        if (cert == null) {
            return SAR_CERTNOTFOUNTERR;
        }
        return copyOut(cert, pbCert, pulCertLen);
    }

    /** ECCPUBLICKEYBLOB: bit length (4 bytes), X and Y each right-aligned in 64 bytes. */
    public int exportPublicKey(long hContainer, boolean bSignFlag, byte[] pbBlob, byte[] pulBlobLen) {
        Object h = handles.get(hContainer);
        if (!(h instanceof Container)) {
            return SAR_INVALIDHANDLEERR;
        }
        AsymmetricCipherKeyPair key = bSignFlag ? ((Container) h).signKey : null;
        if (key == null) {
            return SAR_KEYNOTFOUNTERR;
        }
        org.bouncycastle.math.ec.ECPoint q = ((ECPublicKeyParameters) key.getPublic()).getQ().normalize();
        byte[] blob = new byte[132];
        putInt(256, blob);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, q.getAffineXCoord().toBigInteger()), 0, blob, 36, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, q.getAffineYCoord().toBigInteger()), 0, blob, 100, 32);
        return copyOut(blob, pbBlob, pulBlobLen);
    }

    /** SM2 signature (r || s, 64 bytes) with the container's signing key; needs a verified PIN. */
    public int signData(long hContainer, byte[] pbData, int ulDataLen, byte[] pbSignature, byte[] pulSignLen) {
        Container c = handle(hContainer, Container.class);
        if (c == null) {
            return SAR_INVALIDHANDLEERR;
        }
        if (!c.app.loggedIn) {
            return SAR_USER_NOT_LOGGED_IN;
        }
        if (c.signKey == null) {
            return SAR_KEYNOTFOUNTERR;
        }
        if (pbData == null || ulDataLen < 0 || ulDataLen > pbData.length) {
            return SAR_INVALIDPARAMERR;
        }
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(true, new org.bouncycastle.crypto.params.ParametersWithRandom(
                    c.signKey.getPrivate(), random));
            signer.update(pbData, 0, ulDataLen);
            return copyOut(signer.generateSignature(), pbSignature, pulSignLen);
        } catch (org.bouncycastle.crypto.CryptoException e) {
            return SAR_INDATAERR;
        }
    }

    /** Checks an SM2 signature (r || s) against a public key given as an ECCPUBLICKEYBLOB. */
    public int verifySign(long hDev, byte[] pucPublicKey, byte[] pucData, byte[] pucSignature, int ulSignatureLen) {
        if (!(handles.get(hDev) instanceof Device)) {
            return SAR_INVALIDHANDLEERR;
        }
        if (pucPublicKey == null || pucPublicKey.length < 132 || pucData == null || pucSignature == null
                || ulSignatureLen != 64 || pucSignature.length < 64) {
            return SAR_INVALIDPARAMERR;
        }
        ECPublicKeyParameters pub;
        try {
            pub = new ECPublicKeyParameters(SM2.getCurve().createPoint(
                    new BigInteger(1, Arrays.copyOfRange(pucPublicKey, 36, 68)),
                    new BigInteger(1, Arrays.copyOfRange(pucPublicKey, 100, 132))), DOMAIN);
        } catch (IllegalArgumentException e) {
            return SAR_INDATAERR;
        }
        SM2Signer verifier = new SM2Signer(PlainDSAEncoding.INSTANCE);
        verifier.init(false, pub);
        verifier.update(pucData, 0, pucData.length);
        return verifier.verifySignature(Arrays.copyOf(pucSignature, 64)) ? SAR_OK : SAR_HASHNOTEQUALERR;
    }

    private byte[] issueCertificate(Container c) {
        try {
            AlgorithmIdentifier sm3WithSm2 = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
            org.bouncycastle.math.ec.ECPoint q = ((ECPublicKeyParameters) c.signKey.getPublic()).getQ();
            SubjectPublicKeyInfo spki = new SubjectPublicKeyInfo(
                    new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1),
                    q.getEncoded(false));
            V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
            tbs.setSerialNumber(new ASN1Integer(new BigInteger(64, random)));
            tbs.setIssuer(new X500Name("CN=" + DEVICE_NAME + ",SERIALNUMBER=" + teeId));
            tbs.setSubject(new X500Name("CN=" + c.name + ",OU=" + c.app.name));
            long now = System.currentTimeMillis();
            tbs.setStartDate(new Time(new Date(now)));
            tbs.setEndDate(new Time(new Date(now + 365L * 24 * 3600 * 1000)));
            tbs.setSignature(sm3WithSm2);
            tbs.setSubjectPublicKeyInfo(spki);
            TBSCertificate tbsCert = tbs.generateTBSCertificate();
            SM2Signer signer = new SM2Signer(StandardDSAEncoding.INSTANCE);
            signer.init(true, new org.bouncycastle.crypto.params.ParametersWithRandom(
                    (ECPrivateKeyParameters) c.signKey.getPrivate(), random));
            byte[] tbsDer = tbsCert.getEncoded("DER");
            signer.update(tbsDer, 0, tbsDer.length);
            ASN1EncodableVector v = new ASN1EncodableVector();
            v.add(tbsCert);
            v.add(sm3WithSm2);
            v.add(new DERBitString(signer.generateSignature()));
            return new DERSequence(v).getEncoded("DER");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> T handle(long h, Class<T> type) {
        Object target = handles.get(h);
        return type.isInstance(target) ? type.cast(target) : null;
    }

    private int newHandle(Object target, byte[] out) {
        long h = nextHandle++;
        handles.put(h, target);
        for (int i = 0; i < 4 && i < out.length; i++) {
            out[i] = (byte) (h >> (8 * i));
        }
        return SAR_OK;
    }

    /** Names, each ended by a NUL, then one more NUL; pulSize carries the capacity in, the length out. */
    private static int nameList(String[] names, byte[] szNameList, byte[] pulSize) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append(n).append('\0');
        }
        sb.append('\0');
        byte[] bytes = sb.toString().getBytes(StandardCharsets.UTF_8);
        int capacity = new BigInteger(1, pulSize).intValue();
        putInt(bytes.length, pulSize);
        if (bytes.length > Math.min(capacity, szNameList.length)) {
            return SAR_BUFFER_TOO_SMALL;
        }
        System.arraycopy(bytes, 0, szNameList, 0, bytes.length);
        return SAR_OK;
    }

    private static int copyOut(byte[] value, byte[] out, byte[] outLen) {
        putInt(value.length, outLen);
        if (out.length < value.length) {
            return SAR_BUFFER_TOO_SMALL;
        }
        System.arraycopy(value, 0, out, 0, value.length);
        return SAR_OK;
    }

    private static int checkName(String name) {
        if (name == null || name.isEmpty()) {
            return SAR_INVALIDPARAMERR;
        }
        return name.getBytes(StandardCharsets.UTF_8).length > 32 ? SAR_NAMELENERR : SAR_OK;
    }

    private static byte[] sm3(byte[] data) {
        SM3Digest d = new SM3Digest();
        d.update(data, 0, data.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    private static void putInt(int value, byte[] out) {
        for (int i = 0; i < 4; i++) {
            out[i] = (byte) (value >> (24 - 8 * i));
        }
    }
}
