/*
 * Adapts one BleLib device, fixed by deviceHandle, to an SOF-style API of PIN, container, file,
 * key, digest, cipher and signature calls. Most methods check their arguments first; on a bad
 * argument they record error code -6 with BLE_SetLastError and return a small positive number that
 * tells which check or step failed, and 0 means success. When a BleLib call fails, these methods
 * return the step number without setting a last error themselves. Container methods share the
 * containerHandles cache: the first use of a name opens it, later calls reuse the handle, and
 * SOF_DeleteContainer removes it. Inputs larger than 1024 bytes are sent in 1024-byte chunks, with
 * a closing call for the remainder, or an empty closing call when the length is an exact multiple.
 */
package com.talbevel.mtoken.k5.sof;

import android.text.TextUtils;

import com.talbevel.mtoken.k5.ble.BleLib;
import com.talbevel.mtoken.k5.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class provides an interface to basic depiction of OO_sof interfaces.
 */

public class SOF_K5AppLib {
    /*-----------------------------------------*
     * PUBLIC DATA MEMBERS *
     *-----------------------------------------*/
    public BleLib bleLib;
    /**
     * Passed as the first argument to almost every device call. The no-argument constructor leaves
     * it at 0 and bleLib at null, so both must be assigned before any SOF_ method runs, or the
     * first bleLib call throws NullPointerException.
     */
    public int deviceHandle;
    /**
     * Maps a container name, compared as an exact string, to the handle BLE_OpenContainer returned
     * for it. Container methods add entries on a cache miss, and only SOF_DeleteContainer removes
     * them. Logout leaves them in place, and so does creating a container.
     */
    public Map<String, Integer> containerHandles;
    /**
     * Only SOF_GetAppName reads this; no method in this class sends it to the device.
     */
    public String appName;

    /*-----------------------------------------*
     * PUBLIC CONSTRUCTION *
     *-----------------------------------------*/
    public SOF_K5AppLib() {
        // Only the cache is created here; bleLib, deviceHandle and appName keep their defaults
        // until a caller sets the public fields.
        containerHandles = new ConcurrentHashMap<String, Integer>();
    }

    public SOF_K5AppLib(BleLib bleLib, String appName, int deviceHandle) {
        super();

        LogUtil.d("SOF_K5AppLib", "SOF_K5AppLib - create");

        // Each instance gets its own map, so container handles cached by one instance are never
        // seen by another, even for the same device handle.
        this.containerHandles = new ConcurrentHashMap<String, Integer>();
        this.bleLib = bleLib;
        this.deviceHandle = deviceHandle;
        this.appName = appName;
    }

    /**
     * 修改用户PIN值
     */
    public int SOF_ChanegPassWd(String oldPass, String newPass, int[] retryCount) {
        LogUtil.d("SOF_K5AppLib", "SOF_ChanegPassWd()");

        // The two-argument form always passes PIN type 1 to the typed overload, so its result
        // codes and side effects are the same as the overload's.
        return SOF_ChanegPassWd(1, oldPass, newPass, retryCount);
    }

