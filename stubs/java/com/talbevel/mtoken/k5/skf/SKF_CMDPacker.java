// Stand-in for com.talbevel.mtoken.k5.skf.SKF_CMDPacker (missing from the first commit): the K5 SDK's SKF
// APDU packer as BleMessageService calls it. Each _Request packs a command into the buffer given last and
// returns its length (0 or less: not packed); each _Response reads the token's reply, sets sw[0] to its
// status word and fills the outputs, returning 0 or an error code. Parameters are named for what
// SOF_K5AppLib / SOF_K5DeviceLib pass in each place (hApp: the application handle SOF_GetInstance opened).
package com.talbevel.mtoken.k5.skf;

import java.security.NoSuchAlgorithmException;

public interface SKF_CMDPacker {

    void SKF_Init();

    void SKF_SetApduMode(int apduMode);

    int SKF_SM3Digest(byte[] in, int inLen, byte[] out, int[] outLen);

    int SKF_GetDevInfo_Request(byte[] out);

    int SKF_GetDevInfo_Response(byte[] rec, int[] sw, byte[] serial, byte[] hwVersion, int[] devType);

    int SKF_SetLabel_Request(byte[] label, byte[] out);

    int SKF_SetLabel_Response(byte[] rec, int[] sw);

    int SKF_LedControl_Request(int state, int interval, byte[] out);

    int SKF_LedControl_Response(byte[] rec, int[] sw);

    int SKF_GenRandom_Request(int len, byte[] out);

    int SKF_GenRandom_Response(byte[] rec, int[] sw, byte[] random, int[] randomLen);

    int SKF_DeviceInternalAuth_Request(byte[] out);

    int SKF_DeviceInternalAuth_Response(byte[] rec, int[] sw);

    int SKF_DeriveCommSessionKey_Request(byte[] sessionKey, int sessionKeyLen, byte[] out);

    int SKF_DeriveCommSessionKey_Response(byte[] rec, int[] sw);

    int SKF_OpenApplication_Request(byte[] appName, byte[] out);

    int SKF_OpenApplication_Response(byte[] rec, int[] sw, int[] hApp);

    int SKF_VerifyPIN_Request(int hApp, int pinType, byte[] random, byte[] pin, byte[] out);

    int SKF_VerifyPIN_Response(byte[] rec, int[] sw, int[] retryCount);

    int SKF_ChangePIN_Request(int hApp, int pinType, byte[] random, byte[] oldPin, byte[] newPin, byte[] out);

    int SKF_ChangePIN_Response(byte[] rec, int[] sw, int[] retryCount);

    int SKF_UnblockPIN_Request(int hApp, byte[] random, byte[] adminPin, byte[] newUserPin, byte[] out);

    int SKF_UnblockPIN_Response(byte[] rec, int[] sw, int[] retryCount);

    int SKF_GetPINInfo_Request(int hApp, int pinType, byte[] out);

    int SKF_GetPINInfo_Response(byte[] rec, int[] sw, int[] maxRetry, int[] remainRetry, int[] defaultPin);

    int SKF_ClearSecureState_Request(int hApp, byte[] out);

    int SKF_ClearSecureState_Response(byte[] rec, int[] sw);

    int SKF_CreaterFile_Request(int hApp, byte[] name, int fileType, int fileSize, int rights, byte[] out);

    int SKF_CreaterFile_Response(byte[] rec, int[] sw);

    int SKF_DeleteFile_Request(int hApp, byte[] name, byte[] out);

    int SKF_DeleteFile_Response(byte[] rec, int[] sw);

    int SKF_EnumFiles_Request(int hApp, byte[] out);

    int SKF_EnumFiles_Response(byte[] rec, int[] sw, byte[] names, int[] namesLen);

    int SKF_GetFileInfo_Request(int hApp, byte[] name, byte[] out);

    int SKF_GetFileInfo_Response(byte[] rec, int[] sw, int[] size, int[] readRights, int[] writeRights);

    int SKF_ReadFile_Request(int hApp, byte[] name, int offset, int size, byte[] out);

    int SKF_ReadFile_Response(byte[] rec, int[] sw, byte[] data, int[] dataLen);

    int SKF_WriteFile_Request(int hApp, byte[] name, int offset, byte[] data, int dataLen, byte[] out);

