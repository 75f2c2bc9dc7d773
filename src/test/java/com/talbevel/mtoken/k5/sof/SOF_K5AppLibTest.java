/*
 * Tests the SOF application interface of a K5 token against a K5Token built in the test and served
 * through K5TokenRadio over Robolectric's Bluetooth. It covers PIN login, retry counts and
 * unblocking, containers, files, RSA and SM2 key pairs, signing, public-key encryption, SM4 and
 * SM3. setUp builds a new token and connects to it, and tearDown disconnects and closes the radio,
 * so PIN counters, containers and files start over in each test. Calls return 0 on success and a
 * nonzero code otherwise, and SOF_GetLastError gives a further status word. Outputs come back in
 * caller buffers and one-slot int arrays. Where possible, the token's output is checked again with
 * the JDK or Bouncy Castle.
 */
package com.talbevel.mtoken.k5.sof;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothManager;

import com.talbevel.mtoken.k5.token.K5Token;
import com.talbevel.mtoken.k5.token.K5TokenRadio;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SOF_K5AppLibTest {

    /**
     * Algorithm ids as they are passed to the SOF calls: SGD_SM3 and SGD_SHA256 choose the hash,
     * and SGD_RSA and SGD_SM2_1 choose the key algorithm.
     */
    private static final int SGD_SM3 = 1, SGD_SHA256 = 4, SGD_RSA = 65536, SGD_SM2_1 = 131328;
    /**
     * SM4 modes passed to SOF_EncryptData and SOF_DecryptData.
     */
    private static final int SGD_SM4_ECB = 0x401, SGD_SM4_CBC = 0x402;
    /**
     * Key-use argument that every key and certificate call here passes to pick the container's
     * signing pair.
     */
    private static final int SIGN = 1;

    private K5Token token;
    private K5TokenRadio radio;
    private SOF_K5AppLib app;
    /**
     * One-slot out-parameter that each login, PIN change and unblock fills with the retry count
     * that comes back.
     */
    private final int[] retry = new int[1];

    @Before
    public void setUp() {
        // The tests rely on this token's app name K5RSA, admin PIN "admin-pin", user PIN "123456"
        // and a limit of five tries.
        token = new K5Token("K5-0002", "00:11:22:33:44:66", "K5RSA", "admin-pin", "123456", 5);
        radio = new K5TokenRadio(token);
        // Bluetooth is switched on before SOF_Connect opens the radio's device, and the connect
        // must return 0.
        RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter().enable();
        assertEquals(0, SOF_K5DeviceLib.SOF_Connect(radio.device(), ""));
        // The application handle is looked up by the same app name the token was built with.
        app = SOF_K5DeviceLib.SOF_GetInstance("K5RSA");
    }

    @After
    public void tearDown() {
        SOF_K5DeviceLib.SOF_Disconnect();
        radio.close();
    }

    private void login() {
        assertEquals(0, app.SOF_Login("123456", retry));
    }

    /**
     * Exports the container's signing public key into a 512-byte buffer and trims it to the length
     * the call writes into len[0]. Callers then read that length from their own len array.
     */
    private byte[] blob(String container, int[] len) {
        byte[] blob = new byte[512];
        assertEquals(0, app.SOF_ExportPublicKeyBlob(container, SIGN, blob, len));
        return Arrays.copyOf(blob, len[0]);
    }

    @Test
    public void loginCountsWrongPinsDownAndLocksAtZero() {
        // A wrong PIN returns 4 and leaves 4 of the 5 tries.
        assertEquals(4, app.SOF_Login("000000", retry));
        assertEquals(4, retry[0]);
        assertEquals(0x63C4, SOF_K5DeviceLib.SOF_GetLastError());
        login();
        // A correct login resets the counter to the full 5.
        assertEquals(5, retry[0]);
        // Five wrong PINs in a row use up every try.
        for (int i = 0; i < 5; i++) {
            app.SOF_Login("000000", retry);
        }
        assertEquals(0x6983, SOF_K5DeviceLib.SOF_GetLastError());
        // Once the PIN is locked, even the right PIN returns 4 and reports no tries left.
        assertEquals(4, app.SOF_Login("123456", retry));
        assertEquals(0, retry[0]);
    }

    @Test
    public void changePinTakesTheNewPinAndPinInfoSeesItIsNoLongerTheDefault() {
        int[] max = new int[1], left = new int[1], isDefault = new int[1];
        // Right after setUp, PIN info for type 1 reports isDefault as 1.
        assertEquals(0, app.SOF_GetPINInfo(1, max, left, isDefault));
        assertEquals(1, isDefault[0]);
        // The change takes the current PIN and the new one, and afterwards the old PIN fails like
        // any wrong PIN.
        assertEquals(0, app.SOF_ChanegPassWd("123456", "654321", retry));
        assertEquals(4, app.SOF_Login("123456", retry));
        assertEquals(0, app.SOF_Login("654321", retry));
        assertEquals(0, app.SOF_GetPINInfo(1, max, left, isDefault));
        assertEquals(0, isDefault[0]);
        // The successful login just before restores all 5 tries, and the changed PIN no longer
        // counts as default.
        assertEquals(5, left[0]);
    }

    @Test
    public void unblockPinWithTheAdminPinGivesALockedUserANewPin() {
        for (int i = 0; i < 5; i++) {
            app.SOF_Login("000000", retry);
        }
        // A wrong admin PIN returns 5 and leaves 4 in retry.
        assertEquals(5, app.SOF_UnblockPIN("wrong-admin", "777777", retry));
        assertEquals(4, retry[0]);
        // The right admin PIN sets 777777 as the new user PIN, which then logs in.
        assertEquals(0, app.SOF_UnblockPIN("admin-pin", "777777", retry));
        assertEquals(0, app.SOF_Login("777777", retry));
    }

    @Test
    public void containersAreCreatedListedDescribedAndDeletedOnlyWhenLoggedIn() {
        // Without a login, creating a container returns 2 and sets the last error to 0x6982.
        assertEquals(2, app.SOF_CreateContainer("sign"));
        assertEquals(0x6982, SOF_K5DeviceLib.SOF_GetLastError());
        login();
        assertEquals(0, app.SOF_CreateContainer("sign"));
        assertEquals(0, app.SOF_CreateContainer("crypt"));
        List<String> names = new ArrayList<>();
        assertEquals(0, app.SOF_EnumContainers(names));
        // Containers are listed in the order they were created.
        assertEquals(Arrays.asList("sign", "crypt"), names);
        int[] type = new int[1], a = new int[1], b = new int[1], c = new int[1], d = new int[1];
        assertEquals(0, app.SOF_GetContainerInfo("crypt", type, a, b, c, d));
        // A container without keys reports type 0, while one holding an RSA pair reports 1, as a
        // later test shows.
        assertEquals(0, type[0]);
        assertEquals(0, app.SOF_DeleteContainer("sign"));
        names.clear();
        app.SOF_EnumContainers(names);
        assertEquals(Collections.singletonList("crypt"), names);
        // Asking about a container that has been deleted returns 7.
        assertEquals(7, app.SOF_GetContainerInfo("sign", type, a, b, c, d));
    }

    @Test
    public void filesAreWrittenReadDescribedListedAndDeleted() {
        login();
        byte[] text = "K5 note".getBytes(StandardCharsets.UTF_8);
        // Creates a 64-byte file, which matches the size that SOF_GetFileInfo reports below.
        assertEquals(0, app.SOF_CreaterFile("note", 0, 64, 0x10));
        // Writes the 7 bytes at offset 4, so they fill bytes 4 to 10.
        assertEquals(0, app.SOF_WriteFile("note", 4, text, text.length));
        byte[] back = new byte[text.length];
        assertEquals(0, app.SOF_ReadFile("note", 4, text.length, back));
        assertArrayEquals(text, back);
        int[] size = new int[1], read = new int[1], write = new int[1];
        assertEquals(0, app.SOF_GetFileInfo("note", size, read, write));
        assertEquals(64, size[0]);
        // Offset 60 plus 7 bytes would end at 67, past the 64-byte size, so the write returns 4.
        assertEquals(4, app.SOF_WriteFile("note", 60, text, text.length)); // past the end of the file
        List<String> names = new ArrayList<>();
        assertEquals(0, app.SOF_EnumFiles(names));
        assertEquals(Collections.singletonList("note"), names);
        assertEquals(0, app.SOF_Logout());
        assertEquals(4, app.SOF_ReadFile("note", 0, 4, back)); // user-only file
        login();
        assertEquals(0, app.SOF_DeleteFile("note"));
        // After deletion the file is unknown, and asking for its info returns 5.
        assertEquals(5, app.SOF_GetFileInfo("note", size, read, write));
    }

    @Test
    public void rsaKeyPairIsMadeAndItsPublicKeyExported() {
        login();
        app.SOF_CreateContainer("rsa");
        byte[] generated = new byte[512];
        int[] len = new int[1];
        // GenKeyPair also writes the public key blob it made, and that blob must equal a later
        // export.
        assertEquals(0, app.SOF_GenKeyPair("rsa", SIGN, SGD_RSA, 1024, generated, len));
        assertArrayEquals(Arrays.copyOf(generated, len[0]), blob("rsa", len));
        int[] type = new int[1], sign = new int[1], enc = new int[1], bits = new int[1], encBits = new int[1];
        app.SOF_GetContainerInfo("rsa", type, sign, enc, bits, encBits);
        // The container now reports type 1 and a 1024-bit signing key.
        assertEquals(1, type[0]);
        assertEquals(1024, bits[0]);
        assertEquals(4, app.SOF_GenKeyPair("rsa", SIGN, SGD_SM2_1, 256, generated, len)); // not in an RSA container
    }

    @Test
    public void sm2KeyPairIsMadeAndItsPublicKeyExported() {
        login();
        app.SOF_CreateContainer("sm2");
        byte[] generated = new byte[512];
        int[] len = new int[1];
        assertEquals(0, app.SOF_GenKeyPair("sm2", SIGN, SGD_SM2_1, 256, generated, len));
        // The blob is 132 bytes, which the SM2 signature test reads as 4 leading bytes, X in bytes
        // 4 to 67 and Y in bytes 68 to 131.
        assertEquals(132, len[0]);
        assertArrayEquals(Arrays.copyOf(generated, 132), blob("sm2", len));
    }

    @Test
    public void rsaSignatureVerifiesOnTheTokenAndWithTheJdk() throws Exception {
        login();
        app.SOF_CreateContainer("rsa");
        app.SOF_GenKeyPair("rsa", SIGN, SGD_RSA, 1024, new byte[512], new int[1]);
        byte[] data = "pay 100".getBytes(StandardCharsets.UTF_8);
        byte[] sig = new byte[256];
        int[] sigLen = new int[1];
        // Signs with SHA-256 under the container's RSA signing key, and sigLen receives the length
        // written into the 256-byte buffer.
        assertEquals(0, app.SOF_SignData("rsa", SIGN, SGD_SHA256, data, data.length, sig, sigLen));
        int[] len = new int[1];
        byte[] key = blob("rsa", len);

        // Verification takes the exported blob rather than a container, so the check uses the
        // public key alone.
        assertEquals(0, app.SOF_VerifySignedData(key, len[0], SGD_RSA, SGD_SHA256, data, data.length, sig, sigLen[0]));
        byte[] other = "pay 900".getBytes(StandardCharsets.UTF_8);
        // Different data with the same signature returns 4.
        assertEquals(4, app.SOF_VerifySignedData(key, len[0], SGD_RSA, SGD_SHA256, other, other.length, sig, sigLen[0]));
        Signature jdk = Signature.getInstance("SHA256withRSA");
        // The signature must also verify under the JDK's SHA256withRSA, so the token's output has
        // to be a standard signature of that kind.
        jdk.initVerify(rsaKey(key));
        jdk.update(data);
        assertTrue(jdk.verify(Arrays.copyOf(sig, sigLen[0])));
    }

    /**
     * Rebuilds a JDK public key from the blob, with bytes 8 to 263 as the modulus and bytes 264 to
     * 267 as the exponent. Signum 1 reads both as unsigned, so leading zero bytes in either field
     * do not change the value.
     */
    private static PublicKey rsaKey(byte[] blob) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                new BigInteger(1, Arrays.copyOfRange(blob, 8, 264)), new BigInteger(1, Arrays.copyOfRange(blob, 264, 268))));
    }

    @Test
    public void sm2SignatureVerifiesOnTheTokenAndAsStandardSm2() {
        login();
        app.SOF_CreateContainer("sm2");
        app.SOF_GenKeyPair("sm2", SIGN, SGD_SM2_1, 256, new byte[512], new int[1]);
        byte[] data = "pay 100".getBytes(StandardCharsets.UTF_8);
        byte[] sig = new byte[128];
        int[] sigLen = new int[1];
        assertEquals(0, app.SOF_SignData("sm2", SIGN, SGD_SM3, data, data.length, sig, sigLen));
        int[] len = new int[1];
        byte[] key = blob("sm2", len);

        assertEquals(0, app.SOF_VerifySignedData(key, len[0], SGD_SM2_1, 0, data, data.length, sig, sigLen[0]));
        byte[] other = "pay 900".getBytes(StandardCharsets.UTF_8);
        // A changed message fails here with 6, where the RSA case gave 4.
        assertEquals(6, app.SOF_VerifySignedData(key, len[0], SGD_SM2_1, 0, other, other.length, sig, sigLen[0]));
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        // PlainDSAEncoding expects r and s as fixed-length plain integers rather than DER, so the
        // token's SM2 signature has to come in that form.
        SM2Signer verifier = new SM2Signer(PlainDSAEncoding.INSTANCE);
        // The public point is built from the blob's X and Y on sm2p256v1, and the signer ID
        // "1234567812345678" is the one the token must also have used for the signature to verify.
        verifier.init(false, new ParametersWithID(new ECPublicKeyParameters(sm2.getCurve().createPoint(
                new BigInteger(1, Arrays.copyOfRange(key, 4, 68)), new BigInteger(1, Arrays.copyOfRange(key, 68, 132))),
                new ECDomainParameters(sm2.getCurve(), sm2.getG(), sm2.getN())), "1234567812345678".getBytes()));
        verifier.update(data, 0, data.length);
        assertTrue(verifier.verifySignature(Arrays.copyOf(sig, sigLen[0])));
    }

    @Test
    public void certificateImportedInBlocksComesBackWhole() throws Exception {
        // Any DER certificate will do as test data, so the first entry of the JDK's bundled
        // cacerts store is used. Loading it with a null password skips the integrity check.
        KeyStore cacerts = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            cacerts.load(in, null);
        }
        byte[] cert = cacerts.getCertificate(cacerts.aliases().nextElement()).getEncoded();
        login();
        app.SOF_CreateContainer("sign");
        assertEquals(0, app.SOF_ImportCertificate("sign", SIGN, cert, cert.length));
        byte[] back = new byte[4096];
        int[] len = new int[1];
        assertEquals(0, app.SOF_ExportUserCert("sign", SIGN, back, len));
        // The export must give back exactly the imported bytes, with len[0] as their full length.
        assertArrayEquals(cert, Arrays.copyOf(back, len[0]));
        assertEquals(5, app.SOF_ExportUserCert("sign", 0, back, len)); // no encryption certificate
    }

    @Test
    public void sm4EncryptDataGivesTheStandardVectorAndDecryptDataTheTextBack() {
        byte[] key = Hex.decode("0123456789abcdeffedcba9876543210");
        byte[] cipher = new byte[64];
        int[] len = new int[1];
        // The key also serves as the 16-byte plaintext, with argument 0 after the key length and
        // no IV, and one block comes out as 16 bytes.
        assertEquals(0, app.SOF_EncryptData(SGD_SM4_ECB, key, 16, 0, null, 0, key, 16, cipher, len));
        assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(Arrays.copyOf(cipher, len[0])));

        byte[] iv = new byte[16];
        byte[] text = "SM4 in CBC with padding".getBytes(StandardCharsets.UTF_8);
        assertEquals(0, app.SOF_EncryptData(SGD_SM4_CBC, key, 16, 1, iv, 16, text, text.length, cipher, len));
        byte[] plain = new byte[64];
        int[] plainLen = new int[1];
        assertEquals(0, app.SOF_DecryptData(SGD_SM4_CBC, key, 16, 1, iv, 16, cipher, len[0], plain, plainLen));
        assertArrayEquals(text, Arrays.copyOf(plain, plainLen[0]));
        byte[] whole = new byte[1024]; // a whole number of blocks: the padding block comes from the final call
        byte[] sealed = new byte[1100];
        assertEquals(0, app.SOF_EncryptData(SGD_SM4_CBC, key, 16, 1, iv, 16, whole, whole.length, sealed, len));
        // 1024 bytes is 64 whole blocks, so padding adds one full 16-byte block: 1024 + 16 = 1040.
        assertEquals(1040, len[0]);
        byte[] opened = new byte[1100];
        assertEquals(0, app.SOF_DecryptData(SGD_SM4_CBC, key, 16, 1, iv, 16, sealed, len[0], opened, plainLen));
        // Decryption removes that extra block and gives all 1024 bytes back.
        assertArrayEquals(whole, Arrays.copyOf(opened, plainLen[0]));
    }

    @Test
    public void publicEncryptThenPrivateDecryptGivesTheTextBackForRsaAndSm2() {
        login();
        byte[] text = "session key".getBytes(StandardCharsets.UTF_8);
        // The same round trip runs for an RSA container and an SM2 container, each named from its
        // algorithm id, for example "c65536".
        for (int alg : new int[]{SGD_RSA, SGD_SM2_1}) {
            String name = "c" + alg;
            app.SOF_CreateContainer(name);
            assertEquals(0, app.SOF_GenKeyPair(name, SIGN, alg, alg == SGD_RSA ? 1024 : 256, new byte[512], new int[1]));
            byte[] cipher = new byte[512];
            int[] len = new int[1];
            // Encrypts with the container's signing-use public key, then decrypts on the token
            // with its private key.
            assertEquals(0, app.SOF_PublicEncrypt(name, SIGN, text, text.length, cipher, len));
            byte[] plain = new byte[512];
            int[] plainLen = new int[1];
            assertEquals(0, app.SOF_PrivateDecrypt(name, SIGN, cipher, len[0], plain, plainLen));
            assertArrayEquals(text, Arrays.copyOf(plain, plainLen[0]));
        }
    }

    @Test
    public void importedRsaKeyPairSignsForItsJdkPublicKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        // The JDK encodes the private key as PKCS#8, and the import reads it in that form.
        byte[] pkcs8 = pair.getPrivate().getEncoded();
        login();
        app.SOF_CreateContainer("imported");
        assertEquals(0, app.SOF_ImportExtRSAKeyPair("imported", SIGN, pkcs8, pkcs8.length));
        byte[] data = "signed by an imported key".getBytes(StandardCharsets.UTF_8);
        byte[] sig = new byte[256];
        int[] sigLen = new int[1];
        assertEquals(0, app.SOF_SignData("imported", SIGN, SGD_SHA256, data, data.length, sig, sigLen));
        Signature jdk = Signature.getInstance("SHA256withRSA");
        jdk.initVerify(pair.getPublic());
        jdk.update(data);
        // The imported key's signature must verify with the JDK public half of the same pair.
        assertTrue(jdk.verify(Arrays.copyOf(sig, sigLen[0])));
    }

    @Test
    public void digestDataOnTheTokenAndSm3DigestAgreeOnTheSm3Vector() {
        byte[] abc = "abc".getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[32];
        int[] len = new int[1];
        // SM3 of "abc" on the token must give the known 32-byte digest.
        assertEquals(0, app.SOF_DigestData(SGD_SM3, abc, 3, out, len));
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", Hex.toHexString(out));
        byte[] local = new byte[32];
        // SOF_SM3Digest must produce the same bytes for the same input.
        assertEquals(0, app.SOF_SM3Digest(abc, 3, local, len));
        assertArrayEquals(out, local);
        // A 2500-byte input is checked the same way against SOF_SM3Digest.
        byte[] big = new byte[2500];
        assertEquals(0, app.SOF_DigestData(SGD_SM3, big, big.length, out, len));
        app.SOF_SM3Digest(big, big.length, local, len);
        assertArrayEquals(local, out);
        assertNotEquals(0, app.SOF_DigestData(3, abc, 3, out, len)); // no such hash
    }
}
