// Stand-in for com.talbevel.mtoken.k5.ble.BleLib (missing from the first commit): the interface of the K5
// SDK's BLE layer, as BleMessageService implements it and SOF_K5DeviceLib / SOF_K5AppLib call it.
package com.talbevel.mtoken.k5.ble;

import android.bluetooth.BluetoothDevice;

import com.talbevel.mtoken.k5.ble.gatt.BleGattDrive;
import com.talbevel.mtoken.k5.ble.stack.MessageStack;

import java.security.NoSuchAlgorithmException;
import java.util.List;

public interface BleLib {

    int getWorkState();
    void setWorkState(int workState);
    void setMessageStack(MessageStack messageStack);
    void setBleGattDrive(BleGattDrive bleGattDrive);
    int BLE_ChangePin(int hApplication, byte[] szOldPin, byte[] szNewPin, byte[] pbRand, int[] pulRetryCount);
    int BLE_ChangePin(int hApplication, int userType, byte[] szOldPin, byte[] szNewPin, byte[] pbRand, int[] pulRetryCount);
    int BLE_ClearSecureState(int hApplication);
    int BLE_CloseContainer(int hContainer, int type);
    int BLE_Connect(BluetoothDevice bluetoothDevice, byte[] bSessionKey);
    int BLE_CreateContainer(int hApplication, byte[] szContainerName, int[] phContainer);
    int BLE_CreaterFile(int hApplication, byte[] szFileName, int iFileSize, int iReadRights, int iWriteRights);
    int BLE_DecryptFinal(int hDecryptHandle, int iAlgorithm, int iAivLen, byte[] bAiv, int iEncryptedDataSize, byte[] pbEncryptedData, int[] puiDecryptedDataSize);
    int BLE_DecryptInit(int hDecryptKeyHandle, int iAlgorithm, int iPaddingLength, byte[] bPadding, int iVectorSize, int iBlock);
    int BLE_DecryptUpdate(int EncryptHandle, int iAlgorithm, int iAivLen, byte[] bAiv, int iEncryptedDataSize, byte[] pbEncryptedData, int[] puiDecryptedDataSize);
    int BLE_DeleteContainer(int hApplication, byte[] szContainerName);
    int BLE_DeleteFile(int hApplicaton, byte[] szFileName);
    int BLE_DeriveCommSessionKey(byte[] sessionKey, int sessionLen);
    int BLE_DestroySymtricKey(int hEncryptFileHandle, int hKeyType, int hKey);
    int BLE_DeviceInternalAuth();
    int BLE_DigestFinal(byte[] pbData, int iSize, byte[] pbData2, int[] piSize);
    int BLE_DigestInit(int alg);
    int BLE_DigestUpdate(byte[] pbData, int iSize);
    int BLE_Disconnect();
    int BLE_ECCExportPublicKey(int hContainer, int bSignFlag, int iAlgId, byte[] pbBlob, int[] pulBlobLen);
    int BLE_ECCPrivateDecrypt(int hKeyHandle, int uiAlgoIdentifier, int hConState, byte[] pbCipData, int uiCipherSize, byte[] pbData2, int[] uiDecryptSize);
    int BLE_ECCSignData(int hContainerHandle, int iAlgId, int hKey, int iKeyLen, byte[] pbData, byte[] pbData1, int ulDataLen, byte[] pbSignature, int[] pulSigantureLen);
    int BLE_ECCVerify(byte[] pbData, int ulDataLen, byte[] pbData2, int ulDataLen2, byte[] pbSignature, int ulSigantureLen);
    int BLE_EncryptFinal(int EncryptHandle, int iAlgorithm, int iAivLen, byte[] bAiv, int iEncryptedDataSize, byte[] pbEncryptedData, int[] ulEncryptedDataLen);
    int BLE_EncryptInit(int hEncryptKeyHandle, int iAlgorithm, int iPaddingLength, byte[] bPadding, int iVectorSize, int iBlock);
    int BLE_EncryptUpdate(int EncryptHandle, int iAlgorithm, int iAivLen, byte[] bAiv, int iEncryptedDataSize, byte[] pbEncryptedData, int[] ulEncryptedDataLen);
    int BLE_EnumContainers(int hApplication, List<String> vecContainerList);
    int BLE_EnumFiles(int hApplication, List<String> vecFileList);
    int BLE_ExportCertificate(int hApplication, int hContainer, int bSignFlag, byte[] byCert, int[] pulCertLen) throws IllegalArgumentException;
    int BLE_ExtECCEncrypt(byte[] pbPublicKey, int ulPublicKeyLen, byte[] pbPlainText, int ulPlainTextLen, byte[] pbCipherText, int[] pulCipherTextLen);
    int BLE_ExtRSAEncrypt(byte[] PublicKey, int ulModulesLen, byte[] pbPlainText, int ulPlainTextLen, byte[] pbCipherText, int[] pulCipherTextLen);
    int BLE_ExtRSAVerify(byte[] pbPublicKey, int ulRsaKeyLen, int ulAlgoType, byte[] pbData, int ulDataLen, byte[] pbSignature, int ulSigantureLen) throws NoSuchAlgorithmException;
    int BLE_GenECCKeyPair(int hContainer, int ulAlgId, int iBits, int pBlob, byte[] pbBlob, int[] pBlobLen);
    int BLE_GenRSAKeyPair(int hContainer, int uiKeyBits, int iBits, int pBlob, byte[] pbBlob, int[] pBlobLen);
    int BLE_GenRandom(int iRandLen, byte[] pbRand);
    int BLE_GetContainerType(int hContainer, byte[] pulContainerType, int[] uiCapacity, int[] uiCurrent, int[] lifecycle, int[] p_status, int[] initializedStatus);
    int BLE_GetDevInfo(byte[] pbDevInfo, byte[] sysVer, int[] uiVersion);
    int BLE_GetFileInfo(int hApplication, byte[] szFileName, int[] uiFileSize, int[] ReadRights, int[] WriteRights);
    int BLE_GetLastError();
    int BLE_GetPINInfo(int hApplication, int ulPINType, int[] pulMaxRetryCount, int[] pulRemainRetryCount, int[] pbDefaultPin);
    int BLE_ImportCertificate(int hApplication, int hContainer, int bSignFlag, int dwCertLen, byte[] byCert, int byCertLen);
    int BLE_ImportECCKeyPair(int hContainer, int iPrivAndPub, byte[] pbBlob, int iBits);
    int BLE_ImportExtRSAKeyPair(int hContainer, int iPrivAndPub, int pbBlob, int iModulesLen, byte[] pbModules, int pBlobLen);
    int BLE_ImportRSAKeyPair(int hContainer, int iPrivAndPub, int pbBlob, int iBits, int iBlobLen, byte[] endata1, int endata1Len, byte[] endata2, int endata2Len);
    int BLE_LedControl(int flag, int blue);
    int getApduMode();
    void setApduMode(int apduMode);
    int BLE_Login(int hDev, byte[] pbPin, byte[] ulPinLen, int[] pulRetryCount);
    int BLE_Login(int hDev, int userType, byte[] pbPin, byte[] ulPinLen, int[] pulRetryCount);
    int BLE_OpenApp(byte[] szAppName, int[] phApplication);
    int BLE_OpenContainer(int hApplication, byte[] szContainerName, int[] phContainer);
    int BLE_RSADecrypt(int hKeyContainerHandle, int iAlgorithm, int iPrivatePublicFlag, byte[] pbEncryptedData, int iEncryptedDataSize, byte[] pbDecryptedData, int[] pulDecryptedDataSize);
    int BLE_RSAEncrypt(int hKeyContainerHandle, int iAlgorithm, int iPrivatePublicFlag, byte[] pbDataToEncrypt, int iEncryptedDataSize, byte[] pbEncryptedData, int[] pulEncryptedDataSize);
    int BLE_RSAExportPublicKey(int hContainer, int bSignFlag, int iAlgId, byte[] pbBlob, int[] pulBlobLen);
    int BLE_RSASignData(int hContainerHandle, int iAlgId, int hKey, int iKeyLen, byte[] pbData, int ulDataLen, byte[] pbSignature, int[] pulSigantureLen) throws NoSuchAlgorithmException;
    int BLE_RSAVerify(int hContainerHandle, int iAlgId, int hKey, int iKeyLen, byte[] pbData, int ulDataLen, byte[] pbSignature, int ulSigantureLen) throws NoSuchAlgorithmException;
    int BLE_ReadFile(int hApplication, byte[] szFileName, int ulOffset, int ulSize, byte[] pbOutData, int[] pulOutLen);
    int BLE_SM3Digest(byte[] inData, int inDataSize, byte[] outData, int[] outDataSize);
    int BLE_SetLabel(byte[] pszLabel);
    void BLE_SetLastError(int errorCode);
    int BLE_SetSymtricKey(int hContainerHandle, int algId, int hKey, byte[] pbSymtricKey, int ulKeyLen, int[] hEncryptFileHandle);
    int BLE_UnblockPIN(int hApplication, byte[] szAdminPin, byte[] szNewUserPin, byte[] pbRand, int[] pulRetryCount);
    int BLE_WriteFile(int hApplication, byte[] szFileName, int ulOffset, byte[] pbData, int ulSize);
}
