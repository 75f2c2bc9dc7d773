/*
 * Exercises the TeeManager facade end to end under Robolectric, comparing result codes with
 * DQHelper constants. Each test gets a fresh singleton, then builds state through the helpers in a
 * fixed order: teeInit on a config file, connectDev for a device handle, createApplication for an
 * application handle and, for key work, createContainer, an admin-PIN login and key-pair
 * generation. A handle returned by one call feeds the next, and after closing or deleting a parent
 * its handles fail with SAR_INVALIDHANDLEERR. Each result object carries a result code plus a
 * handle, name list, count, device info or a byte buffer with its length.
 */
package com.almetix.tee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.almetix.tee.entity.CertResult;
import com.almetix.tee.entity.DeviceInfo;
import com.almetix.tee.entity.EnumResult;
import com.almetix.tee.entity.PhandleResult;
import com.almetix.tee.entity.PinResult;
import com.kingrid.dq.DQHelper;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TeeManagerTest {

    private TeeManager tee;

    @Before
    public void setUp() throws Exception {
        // With the singleton cleared, getInstance builds a new manager, so applications,
        // containers and PIN counts from earlier tests do not carry over; the empty-device check
        // in getDevInfo relies on this.
        TeeManager.instance = null;
        tee = TeeManager.getInstance();
    }

    private long device() throws Exception {
        // teeInit answers SAR_FILEERR for a path that does not exist, so the config file in the
        // app's files directory is created first if it is absent.
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tee.cfg");
        assertTrue(config.isFile() || config.createNewFile());
        // Later calls need teeInit; before it, enumDev answers SAR_NOTINITIALIZEERR.
        assertEquals(0, tee.teeInit(config.getPath()).getResultCode());
        // Only DQHelper.DEVICE_NAME connects; another name gives SAR_INVALIDPARAMERR.
        return tee.connectDev(DQHelper.DEVICE_NAME).getHandle();
    }

    private long app(long dev) {
        // The admin PIN allows 3 tries and the user PIN 5; the retry test counts down from the 3.
        PhandleResult app = tee.createApplication(dev, "wallet", "admin-pin", 3, "user-pin", 5,
                TeeManager.SECURE_ANYONE_ACCOUNT);
        assertEquals(0, app.getResultCode());
        return app.getHandle();
    }

    /** A container holding an SM2 key pair, its application logged in with the admin PIN. */
    private long keyContainer(long app) {
        long container = tee.createContainer(app, "sign").getHandle();
        // getECCKeyPair answers SAR_USER_NOT_LOGGED_IN until the admin PIN is verified, so the
        // login has to come before key generation.
        assertEquals(0, tee.verifyPin(app, "admin-pin").getResultCode());
        assertEquals(0, tee.getECCKeyPair(container).getResultCode());
        return container;
    }

    @Test
    public void teeInitNeedsTheFileItIsGivenAndEnumDevNeedsTeeInit() {
        // Runs before device(), so this fresh manager has had no teeInit.
        assertEquals(DQHelper.SAR_NOTINITIALIZEERR, tee.enumDev(true, 64).getResultCode());
        assertEquals(DQHelper.SAR_FILEERR, tee.teeInit("/no/such/tee.cfg").getResultCode());
    }

    @Test
    public void enumDevListsTheDeviceOrAsksForABiggerBuffer() throws Exception {
        device();
        EnumResult devices = tee.enumDev(true, 64);
        assertEquals(0, devices.getResultCode());
        assertEquals(Collections.singletonList(DQHelper.DEVICE_NAME), devices.getNameList());

        // A size of 4 cannot hold the list: the code is SAR_BUFFER_TOO_SMALL, no names come back
        // and pulSize reports the size needed.
        EnumResult tooSmall = tee.enumDev(true, 4);
        assertEquals(DQHelper.SAR_BUFFER_TOO_SMALL, tooSmall.getResultCode());
        assertNull(tooSmall.getNameList());
        // The size needed is the name's length plus 2, so a 10-character name would ask for 12.
        assertEquals(DQHelper.DEVICE_NAME.length() + 2, tooSmall.getPulSize());
    }

    @Test
    public void connectDevRefusesAnUnknownNameAndDisConnectDevEndsTheHandle() throws Exception {
        long dev = device();
        assertEquals(DQHelper.SAR_INVALIDPARAMERR, tee.connectDev("other").getResultCode());
        assertEquals(0, tee.disConnectDev(dev).getResultCode());
        // A call on the disconnected handle, here genRandom, fails with SAR_INVALIDHANDLEERR.
        assertEquals(DQHelper.SAR_INVALIDHANDLEERR, tee.genRandom(dev).getResultCode());
    }

    @Test
    public void createApplicationShowsInEnumApplicationAndRefusesTheSameNameTwice() throws Exception {
        long dev = device();
        app(dev);
        assertEquals(Collections.singletonList("wallet"), tee.enumApplication(dev, 64).getNameList());
        // The PINs and counts differ from the first call, yet the repeated name alone makes it
        // fail.
        assertEquals(DQHelper.SAR_APPLICATION_EXISTS,
                tee.createApplication(dev, "wallet", "a", 3, "u", 3, 0).getResultCode());
    }

    @Test
    public void openApplicationFindsOnlyExistingApplications() throws Exception {
        long dev = device();
        app(dev);
        assertEquals(0, tee.openApplication(dev, "wallet").getResultCode());
        assertEquals(DQHelper.SAR_APPLICATION_NOT_EXISTS, tee.openApplication(dev, "none").getResultCode());
    }

    @Test
    public void deleteApplicationRemovesItAndItsHandles() throws Exception {
        long dev = device();
        long app = app(dev);
        assertEquals(0, tee.deleteApplication(dev, "wallet").getResultCode());
        assertTrue(tee.enumApplication(dev, 64).getNameList().isEmpty());
        // The application handle taken before the delete no longer works.
        assertEquals(DQHelper.SAR_INVALIDHANDLEERR, tee.enumContainer(app, 64).getResultCode());
    }

    @Test
    public void closeApplicationDropsTheLoginWithTheHandle() throws Exception {
        long dev = device();
        long app = app(dev);
        long container = tee.createContainer(app, "sign").getHandle();
        assertEquals(0, tee.verifyPin(app, "admin-pin").getResultCode());
        assertEquals(0, tee.closeApplication(app).getResultCode());
        // A second close on the same handle is refused.
        assertEquals(DQHelper.SAR_INVALIDHANDLEERR, tee.closeApplication(app).getResultCode());
        // The container handle still works, but the login ended with the application handle, so
        // key generation is refused.
        assertEquals(DQHelper.SAR_USER_NOT_LOGGED_IN, tee.getECCKeyPair(container).getResultCode());
    }

    @Test
    public void createContainerShowsInEnumContainerUntilDeleteContainer() throws Exception {
        long app = app(device());
        assertEquals(0, tee.createContainer(app, "sign").getResultCode());
        assertEquals(0, tee.createContainer(app, "crypt").getResultCode());
        // Container names are unique within an application, and the refused duplicate leaves the
        // list at two.
        assertEquals(DQHelper.SAR_FILE_ALREADY_EXIST, tee.createContainer(app, "sign").getResultCode());
        // Names come back in creation order.
        assertEquals(Arrays.asList("sign", "crypt"), tee.enumContainer(app, 64).getNameList());

        assertEquals(0, tee.deleteContainer(app, "sign").getResultCode());
        assertEquals(DQHelper.SAR_FILE_NOT_EXIST, tee.deleteContainer(app, "sign").getResultCode());
        assertEquals(Collections.singletonList("crypt"), tee.enumContainer(app, 64).getNameList());
    }

    @Test
    public void closeContainerEndsTheContainerHandle() throws Exception {
        long container = tee.createContainer(app(device()), "sign").getHandle();
        // closeContainer takes an int, so the long handle is cast; the query on the original long
        // afterwards shows it closed.
        assertEquals(0, tee.closeContainer((int) container).getResultCode());
        assertEquals(DQHelper.SAR_INVALIDHANDLEERR, tee.getContainerType(container).getResultCode());
    }

    @Test
    public void verifyPinCountsWrongPinsDownAndLocksAtZero() throws Exception {
        long app = app(device());
        PinResult wrong = tee.verifyPin(app, "guess");
        assertEquals(DQHelper.SAR_PIN_INCORRECT, wrong.getResultCode());
        // With 3 tries allowed, one miss leaves 2.
        assertEquals(2, wrong.getCount());
        assertEquals(3, tee.verifyPin(app, "admin-pin").getCount()); // the right PIN resets the count

        tee.verifyPin(app, "guess");
        tee.verifyPin(app, "guess");
        // After the reset the misses leave 2, then 1, then 0, and the third answers SAR_PIN_LOCKED
        // rather than SAR_PIN_INCORRECT.
        PinResult last = tee.verifyPin(app, "guess");
        assertEquals(DQHelper.SAR_PIN_LOCKED, last.getResultCode());
        assertEquals(0, last.getCount());
        // Once locked, even the right PIN is refused.
        assertEquals(DQHelper.SAR_PIN_LOCKED, tee.verifyPin(app, "admin-pin").getResultCode());
    }

    @Test
    public void getDevInfoDescribesTheDeviceAndItsFreeSpace() throws Exception {
        long dev = device();
        DeviceInfo empty = tee.getDevInfo(dev).getDeviceInfo();
        // The serial number the device reports is the TEE id.
        assertEquals(tee.getTeeId(), empty.getSerialNumber());
        // With nothing stored, free space equals total space.
        assertEquals(empty.getTotalSpace(), empty.getFreeSpace());

        keyContainer(app(dev));
        DeviceInfo used = tee.getDevInfo(dev).getDeviceInfo();
        // The application, container and key pair take up space.
        assertTrue(used.getFreeSpace() < used.getTotalSpace());
    }

    @Test
    public void digestGivesTheSm3OfTheData() throws Exception {
        long dev = device();
        CertResult sm3 = tee.digest(dev, "abc".getBytes(StandardCharsets.US_ASCII), 32);
        assertEquals(0, sm3.getResultCode());
        // The first getCertLen bytes of the buffer hold the 32-byte digest, shown as 64 hex
        // digits.
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                Hex.toHexString(Arrays.copyOf(sm3.getCert(), sm3.getCertLen())));
        CertResult small = tee.digest(dev, new byte[1], 16);
        assertEquals(DQHelper.SAR_BUFFER_TOO_SMALL, small.getResultCode());
        // A 16-byte buffer is too small, and the length still reports the 32 bytes needed.
        assertEquals(32, small.getCertLen());
    }

    @Test
    public void digestInitGivesAHashHandleThatDigestUsesOnce() throws Exception {
        long dev = device();
        PhandleResult hash = tee.digestInit(dev);
        assertEquals(0, hash.getResultCode());
        byte[] data = "data".getBytes(StandardCharsets.US_ASCII);
        // digest takes either a device handle or a hash handle from digestInit and gives the same
        // result for the same data.
        assertArrayEquals(tee.digest(dev, data, 32).getCert(), tee.digest(hash.getHandle(), data, 32).getCert());
        // The hash handle is used up after one digest.
        assertEquals(DQHelper.SAR_INVALIDHANDLEERR, tee.digest(hash.getHandle(), data, 32).getResultCode());
    }

    @Test
    public void getECCKeyPairNeedsAVerifiedPinAndMakesAnEccContainer() throws Exception {
        long app = app(device());
        long container = tee.createContainer(app, "sign").getHandle();
        // getContainerType puts the type in the handle field: 0 for a new empty container and 2
        // once the ECC key pair exists.
        assertEquals(0, tee.getContainerType(container).getHandle());
        assertEquals(DQHelper.SAR_USER_NOT_LOGGED_IN, tee.getECCKeyPair(container).getResultCode());
        assertEquals(0, tee.verifyPin(app, "admin-pin").getResultCode());
        assertEquals(0, tee.getECCKeyPair(container).getResultCode());
        assertEquals(2, tee.getContainerType(container).getHandle());
    }

    @Test
    public void exportCertificateGivesTheSignedCertificateOfTheSignKey() throws Exception {
        long container = keyContainer(app(device()));
        CertResult cert = tee.exportCertificate(container, 2048);
        assertEquals(0, cert.getResultCode());
        X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
                .generateCertificate(new ByteArrayInputStream(Arrays.copyOf(cert.getCert(), cert.getCertLen())));
        // The certificate verifies with its own public key, so it is signed by the container's
        // sign key.
        x509.verify(x509.getPublicKey(), new BouncyCastleProvider());
        // The subject's common name is the container name.
        assertTrue(x509.getSubjectX500Principal().getName().contains("CN=sign"));

        // A 16-byte buffer cannot hold the certificate.
        assertEquals(DQHelper.SAR_BUFFER_TOO_SMALL, tee.exportCertificate(container, 16).getResultCode());
    }

    @Test
    public void exportPublicKeyGivesTheSignKeyAsAnEccBlob() throws Exception {
        long container = keyContainer(app(device()));
        CertResult blob = tee.exportPublicKey(container, true);
        assertEquals(0, blob.getResultCode());
        // The public key blob is 132 bytes long.
        assertEquals(132, blob.getCertLen());
        // Its first 4 bytes, read as a big-endian number, give 256, the key's bit length.
        assertEquals(256, new java.math.BigInteger(Arrays.copyOf(blob.getCert(), 4)).intValue());
        CertResult cert = tee.exportCertificate(container, 2048);
        ECPublicKey key = (ECPublicKey) CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
                .generateCertificate(new ByteArrayInputStream(Arrays.copyOf(cert.getCert(), cert.getCertLen())))
                .getPublicKey();
        // Bytes 36 to 68, read as an unsigned number, equal the X coordinate of the certificate's
        // key, so the blob and the certificate hold the same key.
        assertEquals(key.getW().getAffineX(), new java.math.BigInteger(1, Arrays.copyOfRange(blob.getCert(), 36, 68)));
        // With false the call finds no key, because only the key selected by true was generated.
        assertEquals(DQHelper.SAR_KEYNOTFOUNTERR, tee.exportPublicKey(container, false).getResultCode());
    }

    @Test
    public void genRandomGivesEightFreshBytes() throws Exception {
        long dev = device();
        byte[] first = tee.genRandom(dev).getData();
        assertEquals(8, first.length);
        // Comparing the hex strings checks that two calls give different bytes.
        assertNotEquals(Hex.toHexString(first), Hex.toHexString(tee.genRandom(dev).getData()));
    }

    @Test
    public void signDataMakesASignatureVerifySignAcceptsAndRejectsWhenTheDataChanges() throws Exception {
        long dev = device();
        long container = keyContainer(app(dev));
        byte[] data = "pay 100".getBytes(StandardCharsets.UTF_8);
        // The data length is passed on its own, and 128 is the output buffer size, of which the
        // signature fills 64 bytes.
        CertResult signature = tee.signData(container, data, data.length, 128);
        assertEquals(0, signature.getResultCode());
        assertEquals(64, signature.getCertLen());
        byte[] publicKey = tee.exportPublicKey(container, true).getCert();

        // Verification needs only the device handle and the exported blob, with no container or
        // login.
        assertEquals(0, tee.verifySign(dev, publicKey, data, signature.getCert(), 64).getResultCode());
        // Changing the data makes the same signature fail with SAR_HASHNOTEQUALERR.
        assertEquals(DQHelper.SAR_HASHNOTEQUALERR, tee.verifySign(dev, publicKey,
                "pay 900".getBytes(StandardCharsets.UTF_8), signature.getCert(), 64).getResultCode());
    }
}