    /**
     * 修改指定用户PIN值
     */
    public int SOF_ChanegPassWd(int type, String oldPass, String newPass, int[] retryCount) {
        LogUtil.d("SOF_K5AppLib", "SOF_ChanegPassWd()");

        int ret = 0;

        // Checks run in order and stop at the first failure: an empty old PIN returns 1, an empty
        // new PIN returns 2 and a missing retry slot returns 3, each after setting error -6.
        if (TextUtils.isEmpty(oldPass)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (TextUtils.isEmpty(newPass)) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (retryCount == null || retryCount.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        // A fresh 8-byte random value is drawn from the device for each change and handed to
        // BLE_ChangePin with the PINs. If drawing it fails, the PIN change is never attempted and
        // 4 is returned.
        byte[] rnd = new byte[8];
        ret = bleLib.BLE_GenRandom(rnd.length, rnd);
        if (ret != 0)
            return 4;

        // String.getBytes() uses the platform default charset, which is UTF-8 on Android, so a PIN
        // with non-ASCII characters is sent as more bytes than it has characters. retryCount is
        // handed to the device call as its output slot.
        ret = bleLib.BLE_ChangePin(deviceHandle, type, rnd, oldPass.getBytes(),
                newPass.getBytes(), retryCount);
        if (ret != 0)
            return 5;

        return 0;
    }

    /**
     * 创建容器，并与特定应用关联
     */
    public int SOF_CreateContainer(String name) {
        LogUtil.d("SOF_K5AppLib", "SOF_CreateContainer() - containerName:" + name);

        if (TextUtils.isEmpty(name)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        // The handle the device returns is not stored in containerHandles. The first later
        // container method that names this container opens it by name and caches that handle
        // instead.
        int[] containerHandle = new int[1];
        int ret = bleLib.BLE_CreateContainer(deviceHandle, name.getBytes(), containerHandle);
        if (ret != 0)
            return 2;

        return 0;
    }

    /**
     * 根据文件类型，创建不同访问控制属性的文件。
     */
    public int SOF_CreaterFile(String name, int fileType, int fileSize, int rights) {
        LogUtil.d("SOF_K5AppLib", "SOF_CreaterFile() - fileName:" + name);

        if (TextUtils.isEmpty(name)) {
            bleLib.BLE_SetLastError(-6);
            return 1;
        }

        int ret = 0;

        // fileType, fileSize and rights are forwarded unchanged. Only the name is checked here.
        ret = bleLib.BLE_CreaterFile(deviceHandle, name.getBytes(), fileType, fileSize, rights);
        if (ret != 0)
            return 2;
        return 0;
    }

    /**
     * 对数据进行对称解密
     */
    public int SOF_DecryptData(int algoId, byte[] key, int keyLen, int paddingType, byte[] iv,
                               int ivLen, byte[] pbEncryptedData, int ulEncryptedDataLen, byte[] pbData,
                               int[] pulDataLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_DecryptData() - algoId:" + algoId);

        // These checks compare declared lengths with array sizes. pbData only has to be non-empty
        // now, and its real capacity is checked at the end against the decrypted size.
        if (key == null || key.length < keyLen) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (pbEncryptedData == null || pbEncryptedData.length < ulEncryptedDataLen) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (pbData == null || pbData.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        if (pulDataLen == null || pulDataLen.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 4;
        }

        int ret = 0;
        // The current APDU mode is saved and forced to 0 for the whole key session. The finally
        // block restores it on every exit, including the early returns 5 to 12.
        int apduMode = bleLib.getApduMode();
        bleLib.setApduMode(0);

        try {
            int[] hKey = new int[1];

            // The constant 65535 goes as the second argument to every symmetric call in this
            // method, from key setup through destroy. hKey[0] receives the key handle that all
            // later calls use.
            ret = bleLib.BLE_SetSymtricKey(deviceHandle, 65535, algoId, key,
                    keyLen, hKey);
            if (ret != 0)
                return 5;

            ret = bleLib.BLE_DecryptInit(deviceHandle, 65535, hKey[0], iv,
                    ivLen, paddingType);
            if (ret != 0)
                return 6;

            ByteArrayOutputStream BAO = new ByteArrayOutputStream();

            // Splitting example: 2500 bytes gives times 2 and left 452, so two 1024-byte updates
            // are followed by a final call with 452 bytes. With exactly 2048 bytes there are two
            // updates and a final call with an empty array. With 0 bytes the method sets error -18
            // and returns 10 before any update.
            int times = ulEncryptedDataLen / 1024;
            int left = ulEncryptedDataLen % 1024;

            for (int i = 0; i < times; ++i) {
                byte[] data = new byte[1024];
                System.arraycopy(pbEncryptedData, i * 1024, data, 0,
                        1024);

                // Each chunk gets a 2048-byte output buffer, twice the chunk size. Only the
                // outLen[0] bytes the device reports are appended to BAO.
                byte[] out = new byte[2048];
                int[] outLen = new int[1];
                ret = bleLib.BLE_DecryptUpdate(deviceHandle, 65535, hKey[0],
                        data, 1024, out, outLen);
                if (ret != 0)
                    return 7;

                BAO.write(out, 0, outLen[0]);
            }
            // Only the last piece goes through BLE_DecryptFinal. Every full 1024-byte chunk before
            // it goes through BLE_DecryptUpdate.
            if (left > 0) {
                byte[] data = new byte[left];
                System.arraycopy(pbEncryptedData, times * 1024, data, 0,
                        left);

                byte[] out = new byte[2048];
                int[] outLen = new int[1];
                ret = bleLib.BLE_DecryptFinal(deviceHandle, 65535, hKey[0],
                        data, left, out, outLen);
                if (ret != 0)
                    return 8;

                BAO.write(out, 0, outLen[0]);
            } else if (times > 0) {
                byte[] out = new byte[2048];
                int[] outLen = new int[1];
                ret = bleLib.BLE_DecryptFinal(deviceHandle, 65535, hKey[0],
                        new byte[0], 0, out, outLen);
                if (ret != 0)
                    return 9;

                BAO.write(out, 0, outLen[0]);
            } else {
                // No input data.
                bleLib.BLE_SetLastError(-18);

                return 10;
            }

            // The output is copied only if it fits. Otherwise error 28161 is set and 11 is
            // returned, and neither pbData nor pulDataLen is touched.
            if (pbData.length < BAO.size()) {
                bleLib.BLE_SetLastError(28161);

                return 11;
            }

            // pulDataLen is set to the total of all outLen values, which is the number of bytes
            // copied into the start of pbData.
            pulDataLen[0] = BAO.size();
            System.arraycopy(BAO.toByteArray(), 0, pbData, 0, BAO.size());

            // The key handle is destroyed only after the plaintext has been delivered. A failure
            // here still returns 12, even though pbData and pulDataLen have already been filled.
            ret = bleLib.BLE_DestroySymtricKey(deviceHandle, 65535, hKey[0]);
            if (ret != 0)
                return 12;

            return 0;
        } finally {
            bleLib.setApduMode(apduMode);
        }
    }

    /**
     * 删除指定的容器。
     */
    public int SOF_DeleteContainer(String containerName) {
        LogUtil.d("SOF_K5AppLib", "SOF_DeleteContainer() - containerName:" + containerName);

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        // The cached handle is dropped only after the device deletes the container. If the device
        // call fails, 2 is returned and any cached handle for the name stays in the map.
        int ret = bleLib.BLE_DeleteContainer(deviceHandle, containerName.getBytes());
        if (ret != 0)
            return 2;

        containerHandles.remove(containerName);

        return 0;
    }

    /**
     * 删除文件。
     */
    public int SOF_DeleteFile(String name) {
        LogUtil.d("SOF_K5AppLib", "SOF_DeleteFile() - fileName:" + name);

        if (TextUtils.isEmpty(name)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        // The file is named by its default-charset bytes, as in every other file method here. No
        // handle is kept for files.
        int ret = bleLib.BLE_DeleteFile(deviceHandle, name.getBytes());
        if (ret != 0)
            return 2;

        return 0;
    }

    /**
     * 对数据进行摘要。
     */
    public int SOF_DigestData(int algoId, byte[] pbData, int ulDataLen, byte[] pValue,
                              int[] pulValueLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_DigestData() - algoId:" + algoId);

        int ret = 0;

        // Unlike the symmetric methods, digesting uses no device handle and does not switch the
        // APDU mode. BLE_DigestInit, BLE_DigestUpdate and BLE_DigestFinal take only the algorithm
        // and the data.
        if (pbData == null || pbData.length < ulDataLen) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (pValue == null || pValue.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (pulValueLen == null || pulValueLen.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        ret = bleLib.BLE_DigestInit(algoId);
        if (ret != 0)
            return 4;

        // Example: 1024 bytes gives dataCount 1 and lastDataSize 0, so there is one update
        // followed by a final call with an empty array. 1500 bytes gives one update and a final
        // call with 476 bytes. 0 bytes returns 8 with error -6, unlike SOF_DecryptData, which uses
        // -18 for empty input.
        int dataCount = ulDataLen / 1024;
        int lastDataSize = ulDataLen % 1024;

        for (int i = 0; i < dataCount; i++) {
            byte[] data = new byte[1024];
            System.arraycopy(pbData, i * 1024, data, 0,
                    1024);

            ret = bleLib.BLE_DigestUpdate(data, 1024);
            if (ret != 0)
                return 5;
        }

        if (lastDataSize > 0) {
            byte[] data = new byte[lastDataSize];
            System.arraycopy(pbData, dataCount * 1024, data, 0,
                    lastDataSize);

            // pValue and pulValueLen go straight to the device's final call, so the digest is
            // written there. Their capacity is only checked to be non-empty.
            ret = bleLib.BLE_DigestFinal(data, lastDataSize, pValue, pulValueLen);
            if (ret != 0)
                return 6;
        } else if (dataCount > 0) {
            ret = bleLib.BLE_DigestFinal(new byte[0], 0, pValue, pulValueLen);
            if (ret != 0)
                return 7;
        } else {
            // No input data.
            bleLib.BLE_SetLastError(-6);

            return 8;
        }

        return 0;
    }

    /**
     * 对数据进行对称加密。
     */
    public int SOF_EncryptData(int algoId, byte[] key, int keyLen, int paddingType, byte[] iv,
                               int ivLen, byte[] pbData, int ulDataLen, byte[] pbEncryptedData,
                               int[] pulEncryptedDataLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_EncryptData() - algoId:" + algoId);

        // The flow matches SOF_DecryptData: same checks, APDU mode 0, the same 1024/2048 chunk
        // buffers and the same capacity test. The one difference is that empty input sets error -6
        // rather than -18.
        if (key == null || key.length < keyLen) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (pbData == null || pbData.length < ulDataLen) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (pbEncryptedData == null || pbEncryptedData.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        if (pulEncryptedDataLen == null || pulEncryptedDataLen.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 4;
        }

        int ret = 0;
        int apduMode = bleLib.getApduMode();
        bleLib.setApduMode(0);

        try {
            int[] hKey = new int[1];

            ret = bleLib.BLE_SetSymtricKey(deviceHandle, 65535, algoId, key,
                    keyLen, hKey);
            if (ret != 0)
                return 5;

            ret = bleLib.BLE_EncryptInit(deviceHandle, 65535, hKey[0], iv,
                    ivLen, paddingType);
            if (ret != 0)
                return 6;

            // The ciphertext is gathered from every update and final output, in order, before any
            // of it is copied to the caller. So a failed step leaves pbEncryptedData unchanged.
            ByteArrayOutputStream BAO = new ByteArrayOutputStream();

            int times = ulDataLen / 1024;
            int left = ulDataLen % 1024;

            for (int i = 0; i < times; ++i) {
                byte[] data = new byte[1024];
                System.arraycopy(pbData, i * 1024, data, 0,
                        1024);

                byte[] out = new byte[2048];
                int[] outLen = new int[1];
                ret = bleLib.BLE_EncryptUpdate(deviceHandle, 65535, hKey[0],
                        data, 1024, out, outLen);
                if (ret != 0)
                    return 7;

                BAO.write(out, 0, outLen[0]);
            }
            if (left > 0) {
                byte[] data = new byte[left];
                System.arraycopy(pbData, times * 1024, data, 0, left);

                byte[] out = new byte[2048];
                int[] outLen = new int[1];
                ret = bleLib.BLE_EncryptFinal(deviceHandle, 65535, hKey[0],
                        data, left, out, outLen);
                if (ret != 0)
                    return 8;

                BAO.write(out, 0, outLen[0]);
            } else if (times > 0) {
                byte[] out = new byte[2048];
                int[] outLen = new int[1];
                ret = bleLib.BLE_EncryptFinal(deviceHandle, 65535, hKey[0],
                        new byte[0], 0, out, outLen);
                if (ret != 0)
                    return 9;

                BAO.write(out, 0, outLen[0]);
            } else {
                // No input data.
                bleLib.BLE_SetLastError(-6);

                return 10;
            }

            // Capacity is checked against the total ciphertext only after all device calls.
            // Example: 1000 input bytes that produce 1008 output bytes need pbEncryptedData to
            // hold at least 1008, or 11 is returned with error 28161.
            if (pbEncryptedData.length < BAO.size()) {
                bleLib.BLE_SetLastError(28161);

                return 11;
            }

            pulEncryptedDataLen[0] = BAO.size();
            System.arraycopy(BAO.toByteArray(), 0, pbEncryptedData, 0, BAO.size());

            ret = bleLib.BLE_DestroySymtricKey(deviceHandle, 65535, hKey[0]);

            if (ret != 0)
                return 12;

            return 0;
        } finally {
            bleLib.setApduMode(apduMode);
        }
    }

    /**
     * 枚举用户容器。
     */
    public int SOF_EnumContainers(List<String> names) {
        LogUtil.d("SOF_K5AppLib", "SOF_EnumContainers()");

        if (names == null) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        // The caller's list is handed straight to BLE_EnumContainers as the output. Only a null
        // list is rejected, and the names are not used to fill containerHandles.
        int ret = bleLib.BLE_EnumContainers(deviceHandle, names);
        if (ret != 0)
            return 2;

        return 0;
    }

    /**
     * 枚举应用下所有文件。
     */
    public int SOF_EnumFiles(List<String> names) {
        LogUtil.d("SOF_K5AppLib", "SOF_EnumFiles()");

        if (names == null) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        // The same pattern as SOF_EnumContainers, for files: the list is filled by the device
        // call, and only null is rejected.
        int ret = bleLib.BLE_EnumFiles(deviceHandle, names);
        if (ret != 0)
            return 2;

        return 0;
    }

    /**
     * 导出容器中的公钥信息。
     */
    public int SOF_ExportPublicKeyBlob(String containerName, int containerType, byte[] pbBlob,
                                       int[] pulBlobLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_ExportPublicKeyBlob() - containerName:" + containerName
                + " signFlag:" + containerType);

        int ret = 0;

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (pbBlob == null || pbBlob.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (pulBlobLen == null || pulBlobLen.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        // The container is opened by name only on a cache miss. The handle is then reused for
        // every later call with the same name on this object until SOF_DeleteContainer removes
        // it. The same lookup-or-open step appears
        // in every container method below.
        Integer containerHandle = containerHandles.get(containerName);
        if (containerHandle == null) {
            int[] hContainer = new int[1];
            ret = bleLib.BLE_OpenContainer(deviceHandle, containerName.getBytes(), hContainer);
            if (ret != 0)
                return 4;

            containerHandle = hContainer[0];
            containerHandles.put(containerName, containerHandle);
        }

        int[] keyType = new int[1];
        int[] signKeyFlag = new int[1];
        int[] encKeyFlag = new int[1];
        int[] signKeyLen = new int[1];
        int[] encKeyLen = new int[1];

        // The container's key type is looked up by name on every call, not through the cached
        // handle. keyType 1 routes to BLE_RSAExportPublicKey, 2 to BLE_ECCExportPublicKey, 0
        // returns 6 with error -17, and any other value returns 9 with error -6.
        ret = bleLib.BLE_GetContainerType(deviceHandle, containerName.getBytes(), keyType,
                signKeyFlag, encKeyFlag, signKeyLen, encKeyLen);
        if (ret != 0)
            return 5;

        switch (keyType[0]) {
            case 0:
                // Container holds no key.
                bleLib.BLE_SetLastError(-17);

                return 6;

            case 1:
                // containerType, logged as signFlag, is passed through to the device export as it
                // stands. This method does not check it against signKeyFlag or encKeyFlag.
                ret =
                        bleLib.BLE_RSAExportPublicKey(deviceHandle, containerHandle, containerType,
                                pbBlob, pulBlobLen);
                if (ret != 0)
                    return 7;

                break;

            case 2:
                ret =
                        bleLib.BLE_ECCExportPublicKey(deviceHandle, containerHandle, containerType,
                                pbBlob, pulBlobLen);
                if (ret != 0)
                    return 8;

                break;

            default:
                bleLib.BLE_SetLastError(-6);

                return 9;
        }

        return 0;
    }

    /**
     * 导出容器中的证书。
     */
    public int SOF_ExportUserCert(String containerName, int containerType, byte[] pbCert,
                                  int[] pulCertLen) {
        LogUtil.d(
                "SOF_K5AppLib",
                "SOF_ExportUserCert() - containerName:" + containerName + " signFlag:"
                        + containerType);

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (pbCert == null || pbCert.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (pulCertLen == null || pulCertLen.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        // This is the same lookup-or-open step. A failed open returns 4, and nothing is cached for
        // the name.
        Integer containerHandle = containerHandles.get(containerName);
        if (containerHandle == null) {
            int[] hContainer = new int[1];
            int ret =
                    bleLib.BLE_OpenContainer(deviceHandle, containerName.getBytes(), hContainer);
            if (ret != 0)
                return 4;

            containerHandle = hContainer[0];
            containerHandles.put(containerName, containerHandle);
        }

        // The certificate is exported without first querying the container's key type, so
        // containerType alone selects what the device returns.
        int ret =
                bleLib.BLE_ExportCertificate(deviceHandle, containerHandle, containerType, pbCert,
                        pulCertLen);
        if (ret != 0)
            return 5;

        return 0;
    }

    /**
     * 外来公钥加密数据。
     */
    public int SOF_ExtPublicEncrypt(byte[] keyData, int keyDataLen, int algoId, byte[] inData,
                                    int inDataLen, byte[] outData, int[] outDataLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_ExtPublicEncrypt()");

        int ret = 0;

        if (keyData == null || keyData.length < keyDataLen) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (inData == null || inData.length < inDataLen) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (outData == null || outData.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        if (outDataLen == null || outDataLen.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 4;
        }

        // No container is involved, because the key comes from the caller. algoId 65536 selects
        // BLE_ExtRSAEncrypt, the three values 131328, 131584 and 132096 select BLE_ExtECCEncrypt,
        // and anything else sets error -18 and returns 7.
        switch (algoId) {
            case 65536:
                ret =
                        bleLib.BLE_ExtRSAEncrypt(keyData, keyDataLen, inData, inDataLen, outData,
                                outDataLen);
                if (ret != 0)
                    return 5;

                break;

            case 131328:
            case 131584:
            case 132096:
                ret =
                        bleLib.BLE_ExtECCEncrypt(keyData, keyDataLen, inData, inDataLen, outData,
                                outDataLen);
                if (ret != 0)
                    return 6;

                break;

            default:
                bleLib.BLE_SetLastError(-18);

                return 7;
        }

        return 0;
    }

    /**
     * 生成容器中的密钥对。
     */
    public int SOF_GenKeyPair(String containerName, int containerType, int algoId, int bits,
                              byte[] pbBlob, int[] pulBlobLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_GenRSAKeyPair() - containerName:" + containerName);

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        // The container is opened before algoId is checked. So even a call with an unsupported
        // algorithm, which returns 5, leaves a handle cached for the name.
        Integer containerHandle = containerHandles.get(containerName);
        if (containerHandle == null) {
            int[] hContainer = new int[1];
            int ret =
                    bleLib.BLE_OpenContainer(deviceHandle, containerName.getBytes(), hContainer);
            if (ret != 0)
                return 2;

            containerHandle = hContainer[0];
            containerHandles.put(containerName, containerHandle);
        }

        // Only 65536 and 131328 are accepted here. The other two ECC values that
        // SOF_ExtPublicEncrypt allows fall to default and return 5 with error -18. pbBlob and
        // pulBlobLen are not checked and go straight to the generator.
        switch (algoId) {
            case 65536:
                // ret is declared inside the first case but stays in scope in the second, because
                // all cases of a switch share one block. The 131328 case assigns it before reading
                // it, which Java requires.
                int ret =
                        bleLib.BLE_GenRSAKeyPair(deviceHandle, containerHandle, containerType,
                                bits, pbBlob, pulBlobLen);
                if (ret != 0)
                    return 3;

                break;

            case 131328:
                ret =
                        bleLib.BLE_GenECCKeyPair(deviceHandle, containerHandle, containerType,
                                bits, pbBlob, pulBlobLen);
                if (ret != 0)
                    return 4;

                break;

            default:
                bleLib.BLE_SetLastError(-18);
                return 5;
        }

        return 0;
    }

    /**
     * 获取应用名称。
     */
    public String SOF_GetAppName() {
        LogUtil.d("SOF_K5AppLib", "SOF_GetAppName()");

        return appName;
    }

    /**
     * 获取容器的信息。
     */
    public int SOF_GetContainerInfo(String containerName, int[] pulContainerType,
                                    int[] pulSigUserRight, int[] pulEncUserRight, int[] pulSigKeyLen, int[] pulEncKeyLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_GetContainerInfo() - containerName:" + containerName);

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (pulContainerType == null || pulContainerType.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (pulSigUserRight == null || pulSigUserRight.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        if (pulEncUserRight == null || pulEncUserRight.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 4;
        }

        if (pulSigKeyLen == null || pulSigKeyLen.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 5;
        }

        if (pulEncKeyLen == null || pulEncKeyLen.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 6;
        }

        // The caller's arrays are handed straight to BLE_GetContainerType, which is the same query
        // other methods use internally. No container is opened and the cache is not touched.
        int ret =
                bleLib.BLE_GetContainerType(deviceHandle, containerName.getBytes(),
                        pulContainerType, pulSigUserRight, pulEncUserRight, pulSigKeyLen,
                        pulEncKeyLen);
        if (ret != 0)
            return 7;

        return 0;
    }

    /**
     * 获取文件信息。
     */
    public int SOF_GetFileInfo(String fileName, int[] pulFileSize, int[] pulReadRights,
                               int[] pulWriteRights) {
        LogUtil.d("SOF_K5AppLib", "SOF_GetFileInfo() - fileName:" + fileName);

        if (TextUtils.isEmpty(fileName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (pulFileSize == null || pulFileSize.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (pulReadRights == null || pulReadRights.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        if (pulWriteRights == null || pulWriteRights.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 4;
        }

        // Size and rights are written by the device call into the caller's arrays. No file handle
        // is opened or kept.
        int ret =
                bleLib.BLE_GetFileInfo(deviceHandle, fileName.getBytes(), pulFileSize,
                        pulReadRights, pulWriteRights);
        if (ret != 0)
            return 5;

        return 0;
    }

    /**
     * There are no checks and no step numbers here. The return value is whatever BLE_GetPINInfo
     * returns.
     */
    public int SOF_GetPINInfo(int pinType, int[] pulMaxRetryCount, int[] pulRemainRetryCount,
                              int[] pbDefaultPin) {
        LogUtil.d("SOF_K5AppLib", "SOF_GetPINInfo()");

        return (bleLib.BLE_GetPINInfo(deviceHandle, pinType, pulMaxRetryCount, pulRemainRetryCount,
                pbDefaultPin));
    }

    /**
     * 将证书导入到指定容器中。
     */
    public int SOF_ImportCertificate(String containerName, int certType, byte[] cert, int certLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_ImportCertificate() - containerName:" + containerName);

        int ret = 0;

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (cert == null || cert.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        // certLen may be smaller than cert.length, and only the first certLen bytes are used. A
        // certLen of 0 passes this check, reaches the stage-0 call, and then returns 9.
        if (cert.length < certLen) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        Integer containerHandle = containerHandles.get(containerName);
        if (containerHandle == null) {
            int[] hContainer = new int[1];
            ret = bleLib.BLE_OpenContainer(deviceHandle, containerName.getBytes(), hContainer);
            if (ret != 0)
                return 4;

            containerHandle = hContainer[0];
            containerHandles.put(containerName, containerHandle);
        }

        // The import is a sequence of stage values. Stage 0 receives the whole buffer and certLen,
        // stage 1 each full 1024-byte chunk, and stage 2 the remainder or an empty array. Example:
        // certLen 1500 sends stage 0 with 1500 bytes, stage 1 with 1024 bytes, and stage 2 with
        // 476 bytes.
        ret =
                bleLib.BLE_ImportCertificate(deviceHandle, containerHandle, certType,
                        0, cert, certLen);
        if (ret != 0)
            return 5;

        int times = certLen / 1024;
        int left = certLen % 1024;

        for (int i = 0; i < times; i++) {
            byte[] data = new byte[1024];
            System.arraycopy(cert, i * 1024, data, 0,
                    1024);

            ret =
                    bleLib.BLE_ImportCertificate(deviceHandle, containerHandle, certType,
                            1, data, 1024);
            if (ret != 0)
                return 6;
        }
        if (left > 0) {
            byte[] data = new byte[left];
            System.arraycopy(cert, times * 1024, data, 0, left);

            ret =
                    bleLib.BLE_ImportCertificate(deviceHandle, containerHandle, certType,
                            2, data, left);
            if (ret != 0)
                return 7;
        } else if (times > 0) {
            // When certLen is an exact multiple of 1024, the sequence still ends with a stage-2
            // call, sent with an empty array.
            ret =
                    bleLib.BLE_ImportCertificate(deviceHandle, containerHandle, certType,
                            2, new byte[0], 0);
            if (ret != 0)
                return 8;
        } else {
            // No input data.
            bleLib.BLE_SetLastError(-6);
            return 9;
        }

        return 0;
    }

    /**
     * Only the name is checked. pbBlob and its int length go unchecked into BLE_ImportECCKeyPair
     * in a single call, with no chunking.
     */
    public int SOF_ImportECCKeyPair(String containerName, byte[] pbBlob, int pulBlobLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_ImportECCKeyPair() - containerName:" + containerName);

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        Integer containerHandle = containerHandles.get(containerName);
        if (containerHandle == null) {
            int[] hContainer = new int[1];
            int ret =
                    bleLib.BLE_OpenContainer(deviceHandle, containerName.getBytes(), hContainer);
            if (ret != 0)
                return 2;

            containerHandle = hContainer[0];
            containerHandles.put(containerName, containerHandle);
        }

        int ret = bleLib.BLE_ImportECCKeyPair(deviceHandle, containerHandle, pbBlob, pulBlobLen);
        if (ret != 0)
            return 3;

        return 0;
    }

    /**
     * 将外来RSA密钥对导入到指定容器中。
     */
    public int SOF_ImportExtRSAKeyPair(String containerName, int containerType, byte[] blob,
                                       int blobLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_ImportExtRSAKeyPair() - containerName:" + containerName);

        int ret = 0;

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        Integer containerHandle = containerHandles.get(containerName);
        if (containerHandle == null) {
            int[] hContainer = new int[1];
            ret = bleLib.BLE_OpenContainer(deviceHandle, containerName.getBytes(), hContainer);
            if (ret != 0)
                return 2;

            containerHandle = hContainer[0];
            containerHandles.put(containerName, containerHandle);
        }

        // This uses the same 0, 1, 2 stage sequence as SOF_ImportCertificate, with 1024-byte
        // chunks. The return values jump from 3 to 6, so 4 and 5 never come from this method.
        ret =
                bleLib.BLE_ImportExtRSAKeyPair(deviceHandle, containerHandle, containerType,
                        0, blob, blobLen);
        if (ret != 0)
            return 3;

        // Example: blobLen 2048 sends stage 0, then stage 1 twice with 1024 bytes, then stage 2
        // with an empty array. blobLen 0 returns 9 with error -6 after the stage-0 call has
        // already been made.
        int times = blobLen / 1024;
        int left = blobLen % 1024;

        for (int i = 0; i < times; i++) {
            byte[] data = new byte[1024];
            System.arraycopy(blob, i * 1024, data, 0,
                    1024);

            ret =
                    bleLib.BLE_ImportExtRSAKeyPair(deviceHandle, containerHandle, containerType,
                            1, data, 1024);
            if (ret != 0)
                return 6;
        }
        if (left > 0) {
            byte[] data = new byte[left];
            System.arraycopy(blob, times * 1024, data, 0, left);

            ret =
                    bleLib.BLE_ImportExtRSAKeyPair(deviceHandle, containerHandle, containerType,
                            2, data, left);
            if (ret != 0)
                return 7;
        } else if (times > 0) {
            ret =
                    bleLib.BLE_ImportExtRSAKeyPair(deviceHandle, containerHandle, containerType,
                            2, new byte[0], 0);
            if (ret != 0)
                return 8;
        } else {
            // No input data.
            bleLib.BLE_SetLastError(-6);

            return 9;
        }

        return 0;
    }

    /**
     * 将RSA密钥对导入到指定容器中。
     */
    public int SOF_ImportRSAKeyPair(String containerName, int containerType, int blobLen,
                                    byte[] blob, int ulExponentLen, byte[] pbExponent,
                                    int pbExponentLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_ImportRSAKeyPair() - containerName:" + containerName);

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        Integer containerHandle = containerHandles.get(containerName);
        if (containerHandle == null) {
            int[] hContainer = new int[1];
            int ret =
                    bleLib.BLE_OpenContainer(deviceHandle, containerName.getBytes(), hContainer);
            if (ret != 0)
                return 2;

            containerHandle = hContainer[0];
            containerHandles.put(containerName, containerHandle);
        }

        // The whole key pair and exponent go in one stage-0 call, with no chunking. Neither blob
        // nor pbExponent is checked against its length here.
        int ret =
                bleLib.BLE_ImportRSAKeyPair(deviceHandle, containerHandle, containerType,
                        0, blobLen, blob, ulExponentLen, pbExponent, pbExponentLen);
        if (ret != 0)
            return 3;

        return 0;
    }

    /**
     * The no-type form always logs in as user type 1 by delegating to the typed overload.
     */
    public int SOF_Login(String pass, int[] pulRetryCount) {
        LogUtil.d("SOF_K5AppLib", "SOF_Login()");

        return SOF_Login(1, pass, pulRetryCount);
    }

    /**
     * 以指定用户类型登录。
     */
    public int SOF_Login(int userType, String pass, int[] pulRetryCount) {
        LogUtil.d("SOF_K5AppLib", "SOF_Login()");

        if (TextUtils.isEmpty(pass)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (pulRetryCount == null || pulRetryCount.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        // As in the PIN change, a fresh 8-byte device random value accompanies each login. If
        // generating it fails, 3 is returned and no login is attempted.
        byte[] rnd = new byte[8];
        int ret = bleLib.BLE_GenRandom(rnd.length, rnd);
        if (ret != 0)
            return 3;

        ret = bleLib.BLE_Login(deviceHandle, userType, rnd, pass.getBytes(), pulRetryCount);
        if (ret != 0)
            return 4;

        return 0;
    }

    /**
     * Logout user from device.
     */
    public int SOF_Logout() {
        LogUtil.d("SOF_K5AppLib", "SOF_Logout()");

        // The device result is returned directly, not mapped to a step number. containerHandles is
        // not cleared, so cached handles outlive the logout.
        return bleLib.BLE_ClearSecureState(deviceHandle);
    }

    /**
     * 私钥解密数据。
     */
    public int SOF_PrivateDecrypt(String containerName, int padding, byte[] data, int dataLen,
                                  byte[] plainText, int[] plainTextLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_PrivateDecrypt() - containerName:" + containerName);

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (data == null || data.length < dataLen) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (plainText == null || plainText.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        if (plainTextLen == null || plainTextLen.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 4;
        }

        Integer containerHandle = containerHandles.get(containerName);
        if (containerHandle == null) {
            int[] hContainer = new int[1];
            int ret = bleLib.BLE_OpenContainer(deviceHandle, containerName.getBytes(), hContainer);
            if (ret != 0)
                return 5;

            containerHandle = hContainer[0];
            containerHandles.put(containerName, containerHandle);
        }

        int[] keyType = new int[1];
        int[] signKeyFlag = new int[1];
        int[] encKeyFlag = new int[1];
        int[] signKeyLen = new int[1];
        int[] encKeyLen = new int[1];

        int ret =
                bleLib.BLE_GetContainerType(deviceHandle, containerName.getBytes(), keyType,
                        signKeyFlag, encKeyFlag, signKeyLen, encKeyLen);
        if (ret != 0)
            return 6;

        // Three outcomes are decided before any decryption. keyType 0 returns 7. padding 0 needs a
        // nonzero encKeyFlag and padding 1 a nonzero signKeyFlag, or the method returns 8 or 9
        // with error -17. Any other padding returns 10 with error -11.
        if (keyType[0] == 0)  // 容器中无密钥
        {
            bleLib.BLE_SetLastError(-17);

            return 7;
        } else {
            switch (padding) {
                case 0:
                    if (encKeyFlag[0] == 0) {
                        bleLib.BLE_SetLastError(-17);

                        return 8;
                    }
                    break;

                case 1:
                    if (signKeyFlag[0] == 0) {
                        bleLib.BLE_SetLastError(-17);

                        return 9;
                    }
                    break;

                default:
                    bleLib.BLE_SetLastError(-11);

                    return 10;
            }
        }

        // The padding value that picked the key flag above is also passed to the device as its
        // padding argument. Example: padding 1 with signKeyFlag 1 and keyType 2 calls
        // BLE_ECCPrivateDecrypt with padding 1.
        switch (keyType[0]) {
            case 1:
                ret =
                        bleLib.BLE_RSADecrypt(deviceHandle, containerHandle, padding, data, dataLen,
                                plainText, plainTextLen);
                if (ret != 0)
                    return 11;
                break;

            case 2:
                ret =
                        bleLib.BLE_ECCPrivateDecrypt(deviceHandle, containerHandle, padding, data,
                                dataLen, plainText, plainTextLen);
                if (ret != 0)
                    return 12;
                break;

            default:
                bleLib.BLE_SetLastError(-11);

                return 13;
        }

        return 0;
    }

    /**
     * 公钥加密数据。
     */
    public int SOF_PublicEncrypt(String containerName, int padding, byte[] plainText,
                                 int plainTextLen, byte[] secData, int[] secDataLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_PrivateDecrypt() - containerName:" + containerName);

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (plainText == null || plainText.length < plainTextLen) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (secData == null || secData.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        if (secDataLen == null || secDataLen.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 4;
        }

        Integer containerHandle = containerHandles.get(containerName);
        if (containerHandle == null) {
            int[] hContainer = new int[1];
            int ret = bleLib.BLE_OpenContainer(deviceHandle, containerName.getBytes(), hContainer);
            if (ret != 0)
                return 5;

            containerHandle = hContainer[0];
            containerHandles.put(containerName, containerHandle);
        }

        int[] keyType = new int[1];
        int[] signKeyFlag = new int[1];
        int[] encKeyFlag = new int[1];
        int[] signKeyLen = new int[1];
        int[] encKeyLen = new int[1];

        int ret =
                bleLib.BLE_GetContainerType(deviceHandle, containerName.getBytes(), keyType,
                        signKeyFlag, encKeyFlag, signKeyLen, encKeyLen);
        if (ret != 0)
            return 6;

        // The key-presence and padding checks repeat those of SOF_PrivateDecrypt, with the same
        // return codes from 7 to 10.
        if (keyType[0] == 0)  // 容器中无密钥
        {
            bleLib.BLE_SetLastError(-17);

            return 7;
        } else {
            switch (padding) {
                case 0:
                    if (encKeyFlag[0] == 0) {
                        bleLib.BLE_SetLastError(-17);

                        return 8;
                    }
                    break;

                case 1:
                    if (signKeyFlag[0] == 0) {
                        bleLib.BLE_SetLastError(-17);

                        return 9;
                    }
                    break;

                default:
                    bleLib.BLE_SetLastError(-11);

                    return 10;
            }
        }

        // For RSA the device encrypts with the container's key. For ECC the public key is first
        // exported using padding as the selector, and the data is then encrypted with
        // BLE_ExtECCEncrypt, the same call SOF_ExtPublicEncrypt uses.
        switch (keyType[0]) {
            case 1:
                ret =
                        bleLib.BLE_RSAEncrypt(deviceHandle, containerHandle, padding, plainText,
                                plainTextLen, secData, secDataLen);
                if (ret != 0)
                    return 11;
                break;

            case 2:
                // The ECC public key is exported into a fixed 1024-byte buffer, and only
                // pubKeyLen[0] of those bytes are passed on as the key.
                byte[] pubKey = new byte[1024];
                int[] pubKeyLen = new int[1];

                ret =
                        bleLib.BLE_ECCExportPublicKey(deviceHandle, containerHandle, padding, pubKey,
                                pubKeyLen);
                if (ret != 0)
                    return 12;

                ret = bleLib.BLE_ExtECCEncrypt(pubKey, pubKeyLen[0], plainText, plainTextLen, secData, secDataLen);
                if (ret != 0)
                    return 13;

                break;

            default:
                bleLib.BLE_SetLastError(-11);

                return 14;
        }

        return 0;
    }

    /**
     * 从指定文件读取内容。
     */
    public int SOF_ReadFile(String fileName, int offset, int length, byte[] buf) {
        LogUtil.d("SOF_K5AppLib", "SOF_ReadFile() - fileName:" + fileName);

        if (TextUtils.isEmpty(fileName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        // buf must hold at least length bytes. offset is passed to the device unchecked.
        if (buf == null || buf.length < length) {
            bleLib.BLE_SetLastError(-6);
            return 2;
        }

        // Each read asks for at most 1024 bytes at offset plus i times 1024. Example: offset 100
        // and length 2100 read (100, 1024), (1124, 1024) and (2148, 52). A length of 0 makes no
        // reads and returns 0 with buf untouched.
        int times = length / 1024;
        int left = length % 1024;

        ByteArrayOutputStream BAO = new ByteArrayOutputStream();

        for (int i = 0; i < times; i++) {
            byte[] out = new byte[2048];
            int[] outLen = new int[1];

            int ret =
                    bleLib.BLE_ReadFile(deviceHandle, fileName.getBytes(), offset + i
                                    * 1024, 1024, out,
                            outLen);
            if (ret != 0)
                return 3;

            // The stream appends only the count the device reports, so a short read shifts the
            // bytes that follow it in buf.
            BAO.write(out, 0, outLen[0]);
        }

        if (left > 0) {
            byte[] out = new byte[2048];
            int[] outLen = new int[1];

            int ret =
                    bleLib.BLE_ReadFile(deviceHandle, fileName.getBytes(), offset + times
                            * 1024, left, out, outLen);
            if (ret != 0)
                return 4;

            BAO.write(out, 0, outLen[0]);
        }

        // buf is written only after every read has succeeded. The caller gets no byte count back,
        // only the return code.
        System.arraycopy(BAO.toByteArray(), 0, buf, 0, BAO.size());

        return 0;
    }

    /**
     * 计算SM3摘要。
     */
    public int SOF_SM3Digest(byte[] inData, int inDataLen, byte[] digest, int[] digestLen) {
        // This is a pass-through with no argument checks and no logging. The return value is
        // whatever BLE_SM3Digest returns.
        return (bleLib.BLE_SM3Digest(inData, inDataLen, digest, digestLen));
    }

    /**
     * 签名数据。
     */
    public int SOF_SignData(String containerName, int containerType, int algoId, byte[] data,
                            int dataLen, byte[] signValue, int[] signValueLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_SignData() - containerName:" + containerName + " signFlag:"
                + containerType + " hashAlgo:" + algoId);

        int ret = 0;

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (data == null || data.length < dataLen) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (signValue == null || signValue.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        if (signValueLen == null || signValueLen.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 4;
        }

        // Get container handle.
        Integer containerHandle = containerHandles.get(containerName);
        if (containerHandle == null) {
            int[] hContainer = new int[1];
            ret = bleLib.BLE_OpenContainer(deviceHandle, containerName.getBytes(), hContainer);
            if (ret != 0)
                return 5;

            containerHandle = hContainer[0];
            containerHandles.put(containerName, containerHandle);
        }

        int[] keyType = new int[1];
        int[] signKeyFlag = new int[1];
        int[] encKeyFlag = new int[1];
        int[] signKeyLen = new int[1];
        int[] encKeyLen = new int[1];

        ret =
                bleLib.BLE_GetContainerType(deviceHandle, containerName.getBytes(), keyType,
                        signKeyFlag, encKeyFlag, signKeyLen, encKeyLen);
        if (ret != 0)
            return 6;

        if (keyType[0] == 0)  // 容器中无密钥
        {
            bleLib.BLE_SetLastError(-17);

            return 7;
        } else {
            // Here the key flags are chosen by containerType: 0 needs encKeyFlag and 1 needs
            // signKeyFlag. Any other containerType returns 10 with error -18, where the decrypt
            // and encrypt methods use -11 for a bad padding.
            switch (containerType) {
                case 0:
                    if (encKeyFlag[0] == 0) {
                        bleLib.BLE_SetLastError(-17);

                        return 8;
                    }
                    break;

                case 1:
                    if (signKeyFlag[0] == 0) {
                        bleLib.BLE_SetLastError(-17);

                        return 9;
                    }
                    break;

                default:
                    bleLib.BLE_SetLastError(-18);

                    return 10;
            }
        }

        switch (keyType[0]) {
            case 1:
                // The RSA signer may throw NoSuchAlgorithmException. That case is logged and
                // returns 12 without setting a last error, while a plain failure returns 11.
                try {
                    ret =
                            bleLib.BLE_RSASignData(deviceHandle, containerHandle, containerType,
                                    algoId, data, dataLen, signValue, signValueLen);
                } catch (NoSuchAlgorithmException e) {
                    LogUtil.e("SOF_K5AppLib", "BLE_RSASignData()", e);
                    return 12;
                }
                if (ret != 0)
                    return 11;

                break;

            case 2:
                // The ECC path accepts only algoId 1. Any other value returns 15 at once, with no
                // last error set and nothing sent to the device.
                if (algoId != 1) {
                    return 15;
                }
                int hashLen = 0;
                // hashLen is chosen from the input length alone. With dataLen 32 it is 2, and with
                // any other length, for example 20 or 64, it is 1.
                if (dataLen == 32) {
                    hashLen = 2;
                } else {
                    hashLen = 1;
                }

                // An empty byte array is always passed as the ID argument of BLE_ECCSignData.
                byte[] tmpId = new byte[0];
                ret =
                        bleLib.BLE_ECCSignData(deviceHandle, containerHandle, hashLen, containerType,
                                tmpId, data, dataLen, signValue, signValueLen);
                if (ret != 0)
                    return 13;

                break;

            default:
                bleLib.BLE_SetLastError(-11);

                return 14;
        }

        return 0;
    }

    /**
     * 解锁被锁住的用户PIN。
     */
    public int SOF_UnblockPIN(String containerName, String newPass, int[] retryCount) {
        LogUtil.d("SOF_K5AppLib", "SOF_UnblockPIN()");

        if (TextUtils.isEmpty(containerName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (TextUtils.isEmpty(newPass)) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (retryCount == null || retryCount.length <= 0) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        // A fresh 8-byte random value goes with each unblock request. The containerName bytes take
        // the slot before the new PIN, and no container handle is opened or cached here.
        byte[] rnd = new byte[8];
        int ret = bleLib.BLE_GenRandom(rnd.length, rnd);
        if (ret != 0)
            return 4;

        ret =
                bleLib.BLE_UnblockPIN(deviceHandle, rnd, containerName.getBytes(), newPass.getBytes(),
                        retryCount);
        if (ret != 0)
            return 5;

        return 0;
    }

    /**
     * 验证签名。
     */
    public int SOF_VerifySignedData(byte[] key, int keyLen, int algoId, int hashAlg, byte[] digest,
                                    int digestLen, byte[] signature, int signatureLen) {
        LogUtil.d("SOF_K5AppLib", "SOF_VerifySignedData()");

        int ret = 0;

        if (key == null || key.length < keyLen) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (digest == null || digest.length < digestLen) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        if (signature == null || signature.length < signatureLen) {
            bleLib.BLE_SetLastError(-6);

            return 3;
        }

        // algoId 65536 verifies through BLE_ExtRSAVerify and uses hashAlg. The three ECC values
        // use BLE_ECCVerify, which ignores hashAlg. Any other value sets error -18 and returns 7.
        // No device handle is involved.
        switch (algoId) {
            case 65536:
                try {
                    ret =
                            bleLib.BLE_ExtRSAVerify(key, keyLen, hashAlg, digest, digestLen,
                                    signature, signatureLen);
                } catch (NoSuchAlgorithmException e) {
                    // A missing hash algorithm sets error -11 and returns 5, which keeps it apart
                    // from a failed verification, which returns 4.
                    LogUtil.e("SOF_K5AppLib", "", e);
                    bleLib.BLE_SetLastError(-11);

                    return 5;
                }
                if (ret != 0)
                    return 4;
                break;

            case 131328:
            case 131584:
            case 132096:
                ret =
                        bleLib.BLE_ECCVerify(key, keyLen, digest, digestLen, signature, signatureLen);
                if (ret != 0)
                    return 6;

                break;

            default:
                bleLib.BLE_SetLastError(-18);

                return 7;
        }

        return 0;
    }

    /**
     * Writes length bytes of buf at offset, in chunks of 1024 bytes. Example: offset 0 and length
     * 2500 write (0, 1024), (1024, 1024) and (2048, 452). A length of 0 makes no device call and
     * returns 0.
     */
    public int SOF_WriteFile(String fileName, int offset, byte[] buf, int length) {
        LogUtil.d("SOF_K5AppLib", "SOF_WriteFile() - fileName:" + fileName + " length:" + length);

        int ret = 0;

        if (TextUtils.isEmpty(fileName)) {
            bleLib.BLE_SetLastError(-6);

            return 1;
        }

        if (buf == null || buf.length < length) {
            bleLib.BLE_SetLastError(-6);

            return 2;
        }

        int times = length / 1024;
        int left = length % 1024;

        for (int i = 0; i < times; i++) {
            byte[] data = new byte[1024];
            System.arraycopy(buf, i * 1024, data, 0,
                    1024);
            // Every chunk write names the file by its default-charset bytes and its absolute
            // offset. If a later chunk fails, the earlier chunks have already been written, and 3
            // or 4 is returned.
            ret =
                    bleLib.BLE_WriteFile(deviceHandle, fileName.getBytes(), offset + i
                                    * 1024, data, 1024);
            if (ret != 0)
                return 3;
        }

        if (left > 0) {
            byte[] data = new byte[left];
            System.arraycopy(buf, times * 1024, data, 0, left);

            ret =
                    bleLib.BLE_WriteFile(deviceHandle, fileName.getBytes(), offset + times
                            * 1024, data, left);
            if (ret != 0)
                return 4;
        }

        return 0;
    }
}