    int SKF_WriteFile_Response(byte[] rec, int[] sw);

    int SKF_CreateContainer_Request(int hApp, byte[] name, byte[] out);

    int SKF_CreateContainer_Response(byte[] rec, int[] sw, int[] hContainer);

    int SKF_DeleteContainer_Request(int hApp, byte[] name, byte[] out);

    int SKF_DeleteContainer_Response(byte[] rec, int[] sw);

    int SKF_OpenContainer_Request(int hApp, byte[] name, byte[] out);

    int SKF_OpenContainer_Response(byte[] rec, int[] sw, int[] hContainer);

    int SKF_CloseContainer_Request(int hContainer, int type, byte[] out);

    int SKF_CloseContainer_Response(byte[] rec, int[] sw);

    int SKF_EnumContainer_Request(int hApp, byte[] out);

    int SKF_EnumContainer_Response(byte[] rec, int[] sw, byte[] names, int[] namesLen);

    int SKF_GetContainerType_Request(int hApp, byte[] name, byte[] out);

    int SKF_GetContainerType_Response(byte[] rec, int[] sw, int[] keyType, int[] signKey, int[] encKey,
                                      int[] signKeyBits, int[] encKeyBits);

    int SKF_ImportCertificate_Request(int hApp, int hContainer, int signFlag, int stage, byte[] data, int dataLen,
                                      byte[] out);

    int SKF_ImportCertificate_Response(byte[] rec, int[] sw);

    int SKF_ExportCertificate_Request(int hApp, int hContainer, int signFlag, byte[] out);

    int SKF_ExportCertificate_Response(byte[] rec, int isFirst, int[] sw, byte[] cert, int[] certLen);

    int SKF_GenRSAKeyPair_Request(int hApp, int hContainer, int signFlag, int bits, byte[] out);

    int SKF_GenRSAKeyPair_Response(byte[] rec, int[] sw, byte[] blob, int[] blobLen);

    int SKF_GenECCKeyPair_Request(int hApp, int hContainer, int signFlag, int bits, byte[] out);

    int SKF_GenECCKeyPair_Response(byte[] rec, int[] sw, byte[] blob, int[] blobLen);

    int SKF_RSAExportPublicKey_Request(int hApp, int hContainer, int signFlag, byte[] out);

    int SKF_RSAExportPublicKey_Response(byte[] rec, int[] sw, byte[] blob, int[] blobLen);

    int SKF_ECCExportPublicKey_Request(int hApp, int hContainer, int signFlag, byte[] out);

    int SKF_ECCExportPublicKey_Response(byte[] rec, int[] sw, byte[] blob, int[] blobLen);

    int SKF_ImportECCKeyPair_Request(int hApp, int hContainer, byte[] privateKey, int privateKeyLen, byte[] out);

    int SKF_ImportECCKeyPair_Response(byte[] rec, int[] sw);

    int SKF_ImportExtRSAKeyPair_Request(int hApp, int hContainer, int signFlag, int stage, byte[] data, int dataLen,
                                        byte[] out);

    int SKF_ImportExtRSAKeyPair_Response(byte[] rec, int[] sw);

    int SKF_ImportRSAKeyPair_Request(int hApp, int hContainer, int signFlag, int stage, int wrappedKeyLen,
                                     byte[] wrappedKey, int symAlgId, byte[] encrypted, int encryptedLen,
                                     byte[] out);

    int SKF_ImportRSAKeyPair_Response(byte[] rec, int[] sw);

    int SKF_RSASignData_Request(int hApp, int hContainer, int signFlag, int hashAlg, byte[] data, int dataLen,
                                byte[] out) throws NoSuchAlgorithmException;

    int SKF_RSASignData_Response(byte[] rec, int[] sw, byte[] signature, int[] signatureLen);

    int SKF_RSAVerify_Request(int hApp, int hContainer, int signFlag, int hashAlg, byte[] data, int dataLen,
                              byte[] signature, int signatureLen, byte[] out) throws NoSuchAlgorithmException;

    int SKF_RSAVerify_Response(byte[] rec, int[] sw);

    int SKF_ExtRSAVerify_Request(byte[] publicKey, int hashAlg, byte[] data, int dataLen, byte[] signature,
                                 int signatureLen, byte[] out) throws NoSuchAlgorithmException;

    int SKF_ExtRSAVerify_Response(byte[] rec, int[] sw);

    int SKF_RSAEncrypt_Request(int hApp, int hContainer, int signFlag, byte[] data, int dataLen, byte[] out);

    int SKF_RSAEncrypt_Response(byte[] rec, int[] sw, byte[] cipher, int[] cipherLen);

    int SKF_RSADecrypt_Request(int hApp, int hContainer, int signFlag, byte[] cipher, int cipherLen, byte[] out);

    int SKF_RSADecrypt_Response(byte[] rec, int[] sw, byte[] data, int[] dataLen);

    int SKF_ExtRSAEncrypt_Request(byte[] publicKey, byte[] data, int dataLen, byte[] out);

    int SKF_ExtRSAEncrypt_Response(byte[] rec, int[] sw, byte[] cipher, int[] cipherLen);

    int SKF_ECCSignData_Request(int hApp, int hContainer, int mode, int signFlag, byte[] id, int idLen, byte[] data,
                                int dataLen, byte[] out);

    int SKF_ECCSignData_Response(byte[] rec, int[] sw, byte[] signature, int[] signatureLen);

    int SKF_ECCVerify_Request(byte[] publicKey, byte[] data, int dataLen, byte[] signature, int signatureLen,
                              byte[] out);

    int SKF_ECCVerify_Response(byte[] rec, int[] sw);

    int SKF_ExtECCEncrypt_Request(byte[] publicKey, byte[] data, int dataLen, byte[] out);

    int SKF_ExtECCEncrypt_Response(byte[] rec, int[] sw, byte[] cipher, int[] cipherLen);

    int SKF_ECCPrivateDecrypt_Request(int hApp, int hContainer, int signFlag, byte[] cipher, int cipherLen,
                                      byte[] out);

    int SKF_ECCPrivateDecrypt_Response(byte[] rec, int[] sw, byte[] data, int[] dataLen);

    int SKF_SetSymtricKey_Request(int hApp, int hContainer, int algId, byte[] key, int keyLen, byte[] out);

    int SKF_SetSymtricKey_Response(byte[] rec, int[] sw, int[] hKey);

    int SKF_EncryptInit_Request(int hApp, int hContainer, int hKey, byte[] iv, int ivLen, int padding, byte[] out);

    int SKF_EncryptInit_Response(byte[] rec, int[] sw);

    int SKF_EncryptUpdate_Request(int hApp, int hContainer, int hKey, byte[] data, int dataLen, byte[] out);

    int SKF_EncryptUpdate_Response(byte[] rec, int[] sw, byte[] result, int[] resultLen);

    int SKF_EncryptFinal_Request(int hApp, int hContainer, int hKey, byte[] data, int dataLen, byte[] out);

    int SKF_EncryptFinal_Response(byte[] rec, int[] sw, byte[] result, int[] resultLen);

    int SKF_DecryptInit_Request(int hApp, int hContainer, int hKey, byte[] iv, int ivLen, int padding, byte[] out);

    int SKF_DecryptInit_Response(byte[] rec, int[] sw);

    int SKF_DecryptUpdate_Request(int hApp, int hContainer, int hKey, byte[] data, int dataLen, byte[] out);

    int SKF_DecryptUpdate_Response(byte[] rec, int[] sw, byte[] result, int[] resultLen);

    int SKF_DecryptFinal_Request(int hApp, int hContainer, int hKey, byte[] data, int dataLen, byte[] out);

    int SKF_DecryptFinal_Response(byte[] rec, int[] sw, byte[] result, int[] resultLen);

    int SKF_DestroySymtricKey_Request(int hApp, int hContainer, int hKey, byte[] out);

    int SKF_DestroySymtricKey_Response(byte[] rec, int[] sw);

    int SKF_DigestInit_Request(int hashAlg, byte[] out);

    int SKF_DigestInit_Response(byte[] rec, int[] sw);

    int SKF_DigestUpdate_Request(byte[] data, int dataLen, byte[] out);

    int SKF_DigestUpdate_Response(byte[] rec, int[] sw);

    int SKF_DigestFinal_Request(byte[] data, int dataLen, byte[] out);

    int SKF_DigestFinal_Response(byte[] rec, int[] sw, byte[] digest, int[] digestLen);
}
