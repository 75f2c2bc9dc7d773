/*
 * Implements BleLib by turning each token operation into a request that cmdPacker builds, sending
 * it over BLE through the shared MessageStack, and handing the reply back to cmdPacker to decode.
 * Nearly every operation follows one path: require connection state 3, pack into a scratch buffer,
 * trim it, exchange it through sendAndReceive or writeAndRead with a timeout, parse the reply,
 * then require status word 0x9000. Failures come back as small return codes, and the detailed
 * cause is kept in lastError. setMessageStack and setBleGattDrive must be called before use.
 * BLE_Connect must succeed before any device call: it links the driver, waits for the callback,
 * enables notifications, picks the static apduMode from the device version and may derive a
 * session key.
 */
package com.talbevel.mtoken.k5.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.talbevel.mtoken.k5.ble.gatt.BleGattDrive;
import com.talbevel.mtoken.k5.ble.stack.MessageStack;
import com.talbevel.mtoken.k5.calllback.ConnectedCallBack;
import com.talbevel.mtoken.k5.skf.SKF_CMDPacker;
import com.talbevel.mtoken.k5.skf.ndk.SKF_BleCMDPackerService;
import com.talbevel.mtoken.k5.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Ble信息服务类
 * 
 */
public class BleMessageService implements BleLib {

    private static final String TAG = "BleMessageService";
    /** MessageStack对象 */
    public MessageStack messageStack;
    /** 工作状态 */
    public int workState = 0;
    /** 该对象维护者最后一个错误码 */
    public int lastError = 0;
    /**
     * Guards lastError. setLastError, BLE_SetLastError and BLE_GetLastError all synchronize on it,
     * so a code written by one thread is read whole by another.
     */
    public Object lastErrorLock = new Object();
    /**
     * Monitor that BLE_Connect waits on for up to 10 seconds. notifyConn, run from the connection
     * success callback after the stack is initialised, wakes it.
     */
    public Object connectLock = new Object();
    /**
     * Monitor that BLE_Disconnect waits on for up to 100 ms. notifyDisConn, run from the
     * disconnect callback after the stack is destroyed, wakes it.
     */
    public Object disconnectLock = new Object();

    /**
     * Source of the connection state, service discovery, characteristics and notifications. It is
     * null until setBleGattDrive is called, so any method that checks the connection state throws
     * NullPointerException if it runs before that.
     */
    public BleGattDrive bleGattDrive;
    /**
     * Builds each request into a caller buffer and returns its length, where zero or less means
     * failure. It decodes each reply into a status word plus outputs. It also runs SKF_Init during
     * connect and computes SM3 digests locally.
     */
    public SKF_CMDPacker cmdPacker = new SKF_BleCMDPackerService();
    /** 默认不使用APDU交互模式 */
    public static int apduMode = 0;

    /**
     * 设置最后的错误码
     * 
     * @param error 错误码
     */
    public void setLastError(int error) {
        // Every BLE_ operation calls this with 0 first, so lastError only describes the most
        // recent call. Failure paths then overwrite it with a negative local code, a parser result
        // or a device status word.
        LogUtil.d(TAG, "setLastError() errorCode:" + error);
        synchronized (lastErrorLock) {
            this.lastError = error;
        }
    }

    @Override
    public int getWorkState() {
        LogUtil.d(TAG, "getWorkState()");
        // Stored and returned exactly as given, without the lock used for lastError. Nothing in
        // this class reads workState to make decisions.
        return workState;
    }

    @Override
    public void setWorkState(int workState) {
        LogUtil.d(TAG, "setWorkState()");
        this.workState = workState;
    }

    @Override
    public void setMessageStack(MessageStack messageStack) {
        LogUtil.d(TAG, "setMessageStack()");
        // The callbacks created in BLE_Connect read this field when they fire, so init and destroy
        // act on whichever stack is set at that moment, not the one present when connect began.
        this.messageStack = messageStack;
    }

    @Override
    public void setBleGattDrive(BleGattDrive bleGattDrive) {
        LogUtil.d(TAG, "setBleGattDrive()");
        this.bleGattDrive = bleGattDrive;
    }

    @Override
    public int BLE_ChangePin(int hApplication, byte[] szOldPin, byte[] szNewPin,
            byte[] pbRand, int[] pulRetryCount) {
        LogUtil.d(TAG, "BLE_ChangePin()");
        // Defaults userType to 1 and forwards to the six-argument overload, so both share its
        // return codes and lastError values.
        return BLE_ChangePin(hApplication, 1, szOldPin, szNewPin, pbRand,
                pulRetryCount);
    }

    @Override
    public int BLE_ChangePin(int hApplication, int userType, byte[] szOldPin,
            byte[] szNewPin, byte[] pbRand, int[] pulRetryCount) {
        LogUtil.d(TAG, "BLE_ChangePin()");
        // Clearing first keeps a stale code from an earlier call from being read as this call's
        // failure. A successful call leaves lastError at 0.
        setLastError(0);
        // State 3 is the only state in which any request is sent. Any other state fails fast with
        // lastError -10 and return 1, before the packer or the stack is touched.
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        // The packer fills this 512-byte scratch buffer and returns how many bytes it used.
        // Handle-only and PIN commands use 512 bytes, while commands carrying names or bulk data
        // use 2048.
        sendAPDUByte = new byte[512];
        int iSendAPDUSize = cmdPacker.SKF_ChangePIN_Request(hApplication,
                userType, szOldPin, szNewPin, pbRand, sendAPDUByte);
        // A non-positive length means the packer built no request. -14 records that, and return 2
        // tells the caller nothing was sent.
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        // Only the bytes the packer reported are copied. sendAndReceive picks its timeout from
        // this trimmed length, so sending the whole 512-byte buffer would also move the call into
        // the 10-second band.
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        // A null reply means writeAndRead already stored -1, -20 or -2 in lastError. This path
        // returns 3 without overwriting that code.
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        // Single-element arrays serve as out-parameters that the packer writes into; iSW[0]
        // receives the status word taken from the reply.
        int[] iSW = new int[1];
        // pulRetryCount is handed only to the reply parser, so whatever it holds afterwards comes
        // from the device reply, not from this method.
        iRet = cmdPacker.SKF_ChangePIN_Response(bReceive, iSW, pulRetryCount);
        // A non-zero parser result is stored as is and returns 4. The status word is only examined
        // once parsing succeeded.
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        // 0x9000 is the ISO 7816 success status word. Any other word is stored whole and positive
        // in lastError, so a word of 0x6A82 reads back as 27266, apart from the negative local
        // codes. The method then returns 5.
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_ClearSecureState(int hApplication) {
        LogUtil.d(TAG, "BLE_ClearSecureState()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        int iSendAPDUSize;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // Only the application handle is packed. The parser takes nothing but the status word, so
        // success depends on 0x9000 alone.
        iSendAPDUSize = cmdPacker.SKF_ClearSecureState_Request(hApplication,
                sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_ClearSecureState_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_CloseContainer(int hContainer, int type) {
        LogUtil.d(TAG, "BLE_CloseContainer()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        int iSendAPDUSize;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // type is packed unchanged next to the container handle; this class attaches no meaning to
        // its value.
        iSendAPDUSize = cmdPacker.SKF_CloseContainer_Request(hContainer, type,
                sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // No output besides the status word; a closed handle should not be reused, but nothing
        // here invalidates the caller's copy of hContainer.
        iRet = cmdPacker.SKF_CloseContainer_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_Connect(BluetoothDevice bluetoothDevice, byte[] bSessionKey) {
        LogUtil.d(TAG, "BLE_Connect()");
        // lastError is reset first, but a null device returns 1 without setting any code, so
        // BLE_GetLastError then reads 0.
        setLastError(0);
        if (bluetoothDevice == null) {
            return 1;
        }

        // iRet is reused below as an internal step code from 2 to 7. Every non-zero value ends in
        // a disconnect and return 4, so callers learn which step failed only from lastError. The
        // step where the first reply byte is not 0x01 sets no code of its own.
        int iRet = 1;

        // connection only reports whether the attempt could start. The outcome arrives later
        // through the callback, which reaches this object through messageStack and the two locks.
        iRet = bleGattDrive.connection(bluetoothDevice, new ConnectedCallBack() {
            @Override
            public void success() {
                // The stack is initialised before the waiter is woken, so when BLE_Connect
                // resumes, the stack is ready for the writeAndRead exchanges that follow.
                messageStack.init();
                notifyConn();

            }

            @Override
            public void disconnect() {
                // The stack is destroyed before any BLE_Disconnect waiter is woken, the same
                // init-then-notify order the success callback uses.
                messageStack.destroy();
                notifyDisConn();
            }
        });
        // -3 marks a refused start here. Below, it also marks a link that is not up after the wait
        // and a failed service discovery.
        if (iRet != 0) {
            setLastError(-3);
            return 2;
        }

        try {
            synchronized (connectLock) {
                // Waits at most 10 seconds. If the callback fires before this wait begins, its
                // notify is lost and the full 10 seconds pass. The state check afterwards still
                // decides the outcome, so a link that came up is accepted either way.
                connectLock.wait(10000);
            }
        } catch (InterruptedException e) {
            // An interrupt only records -11 and falls through to the state check. That check
            // replaces -11 with -3 if the link is not up, or leaves it in place if it is.
            setLastError(-11);
            LogUtil.e(TAG, "BLE_Connect() InterruptedException", e);
        }

        // 检查连接状态
        if (bleGattDrive.getConnState() != 3) {
            // This exit returns 3 without calling disconnect, unlike the failures after it, which
            // all go through the disconnect at the end.
            setLastError(-3);
            return 3;
        }

        // 检查服务
        if (bleGattDrive.discoverServices() != 0) {
            // Services must be discovered before the device version can be read. A failure skips
            // every later step and reaches the common disconnect.
            setLastError(-3);
            iRet = 2;
        } else {
            // The version sets the static apduMode used by every later exchange: version 1 gives
            // 0, version 2 gives 0x80, and anything else fails with -13. Because the field is
            // static, the choice also applies to every other instance of this class.
            int deviceVersion = bleGattDrive.getRemoteDeviceVersion();
            switch (deviceVersion) {
                case 1:
                    // The field is assigned directly here. setApduMode, by contrast, also calls
                    // cmdPacker.SKF_SetApduMode.
                    apduMode = 0;
                    break;
                case 2:
                    apduMode = 0x80;
                    break;
                default:
                    setLastError(-13);
                    iRet = 2;
                    break;
            }

            if (iRet == 0) {
                // 检查特征值
                String uuidStr = "";
                // Every notify characteristic the driver lists for this version must exist and
                // accept notification. The loop stops at the first failure, so later
                // characteristics in the list stay unset. uuidStr is kept only for the log lines.
                for (String notifyAttr : bleGattDrive.getNotifyAttributes(deviceVersion)) {
                    uuidStr = notifyAttr;
                    BluetoothGattCharacteristic bluetoothGattCharacteristic = bleGattDrive
                            .getCharacteristic(notifyAttr);// 通知特征
                    // A characteristic the driver cannot find records -13 and step code 3.
                    if (bluetoothGattCharacteristic == null) {// 特征不存在
                        LogUtil.w(TAG, "No find Characteristic " + uuidStr);
                        setLastError(-13);
                        iRet = 3;
                        break;
                    }
                    // 设置通知失败
                    if (!bleGattDrive.setCharacteristicNotification(
                            bluetoothGattCharacteristic, true)) {
                        // A refused notification records -11 and step code 4. -11 also marks an
                        // interrupted wait, so the code alone does not say which one happened.
                        LogUtil.w(TAG, "set Characteristic " + uuidStr + " failure");
                        setLastError(-11);
                        iRet = 4;
                        break;
                    }
                }
            }

            // SKF_Init runs only after all notifications are on and before the first exchange, so
            // the packer starts fresh for the handshake and the session-key request. Its return
            // value is not checked.
            if (iRet == 0) {
                // 初始化SKF部分的数据结构
                cmdPacker.SKF_Init();

                if (deviceVersion == 2) {
                    // Version 2 devices get a one-byte 0x01 exchange with mode 0xff and a 5-second
                    // timeout. This is the first request sent, and its reply must start with 0x01.
                    byte[] response = writeAndRead(new byte[]{0x01}, 5000, 0xff);
                    // No reply replaces writeAndRead's -1, -2 or -20 with -13. For example, a
                    // reply of {0x00} takes the next branch instead and leaves lastError
                    // unchanged.
                    if (response == null) {
                        LogUtil.w(TAG, "set notify return number failure");
                        setLastError(-13);
                        iRet = 5;
                    } else if (response[0] != 0x01) {
                        // A reply whose first byte is not 0x01 fails with step code 6.
                        iRet = 6;
                    }
                }
            }

            // Only mode 0x80, which is version 2, derives a session key. bSessionKey is read only
            // on this path, so it must be non-null whenever the device reports version 2.
            if (iRet == 0 && apduMode == 0x80) {
                // BLE_DeriveCommSessionKey repeats the state-3 check and resets lastError to 0
                // itself. Its own code therefore replaces anything recorded earlier in this
                // connect attempt.
                if (BLE_DeriveCommSessionKey(bSessionKey,
                        bSessionKey.length) != 0) {
                    iRet = 7;
                }
            }

        }

        if (iRet != 0) {
            // Every failure after the link came up disconnects before returning 4. The disconnect
            // callback then destroys the stack, so a later connect starts from a freshly
            // initialised one.
            bleGattDrive.disconnect();
            return 4;
        }

        return 0;
    }

    @Override
    public int BLE_CreateContainer(int hApplication, byte[] szContainerName,
            int[] phContainer) {
        LogUtil.d(TAG, "BLE_CreateContainer()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        // The container name goes into this request, and the packer must fit the whole request in
        // the 2048-byte scratch buffer.
        sendAPDUByte = new byte[2048];
        int iSendAPDUSize = cmdPacker.SKF_CreateContainer_Request(hApplication,
                szContainerName, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }

        int[] iSW = new int[1];
        // phContainer is passed only to the reply parser, so any handle it holds afterwards came
        // from the device reply. Use it only after a return of 0.
        iRet = cmdPacker.SKF_CreateContainer_Response(bReceive, iSW,
                phContainer);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_CreaterFile(int hApplication, byte[] szFileName, int iFileSize,
            int iReadRights, int iWriteRights) {
        LogUtil.d(TAG, "BLE_CreaterFile()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // File size and both rights values are packed exactly as given; no range check happens
        // here.
        int iSendAPDUSize = cmdPacker.SKF_CreaterFile_Request(hApplication,
                szFileName, iFileSize, iReadRights, iWriteRights, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // Creation is judged by the parser result and the status word alone; nothing else is
        // returned.
        iRet = cmdPacker.SKF_CreaterFile_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_DecryptFinal(int hDecryptHandle, int iAlgorithm,
            int iAivLen, byte[] bAiv, int iEncryptedDataSize, byte[] pbEncryptedData,
            int[] puiDecryptedDataSize) {
        LogUtil.d(TAG, "BLE_DecryptFinal()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // Of the byte arrays, only bAiv goes into the request, together with iAivLen and
        // iEncryptedDataSize. pbEncryptedData is handed only to the reply parser, which writes the
        // result into it.
        int iSendAPDUSize = cmdPacker.SKF_DecryptFinal_Request(hDecryptHandle,
                iAlgorithm, iAivLen, bAiv, iEncryptedDataSize, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // pbEncryptedData and puiDecryptedDataSize[0] receive the output bytes and their count
        // from the reply; the caller's array must be large enough for what the parser writes.
        iRet = cmdPacker.SKF_DecryptFinal_Response(bReceive, iSW,
                pbEncryptedData, puiDecryptedDataSize);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_DecryptInit(int hDecryptKeyHandle, int iAlgorithm,
            int iPaddingLength, byte[] bPadding, int iVectorSize,
            int iBlock) {
        LogUtil.d(TAG, "BLE_DecryptInit()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;

        sendAPDUByte = new byte[512];
        // Handle, algorithm, padding bytes with their length, vector size and block value are all
        // packed into one 512-byte request.
        int iSendAPDUSize = cmdPacker.SKF_DecryptInit_Request(
                hDecryptKeyHandle, iAlgorithm, iPaddingLength, bPadding,
                iVectorSize, iBlock, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // The reply carries only a status word. A return of 0 is the only signal that the device
        // accepted the set-up.
        iRet = cmdPacker.SKF_DecryptInit_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_DecryptUpdate(int EncryptHandle, int iAlgorithm,
            int iAivLen, byte[] bAiv, int iEncryptedDataSize, byte[] pbEncryptedData,
            int[] puiDecryptedDataSize) {
        LogUtil.d(TAG, "BLE_DecryptUpdate()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // Same packing shape as BLE_DecryptFinal: bAiv and the lengths go out, and pbEncryptedData
        // is used only as the output buffer.
        int iSendAPDUSize = cmdPacker.SKF_DecryptUpdate_Request(EncryptHandle,
                iAlgorithm, iAivLen, bAiv, iEncryptedDataSize, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // puiDecryptedDataSize[0] gets the length of what the parser wrote into pbEncryptedData
        // for this chunk.
        iRet = cmdPacker.SKF_DecryptUpdate_Response(bReceive, iSW,
                pbEncryptedData, puiDecryptedDataSize);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_DeleteContainer(int hApplication, byte[] szContainerName) {
        LogUtil.d(TAG, "BLE_DeleteContainer()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // Only the application handle and the name are sent; the name's length comes from the
        // array itself.
        int iSendAPDUSize = cmdPacker.SKF_DeleteContainer_Request(hApplication,
                szContainerName, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // Deletion is judged only by the parser result and status word; no handle or count is
        // returned.
        iRet = cmdPacker.SKF_DeleteContainer_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_DeleteFile(int hApplicaton, byte[] szFileName) {
        LogUtil.d(TAG, "BLE_DeleteFile()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // The handle parameter is spelled hApplicaton here but is used exactly like hApplication
        // elsewhere.
        int iSendAPDUSize = cmdPacker.SKF_DeleteFile_Request(hApplicaton,
                szFileName, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_DeleteFile_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_DeriveCommSessionKey(byte[] sessionKey, int sessionLen) {
        LogUtil.d(TAG, "BLE_DeriveCommSessionKey()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // sessionLen is passed separately from the array, so it may be smaller than
        // sessionKey.length. BLE_Connect passes the full array length.
        int iSendAPDUSize = cmdPacker.SKF_DeriveCommSessionKey_Request(
                sessionKey, sessionLen, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        // Sent with mode 0xF0 instead of apduMode, and with a fixed 5-second timeout, so this
        // exchange does not follow the mode chosen at connect.
        bReceive = writeAndRead(sendData, 5000, 0xF0);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // Any non-zero return from this method makes BLE_Connect tear the link down with step code
        // 7.
        iRet = cmdPacker.SKF_DeriveCommSessionKey_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_DestroySymtricKey(int hEncryptFileHandle, int hKeyType,
            int hKey) {
        LogUtil.d(TAG, "BLE_DestroySymtricKey()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // Handle, key type and key are packed as three ints; the reply carries only a status word.
        int iSendAPDUSize = cmdPacker.SKF_DestroySymtricKey_Request(
                hEncryptFileHandle, hKeyType, hKey, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_DestroySymtricKey_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_DeviceInternalAuth() {
        LogUtil.d(TAG, "BLE_DeviceInternalAuth()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // No caller input is packed. The request is built from the packer alone, and the reply
        // holds only a status word.
        int iSendAPDUSize = cmdPacker
                .SKF_DeviceInternalAuth_Request(sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_DeviceInternalAuth_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_DigestFinal(byte[] pbData, int iSize, byte[] pbData2, int[] piSize) {
        LogUtil.d(TAG, "BLE_DigestFinal()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // pbData with iSize goes into the request. The digest comes back into pbData2, with its
        // length in piSize[0].
        int iSendAPDUSize = cmdPacker.SKF_DigestFinal_Request(pbData, iSize,
                sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // pbData2 and piSize are touched only by the parser, so they hold nothing new when this
        // returns earlier with 1, 2 or 3.
        iRet = cmdPacker.SKF_DigestFinal_Response(bReceive, iSW, pbData2, piSize);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_DigestInit(int alg) {
        LogUtil.d(TAG, "BLE_DigestInit()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // Only the algorithm value is packed; the reply is just a status word.
        int iSendAPDUSize = cmdPacker.SKF_DigestInit_Request(alg, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_DigestInit_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_DigestUpdate(byte[] pbData, int iSize) {
        LogUtil.d(TAG, "BLE_DigestUpdate()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // No chunking happens here: all iSize bytes must fit in one request built in the 2048-byte
        // buffer, and larger inputs must be split by the caller across several calls.
        int iSendAPDUSize = cmdPacker.SKF_DigestUpdate_Request(pbData, iSize, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_DigestUpdate_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_Disconnect() {
        LogUtil.d(TAG, "BLE_Disconnect()");
        // Only a link in state 3 is torn down. In any other state this returns 0 and leaves
        // lastError untouched, since this method never resets it.
        if (bleGattDrive.getConnState() == 3) {
            bleGattDrive.disconnect();
            try {
                LogUtil.d(TAG, "notifyDisConnLock.wait");
                synchronized (disconnectLock) {
                    // Waits at most 100 ms for the disconnect callback. A notify sent before this
                    // wait starts is lost, and the state check below then decides alone.
                    disconnectLock.wait(100);
                }
                LogUtil.d(TAG, "notifyDisConnLock.waited");
            } catch (InterruptedException e) {
                setLastError(-11);
                LogUtil.e(TAG, "BLE_Connect() InterruptedException", e);
            }

            // Success needs state 0 after the wait. If teardown takes longer than 100 ms, this
            // reports -9 and 1 even though disconnect was already requested.
            if (bleGattDrive.getConnState() != 0) {
                setLastError(-9);
                return 1;
            }
            return 0;
        } else {
            return 0;
        }
    }

    @Override
    public int BLE_ECCExportPublicKey(int hContainer, int bSignFlag,
            int iAlgId, byte[] pbBlob, int[] pulBlobLen) {
        LogUtil.d(TAG, "BLE_ECCExportPublicKey()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // hContainer, bSignFlag and iAlgId are packed unchanged into a 512-byte request.
        int iSendAPDUSize = cmdPacker.SKF_ECCExportPublicKey_Request(
                hContainer, bSignFlag, iAlgId, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // pbBlob receives the key bytes and pulBlobLen[0] their count, both from the parser.
        iRet = cmdPacker.SKF_ECCExportPublicKey_Response(bReceive, iSW,
                pbBlob, pulBlobLen);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_ECCPrivateDecrypt(int hKeyHandle, int uiAlgoIdentifier,
            int hConState, byte[] pbCipData, int uiCipherSize, byte[] pbData2, int[] uiDecryptSize) {
        LogUtil.d(TAG, "BLE_ECCPrivateDecrypt()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // hConState is packed alongside the ciphertext and its length uiCipherSize.
        int iSendAPDUSize = cmdPacker.SKF_ECCPrivateDecrypt_Request(
                hKeyHandle, uiAlgoIdentifier, hConState, pbCipData,
                uiCipherSize, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // The plaintext is written into pbData2 and its length into uiDecryptSize[0].
        iRet = cmdPacker.SKF_ECCPrivateDecrypt_Response(bReceive, iSW,
                pbData2, uiDecryptSize);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_ECCSignData(int hContainerHandle, int iAlgId, int hKey, int iKeyLen, byte[] pbData, byte[] pbData1, int ulDataLen, byte[] pbSignature, int[] pulSigantureLen) {
        LogUtil.d(TAG, "BLE_ECCSignData()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        // The 1024 cap applies to ulDataLen only. Because this check takes return code 2, every
        // later failure code is one higher than usual: 3 for packing, 4 for no reply, 5 for
        // parsing and 6 for a bad status.
        if (ulDataLen > 1024) {
            setLastError(-6);
            return 2;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // pbData is sent with its full array length, while pbData1 is paired with ulDataLen. For
        // example, ulDataLen 1025 is rejected above even when pbData1 holds exactly 1025 bytes.
        int iSendAPDUSize = cmdPacker.SKF_ECCSignData_Request(hContainerHandle,
                iAlgId, hKey, iKeyLen, pbData, pbData.length, pbData1,
                ulDataLen, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 3;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 4;
        }
        int[] iSW = new int[1];
        // pbSignature and pulSigantureLen[0] receive the signature and its length from the reply.
        iRet = cmdPacker.SKF_ECCSignData_Response(bReceive, iSW,
                pbSignature, pulSigantureLen);
        if (iRet != 0) {
            setLastError(iRet);
            return 5;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 6;
        }
        return 0;
    }

    @Override
    public int BLE_ECCVerify(byte[] pbData, int ulDataLen, byte[] pbData2, int ulDataLen2, byte[] pbSignature, int ulSigantureLen) {
        LogUtil.d(TAG, "BLE_ECCVerify()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        // Only ulDataLen2 is capped at 1024; ulDataLen is not checked here. Later codes shift to 3
        // to 6, as in BLE_ECCSignData.
        if (ulDataLen2 > 1024) {
            setLastError(-6);
            return 2;
        }
        byte[] sendAPDUByte;
        int iRet;
        // Copies exactly ulDataLen bytes so the packer sees an array of that length. A ulDataLen
        // larger than pbData.length makes System.arraycopy throw IndexOutOfBoundsException before
        // any request is built.
        byte[] bTmpData = new byte[ulDataLen];
        System.arraycopy(pbData, 0, bTmpData, 0, ulDataLen);
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // The packer gets no separate length for bTmpData; the array's own length carries it.
        int iSendAPDUSize = cmdPacker
                .SKF_ECCVerify_Request(bTmpData, pbData2, ulDataLen2,
                        pbSignature, ulSigantureLen, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 3;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 4;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_ECCVerify_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 5;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 6;
        }
        return 0;
    }

    @Override
    public int BLE_EncryptFinal(int EncryptHandle,
            int iAlgorithm, int iAivLen, byte[] bAiv, int iEncryptedDataSize,
            byte[] pbEncryptedData, int[] ulEncryptedDataLen) {
        LogUtil.d(TAG, "BLE_EncryptFinal()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // Mirrors BLE_DecryptFinal: bAiv is the only byte input packed, and pbEncryptedData with
        // ulEncryptedDataLen[0] receives the reply data.
        int iSendAPDUSize = cmdPacker.SKF_EncryptFinal_Request(EncryptHandle,
                iAlgorithm, iAivLen, bAiv, iEncryptedDataSize, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // ulEncryptedDataLen[0] gets the number of bytes the parser placed in pbEncryptedData.
        iRet = cmdPacker.SKF_EncryptFinal_Response(bReceive, iSW,
                pbEncryptedData, ulEncryptedDataLen);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_EncryptInit(int hEncryptKeyHandle, int iAlgorithm,
            int iPaddingLength, byte[] bPadding, int iVectorSize,
            int iBlock) {
        LogUtil.d(TAG, "BLE_EncryptInit()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;

        sendAPDUByte = new byte[512];
        // Same shape as BLE_DecryptInit, with a 512-byte buffer; only the status word comes back.
        int iSendAPDUSize = cmdPacker.SKF_EncryptInit_Request(
                hEncryptKeyHandle, iAlgorithm, iPaddingLength, bPadding,
                iVectorSize, iBlock, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_EncryptInit_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_EncryptUpdate(int EncryptHandle, int iAlgorithm, int iAivLen, byte[] bAiv,
            int iEncryptedDataSize, byte[] pbEncryptedData,
            int[] ulEncryptedDataLen) {
        LogUtil.d(TAG, "BLE_EncryptUpdate()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // Packs handle, algorithm, bAiv with iAivLen, and iEncryptedDataSize; pbEncryptedData is
        // used only for the result.
        int iSendAPDUSize = cmdPacker.SKF_EncryptUpdate_Request(EncryptHandle,
                iAlgorithm, iAivLen, bAiv, iEncryptedDataSize,
                sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);

        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }

        int[] iSW = new int[1];
        // The parser fills pbEncryptedData and ulEncryptedDataLen[0] for this chunk only; nothing
        // is accumulated across calls here.
        iRet = cmdPacker.SKF_EncryptUpdate_Response(bReceive, iSW,
                pbEncryptedData, ulEncryptedDataLen);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }

        return 0;
    }

    @Override
    public int BLE_EnumContainers(int hApplication, List<String> vecContainerList) {
        LogUtil.d(TAG, "BLE_EnumContainers()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        int iSendAPDUSize = cmdPacker.SKF_EnumContainer_Request(hApplication,
                sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // Sized to the whole reply; iContainerSz[0] reports how many of these bytes the parser
        // filled with names.
        byte bContainerName[] = new byte[bReceive.length];
        int iContainerSz[] = new int[1];
        // The parser writes a zero-separated name list into bContainerName and its used length
        // into iContainerSz[0].
        iRet = cmdPacker.SKF_EnumContainer_Response(bReceive, iSW,
                bContainerName, iContainerSz);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }

        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }

        String appName = "";

        int i;
        int j;
        // Splits the filled bytes at each zero byte. For "ab\0cd\0" with size 6, i=2 adds "ab" and
        // sets j=3, then i=5 adds "cd" and sets j=6. A name is added only if a zero byte follows
        // it inside the reported size. A zero found with j equal to i adds nothing and leaves j in
        // place.
        for (i = 0, j = 0; i < iContainerSz[0]; i++) {
            if (bContainerName[i] == 0) {
                if (j != i) {
                    byte[] tmp = new byte[i - j];
                    System.arraycopy(bContainerName, j, tmp, 0, tmp.length);
                    // new String(byte[]) decodes with the platform default charset.
                    appName = new String(tmp);
                    // Names are appended to the caller's list, which is not cleared first, so
                    // reusing one list across calls accumulates entries.
                    vecContainerList.add(appName);
                    j = i + 1;
                }
            }
        }

        // Returns 0 even when the reply held no names and the list is unchanged.
        return 0;
    }

    @Override
    public int BLE_EnumFiles(int hApplication, List<String> vecFileList) {
        LogUtil.d(TAG, "BLE_EnumFiles()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        int iSendAPDUSize = cmdPacker.SKF_EnumFiles_Request(hApplication,
                sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }

        int[] iSW = new int[1];
        // Sized to the reply, like the container buffer; bFileLstLen[0] tells how much of it holds
        // names.
        byte bFileLst[] = new byte[bReceive.length];
        int bFileLstLen[] = new int[1];
        iRet = cmdPacker.SKF_EnumFiles_Response(bReceive, iSW, bFileLst,
                bFileLstLen);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }

        String strFileName = "";

        int i;
        int j;

        // Same zero-terminated split as BLE_EnumContainers: a name counts only when a zero byte
        // ends it within bFileLstLen[0].
        for (i = 0, j = 0; i < bFileLstLen[0]; i++) {
            if (bFileLst[i] == 0) {
                if (j != i) {
                    byte[] tmp = new byte[i - j];
                    System.arraycopy(bFileLst, j, tmp, 0, tmp.length);
                    strFileName = new String(tmp);
                    // Appended to the caller's list without clearing it; an empty reply leaves the
                    // list as it was and still returns 0.
                    vecFileList.add(strFileName);
                    j = i + 1;
                }
            }
        }
        return 0;
    }

    @Override
    public int BLE_ExportCertificate(int hApplication, int hContainer, int bSignFlag,
            byte[] byCert, int[] pulCertLen) throws IllegalArgumentException {
        LogUtil.d(TAG, "BLE_ExportCertificate()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        int iRet;
        byte[] bReceive;
        // Collects every chunk before anything is written to byCert, so a failure midway returns a
        // code and leaves byCert unchanged.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // 首包标志，1表示第一包
        int isFirst = 1;
        // The loop has no round limit; it ends only on status 0x9000 or on an error return.
        do {
            int[] iSW = new int[1];
            int iCertLen[] = new int[1];
            byte[] sendAPDUByte = new byte[512];

            // Each round rebuilds the same request from the same arguments. Only the reply parser
            // is told, through isFirst, whether this is the first chunk.
            int iSendAPDUSize = cmdPacker.SKF_ExportCertificate_Request(hApplication,
                    hContainer, bSignFlag, sendAPDUByte);
            if (iSendAPDUSize <= 0) {
                setLastError(-14);
                return 2;
            }

            byte[] sendData = new byte[iSendAPDUSize];
            System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
            // Each round calls writeAndRead directly with 10 seconds in the current apduMode,
            // whatever the request size, instead of using sendAndReceive.
            bReceive = writeAndRead(sendData, 2 * 5000, apduMode);
            if (bReceive == null) {
                return 3;
            }
            byte bCert[] = new byte[bReceive.length];
            // A fresh chunk buffer each round, sized to that reply. isFirst is 1 only on the first
            // round.
            iRet = cmdPacker.SKF_ExportCertificate_Response(bReceive, isFirst, iSW, bCert, iCertLen);
            if (iRet != 0) {
                setLastError(iRet);
                return 4;
            }

            // Status 0x6A9E keeps the chunk and loops again, with isFirst now 0. For example, 200
            // bytes with 0x6A9E followed by 150 bytes with 0x9000 give a 350-byte certificate.
            if (iSW[0] == 0x6A9E) {
                outputStream.write(bCert, 0, iCertLen[0]);
                isFirst = 0;
                continue;
            }
            // Any other status stores the word and returns 5, discarding the chunks already
            // collected.
            if (iSW[0] != 0x9000) {
                setLastError(iSW[0]);
                return 5;
            }
            outputStream.write(bCert, 0, iCertLen[0]);
            break;
        } while (true);
        // Checked only after all rounds. A certificate larger than byCert throws
        // IllegalArgumentException instead of returning a code, and lastError stays 0.
        if (outputStream.size() > byCert.length) {
            throw new IllegalArgumentException();
        }

        // Only the first outputStream.size() bytes of byCert are overwritten; the rest keeps its
        // old contents.
        System.arraycopy(outputStream.toByteArray(), 0, byCert, 0, outputStream.size());

        // pulCertLen[0] gets the total of all chunks.
        pulCertLen[0] = outputStream.size();
        return 0;
    }

    @Override
    public int BLE_ExtECCEncrypt(byte[] pbPublicKey, int ulPublicKeyLen, byte[] pbPlainText,
            int ulPlainTextLen, byte[] pbCipherText, int[] pulCipherTextLen) {
        LogUtil.d(TAG, "BLE_ExtECCEncrypt()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        // The plaintext cap of 1024 takes return code 2, so later failures use 3 to 6, as in
        // BLE_ECCSignData.
        if (ulPlainTextLen > 1024) {
            setLastError(-6);
            return 2;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        // Copies ulPublicKeyLen bytes so the packer receives a key array of exactly that length. A
        // shorter pbPublicKey throws IndexOutOfBoundsException before anything is sent.
        byte[] bTmpData = new byte[ulPublicKeyLen];
        System.arraycopy(pbPublicKey, 0, bTmpData, 0, ulPublicKeyLen);
        sendAPDUByte = new byte[2048];
        int iSendAPDUSize = cmdPacker.SKF_ExtECCEncrypt_Request(bTmpData,
                pbPlainText, ulPlainTextLen, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 3;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 4;
        }
        int[] iSW = new int[1];
        // pbCipherText and pulCipherTextLen[0] receive the ciphertext and its length from the
        // reply.
        iRet = cmdPacker.SKF_ExtECCEncrypt_Response(bReceive, iSW,
                pbCipherText, pulCipherTextLen);
        if (iRet != 0) {
            setLastError(iRet);
            return 5;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 6;
        }
        return 0;
    }

    @Override
    public int BLE_ExtRSAEncrypt(byte[] PublicKey, int ulModulesLen, byte[] pbPlainText,
            int ulPlainTextLen, byte[] pbCipherText, int[] pulCipherTextLen) {
        LogUtil.d(TAG, "BLE_ExtRSAEncrypt()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        // The plaintext cap here is 512, half the limit of BLE_ExtECCEncrypt. Later codes shift to
        // 3 to 6.
        if (ulPlainTextLen > 512) {
            setLastError(-6);
            return 2;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        // ulModulesLen sets how many key bytes are copied: 256 copies PublicKey[0..255]. A shorter
        // PublicKey throws IndexOutOfBoundsException.
        byte[] bTmpData = new byte[ulModulesLen];
        System.arraycopy(PublicKey, 0, bTmpData, 0, ulModulesLen);
        sendAPDUByte = new byte[2048];
        int iSendAPDUSize = cmdPacker.SKF_ExtRSAEncrypt_Request(bTmpData,
                pbPlainText, ulPlainTextLen, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 3;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 4;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_ExtRSAEncrypt_Response(bReceive, iSW,
                pbCipherText, pulCipherTextLen);
        if (iRet != 0) {
            setLastError(iRet);
            return 5;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 6;
        }
        return 0;
    }

    @Override
    public int BLE_ExtRSAVerify(byte[] pbPublicKey, int ulRsaKeyLen, int ulAlgoType,
            byte[] pbData, int ulDataLen, byte[] pbSignature, int ulSigantureLen)
            throws NoSuchAlgorithmException {
        LogUtil.d(TAG, "BLE_ExtRSAVerify()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        // bTmpData takes ulRsaKeyLen bytes of the key. There is no data-size cap, so the return
        // codes stay 1 to 5.
        byte[] bTmpData = new byte[ulRsaKeyLen];
        System.arraycopy(pbPublicKey, 0, bTmpData, 0, bTmpData.length);
        sendAPDUByte = new byte[2048];
        // Key, algorithm type, data with ulDataLen and signature with ulSigantureLen all go into
        // one 2048-byte request.
        int iSendAPDUSize = cmdPacker.SKF_ExtRSAVerify_Request(bTmpData,
                ulAlgoType, pbData, ulDataLen, pbSignature, ulSigantureLen,
                sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_ExtRSAVerify_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_GenECCKeyPair(int hContainer, int ulAlgId, int iBits,
            int pBlob, byte[] pbBlob, int[] pBlobLen) {
        LogUtil.d(TAG, "BLE_GenECCKeyPair()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // pBlob is an int packed into the request, while pbBlob is the array the reply fills.
        int iSendAPDUSize = cmdPacker.SKF_GenECCKeyPair_Request(hContainer,
                ulAlgId, iBits, pBlob, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // pBlobLen is passed to the parser alongside pbBlob; a non-zero return means neither
        // should be relied on.
        iRet = cmdPacker.SKF_GenECCKeyPair_Response(bReceive, iSW,
                pbBlob, pBlobLen);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_GenRSAKeyPair(int hContainer, int uiKeyBits, int iBits,
            int pBlob, byte[] pbBlob, int[] pBlobLen) {
        LogUtil.d(TAG, "BLE_GenRSAKeyPair()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        int iSendAPDUSize = cmdPacker.SKF_GenRSAKeyPair_Request(hContainer,
                uiKeyBits, iBits, pBlob, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);

        // The timeout comes from pBlob, not the request size: values up to 1024 get 10 seconds,
        // and 1025 or more get 30 seconds, so 2048 waits 30 seconds.
        if (pBlob < 1025) {
            bReceive = writeAndRead(sendData, 2 * 5000, apduMode);
        } else {
            bReceive = writeAndRead(sendData, 3 * 10000, apduMode);
        }

        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_GenRSAKeyPair_Response(bReceive, iSW, pbBlob,
                pBlobLen);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_GenRandom(int iRandLen, byte[] pbRand) {

        LogUtil.d(TAG, "BLE_GenRandom() - length:" + iRandLen);

        // The argument check comes before the lastError reset and the connection test. A null or
        // short pbRand, such as an 8-byte array for iRandLen 16, throws IllegalArgumentException
        // without contacting the device.
        if (pbRand == null || pbRand.length < iRandLen) {
            throw new IllegalArgumentException();
        }
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        int iSendAPDUSize = cmdPacker.SKF_GenRandom_Request(iRandLen,
                sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }

        int bRandom_len[] = new int[1];

        int[] iSW = new int[1];
        // pbRand is written directly by the parser. The guard above ensures it holds at least
        // iRandLen bytes.
        iRet = cmdPacker.SKF_GenRandom_Response(bReceive, iSW, pbRand,
                bRandom_len);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }

        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }

        return 0;
    }

    @Override
    public int BLE_GetContainerType(int hContainer, byte[] pulContainerType, int[] uiCapacity,
            int[] uiCurrent, int[] lifecycle, int[] p_status, int[] initializedStatus) {
        LogUtil.d(TAG, "BLE_GetContainerType()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // pulContainerType is an input here: it is packed into the request, while the five int
        // arrays below are outputs.
        int iSendAPDUSize = cmdPacker.SKF_GetContainerType_Request(hContainer,
                pulContainerType, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // The parser fills capacity, current, lifecycle, status and initialized status from a
        // single reply.
        iRet = cmdPacker.SKF_GetContainerType_Response(bReceive, iSW,
                uiCapacity, uiCurrent, lifecycle, p_status, initializedStatus);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_GetDevInfo(byte[] pbDevInfo, byte[] sysVer, int[] uiVersion) {
        LogUtil.d(TAG, "BLE_GetDevInfo()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        int iSendAPDUSize = cmdPacker.SKF_GetDevInfo_Request(sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        // Uses writeAndRead with a fixed 5-second timeout in the current apduMode instead of
        // sendAndReceive. For requests under 512 bytes, this gives the same timeout.
        bReceive = writeAndRead(sendData, 5000, apduMode);
        if (bReceive == null) {
            return 3;
        }

        int[] iSW = new int[1];
        // pbDevInfo, sysVer and uiVersion[0] are all filled from one reply.
        iRet = cmdPacker.SKF_GetDevInfo_Response(bReceive, iSW, pbDevInfo,
                sysVer, uiVersion);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_GetFileInfo(int hApplication, byte[] szFileName, int[] uiFileSize,
            int[] ReadRights, int[] WriteRights) {
        LogUtil.d(TAG, "BLE_GetFileInfo()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // Application handle and file name only, in a 512-byte request.
        int iSendAPDUSize = cmdPacker.SKF_GetFileInfo_Request(hApplication,
                szFileName, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }

        int[] iSW = new int[1];
        // File size and both rights values come back through the three arrays.
        iRet = cmdPacker.SKF_GetFileInfo_Response(bReceive, iSW, uiFileSize,
                ReadRights, WriteRights);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_GetLastError() {
        LogUtil.d(TAG, "BLE_GetLastError()");
        // Read under lastErrorLock. Because each operation resets the code to 0 at its start, this
        // reflects only the latest operation on this instance, from any thread.
        synchronized (lastErrorLock) {
            return lastError;
        }
    }

    @Override
    public int BLE_GetPINInfo(int hApplication, int ulPINType, int[] pulMaxRetryCount,
            int[] pulRemainRetryCount, int[] pbDefaultPin) {
        LogUtil.d(TAG, "BLE_GetPINInfo()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // Only the handle and ulPINType are sent; all three arrays are outputs.
        int iSendAPDUSize = cmdPacker.SKF_GetPINInfo_Request(hApplication,
                ulPINType, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // pulMaxRetryCount, pulRemainRetryCount and pbDefaultPin are filled by the parser from the
        // reply.
        iRet = cmdPacker.SKF_GetPINInfo_Response(bReceive, iSW,
                pulMaxRetryCount, pulRemainRetryCount, pbDefaultPin);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_ImportCertificate(int hApplication, int hContainer, int bSignFlag,
            int dwCertLen, byte[] byCert, int byCertLen) {
        LogUtil.d(TAG, "BLE_ImportCertificate()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // dwCertLen and byCertLen are both passed to the packer unchecked. Unlike the chunked
        // export, the whole certificate must fit one 2048-byte request.
        int iSendAPDUSize = cmdPacker.SKF_ImportCertificate_Request(
                hApplication, hContainer, bSignFlag, dwCertLen, byCert,
                byCertLen, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_ImportCertificate_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_ImportECCKeyPair(int hContainer, int iPrivAndPub, byte[] pbBlob,
            int iBits) {
        LogUtil.d(TAG, "BLE_ImportECCKeyPair()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // hContainer, iPrivAndPub, pbBlob and iBits go into one request; the reply is just a
        // status word.
        int iSendAPDUSize = cmdPacker.SKF_ImportECCKeyPair_Request(
                hContainer, iPrivAndPub, pbBlob, iBits, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_ImportECCKeyPair_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_ImportExtRSAKeyPair(int hContainer, int iPrivAndPub, int pbBlob,
            int iModulesLen, byte[] pbModules, int pBlobLen) {
        LogUtil.d(TAG, "BLE_ImportExtRSAKeyPair()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // pbBlob and pBlobLen are ints here, so pbModules with iModulesLen is the only byte data
        // sent.
        int iSendAPDUSize = cmdPacker.SKF_ImportExtRSAKeyPair_Request(
                hContainer, iPrivAndPub, pbBlob, iModulesLen, pbModules,
                pBlobLen, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_ImportExtRSAKeyPair_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_ImportRSAKeyPair(int hContainer, int iPrivAndPub, int pbBlob,
            int iBits, int iBlobLen, byte[] endata1,
            int endata1Len, byte[] endata2, int endata2Len) {
        LogUtil.d(TAG, "BLE_ImportRSAKeyPair()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // endata1 and endata2 each travel with their own length, and everything must fit one
        // 2048-byte request.
        int iSendAPDUSize = cmdPacker.SKF_ImportRSAKeyPair_Request(
                hContainer, iPrivAndPub, pbBlob, iBits, iBlobLen, endata1,
                endata1Len, endata2, endata2Len, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }

        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_ImportRSAKeyPair_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }

        return 0;
    }

    @Override
    public int BLE_LedControl(int flag, int blue) {
        LogUtil.d(TAG, "BLE_LedControl() - state:" + flag + " interval:" + blue);
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // flag and blue are packed as given; the log above labels them state and interval.
        int iSendAPDUSize = cmdPacker.SKF_LedControl_Request(flag, blue, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }

        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_LedControl_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }

        return 0;
    }

    @Override
    public int getApduMode() {
        // Returns the static value, so it reflects the last connect or setApduMode on any
        // instance.
        return apduMode;
    }

    @Override
    public void setApduMode(int apduMode) {
        // Writes the shared static field; a later BLE_Connect overwrites it from the device
        // version.
        BleMessageService.apduMode = apduMode;
        // Passes the same mode to the packer so that requests it builds follow it.
        cmdPacker.SKF_SetApduMode(apduMode);
    }

    @Override
    public int BLE_Login(int hDev, byte[] pbPin, byte[] ulPinLen, int[] pulRetryCount) {
        LogUtil.d(TAG, "BLE_LogUtilin()");
        // Defaults userType to 1 and delegates, so both overloads return the same codes.
        return BLE_Login(hDev, 1, pbPin, ulPinLen, pulRetryCount);
    }

    @Override
    public int BLE_Login(int hDev, int userType, byte[] pbPin, byte[] ulPinLen, int[] pulRetryCount) {
        LogUtil.d(TAG, "BLE_LogUtilin()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // ulPinLen is a byte array and is passed to the packer as is, with the PIN and userType.
        int iSendAPDUSize = cmdPacker.SKF_VerifyPIN_Request(hDev, userType,
                pbPin, ulPinLen, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // pulRetryCount is written only by the parser from the device reply.
        iRet = cmdPacker.SKF_VerifyPIN_Response(bReceive, iSW, pulRetryCount);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_OpenApp(byte[] szAppName, int[] phApplication) {
        LogUtil.d(TAG, "BLE_OpenApp()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // Only the application name is packed; its length comes from the array.
        int iSendAPDUSize = cmdPacker.SKF_OpenApplication_Request(szAppName,
                sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }

        int[] iSW = new int[1];
        // phApplication receives the handle from the reply; use it only after a return of 0.
        iRet = cmdPacker.SKF_OpenApplication_Response(bReceive, iSW,
                phApplication);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_OpenContainer(int hApplication, byte[] szContainerName,
            int[] phContainer) {
        LogUtil.d(TAG, "BLE_OpenContainer()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // Application handle and container name go into a 512-byte request, the same shape as
        // BLE_CreateContainer with a smaller buffer.
        int iSendAPDUSize = cmdPacker.SKF_OpenContainer_Request(hApplication,
                szContainerName, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // phContainer is filled only by the reply parser.
        iRet = cmdPacker.SKF_OpenContainer_Response(bReceive, iSW,
                phContainer);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_RSADecrypt(int hKeyContainerHandle, int iAlgorithm,
            int iPrivatePublicFlag, byte[] pbEncryptedData, int iEncryptedDataSize,
            byte[] pbDecryptedData, int[] pulDecryptedDataSize) {
        LogUtil.d(TAG, "BLE_RSADecrypt()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // Handle, algorithm, the private/public flag and the ciphertext with its length are packed
        // together.
        int iSendAPDUSize = cmdPacker.SKF_RSADecrypt_Request(
                hKeyContainerHandle, iAlgorithm, iPrivatePublicFlag,
                pbEncryptedData, iEncryptedDataSize, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // pbDecryptedData and pulDecryptedDataSize[0] receive the result from the reply.
        iRet = cmdPacker.SKF_RSADecrypt_Response(bReceive, iSW,
                pbDecryptedData, pulDecryptedDataSize);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_RSAEncrypt(int hKeyContainerHandle, int iAlgorithm,
            int iPrivatePublicFlag, byte[] pbDataToEncrypt, int iEncryptedDataSize,
            byte[] pbEncryptedData, int[] pulEncryptedDataSize) {
        LogUtil.d(TAG, "BLE_RSAEncrypt()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // Same shape as BLE_RSADecrypt: pbDataToEncrypt is the input, and pbEncryptedData is
        // written by the parser.
        int iSendAPDUSize = cmdPacker.SKF_RSAEncrypt_Request(
                hKeyContainerHandle, iAlgorithm, iPrivatePublicFlag,
                pbDataToEncrypt, iEncryptedDataSize, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_RSAEncrypt_Response(bReceive, iSW,
                pbEncryptedData, pulEncryptedDataSize);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_RSAExportPublicKey(int hContainer, int bSignFlag, int iAlgId,
            byte[] pbBlob, int[] pulBlobLen) {
        LogUtil.d(TAG, "BLE_RSAExportPublicKey()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // hContainer, bSignFlag and iAlgId are packed unchanged; the blob comes back in pbBlob
        // with its length in pulBlobLen[0].
        int iSendAPDUSize = cmdPacker.SKF_RSAExportPublicKey_Request(
                hContainer, bSignFlag, iAlgId, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);

        if (bReceive == null) {
            return 3;
        }

        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_RSAExportPublicKey_Response(bReceive, iSW,
                pbBlob, pulBlobLen);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_RSASignData(int hContainerHandle, int iAlgId, int hKey,
            int iKeyLen, byte[] pbData, int ulDataLen, byte[] pbSignature,
            int[] pulSigantureLen) throws NoSuchAlgorithmException {
        LogUtil.d(TAG, "BLE_RSASignData()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // Uses a 512-byte buffer, unlike the 2048 that ECC signing uses, and has no cap on
        // ulDataLen, so the packer alone bounds the data size.
        int iSendAPDUSize = cmdPacker.SKF_RSASignData_Request(hContainerHandle,
                iAlgId, hKey, iKeyLen, pbData, ulDataLen, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);

        bReceive = sendAndReceive(sendData);

        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_RSASignData_Response(bReceive, iSW, pbSignature,
                pulSigantureLen);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }

        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_RSAVerify(int hContainerHandle, int iAlgId, int hKey,
            int iKeyLen, byte[] pbData, int ulDataLen, byte[] pbSignature,
            int ulSigantureLen) throws NoSuchAlgorithmException {
        LogUtil.d(TAG, "BLE_RSAVerify()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;

        sendAPDUByte = new byte[512];
        // Data and signature together must fit a 512-byte request; the reply carries only a status
        // word.
        int iSendAPDUSize = cmdPacker.SKF_RSAVerify_Request(hContainerHandle,
                iAlgId, hKey, iKeyLen, pbData, ulDataLen, pbSignature,
                ulSigantureLen, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_RSAVerify_Response(bReceive, iSW);

        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }

        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_ReadFile(int hApplication, byte[] szFileName, int ulOffset,
            int ulSize, byte[] pbOutData, int[] pulOutLen) {
        LogUtil.d(TAG, "BLE_ReadFile()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;

        sendAPDUByte = new byte[512];
        int iSendAPDUSize = cmdPacker.SKF_ReadFile_Request(hApplication,
                szFileName, ulOffset, ulSize, sendAPDUByte);

        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        // Always waits 10 seconds through writeAndRead, even for small requests, in the current
        // apduMode.
        bReceive = writeAndRead(sendData, 2 * 5000, apduMode);

        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // ulSize is only a request value; pbOutData and pulOutLen[0] are filled by the parser from
        // what the reply carries.
        iRet = cmdPacker.SKF_ReadFile_Response(bReceive, iSW, pbOutData,
                pulOutLen);

        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }

        return 0;
    }

    @Override
    public int BLE_SM3Digest(byte[] inData, int inDataSize, byte[] outData,
            int[] outDataSize) {
        LogUtil.d(TAG, "BLE_SM3Digest()");
        // Computed by the packer without the device: there is no connection check and no lastError
        // reset, and the packer's result is returned straight back.
        return cmdPacker.SKF_SM3Digest(inData, inDataSize, outData,
                outDataSize);

    }

    @Override
    public int BLE_SetLabel(byte[] pszLabel) {
        LogUtil.d(TAG, "BLE_SetLabel()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // The label's length comes from the array; the packer must fit it in the 2048-byte
        // request.
        int iSendAPDUSize = cmdPacker.SKF_SetLabel_Request(pszLabel,
                sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_SetLabel_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public void BLE_SetLastError(int errorCode) {
        LogUtil.d(TAG, "BLE_SetLastError() - errorCode:" + errorCode);
        // Same effect as setLastError, reached through the BleLib interface so callers can set or
        // clear the code.
        synchronized (lastErrorLock) {
            lastError = errorCode;
        }
    }

    @Override
    public int BLE_SetSymtricKey(int hContainerHandle, int algId, int hKey,
            byte[] pbSymtricKey, int ulKeyLen, int[] hEncryptFileHandle) {
        LogUtil.d(TAG, "BLE_SetSymtricKey()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[512];
        // Handle, algorithm, key value and the key bytes with ulKeyLen go into one 512-byte
        // request.
        int iSendAPDUSize = cmdPacker.SKF_SetSymtricKey_Request(
                hContainerHandle, algId, hKey, pbSymtricKey, ulKeyLen,
                sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // hEncryptFileHandle is an output, filled by the parser from the reply.
        iRet = cmdPacker.SKF_SetSymtricKey_Response(bReceive, iSW,
                hEncryptFileHandle);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_UnblockPIN(int hApplication, byte[] szAdminPin,
            byte[] szNewUserPin, byte[] pbRand, int[] pulRetryCount) {
        LogUtil.d(TAG, "BLE_UnblockPIN()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // Admin PIN, new user PIN and pbRand are packed together with the handle.
        int iSendAPDUSize = cmdPacker.SKF_UnblockPIN_Request(hApplication,
                szAdminPin, szNewUserPin, pbRand, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);
        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        // pulRetryCount is filled from the reply by the parser.
        iRet = cmdPacker.SKF_UnblockPIN_Response(bReceive, iSW, pulRetryCount);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }
        return 0;
    }

    @Override
    public int BLE_WriteFile(int hApplication, byte[] szFileName, int ulOffset,
            byte[] pbData, int ulSize) {
        LogUtil.d(TAG, "BLE_WriteFile()");
        setLastError(0);
        if (bleGattDrive.getConnState() != 3) {
            setLastError(-10);
            return 1;
        }
        byte[] sendAPDUByte;
        int iRet;
        byte[] bReceive;
        sendAPDUByte = new byte[2048];
        // ulSize bytes of pbData at ulOffset are packed into a single request. There is no
        // splitting here, so the request must fit in 2048 bytes.
        int iSendAPDUSize = cmdPacker.SKF_WriteFile_Request(hApplication,
                szFileName, ulOffset, pbData, ulSize, sendAPDUByte);
        if (iSendAPDUSize <= 0) {
            setLastError(-14);
            return 2;
        }
        byte[] sendData = new byte[iSendAPDUSize];
        System.arraycopy(sendAPDUByte, 0, sendData, 0, iSendAPDUSize);
        bReceive = sendAndReceive(sendData);

        if (bReceive == null) {
            return 3;
        }
        int[] iSW = new int[1];
        iRet = cmdPacker.SKF_WriteFile_Response(bReceive, iSW);
        if (iRet != 0) {
            setLastError(iRet);
            return 4;
        }
        if (iSW[0] != 0x9000) {
            setLastError(iSW[0]);
            return 5;
        }

        return 0;
    }

    /**
     * 根据发送数据的长度选择超时时间进行发送接收
     *
     * @param sendData 发送数据
     */
    public final byte[] sendAndReceive(byte[] sendData) {
        byte[] recData;
        // Requests under 512 bytes wait 5 seconds, and those of 512 or more wait 10 seconds: a
        // 300-byte request gets 5000 ms and a 600-byte one 10000 ms. Both use the current static
        // apduMode.
        if (sendData.length < 512) {
            recData = writeAndRead(sendData, 5000, apduMode);
        } else {
            recData = writeAndRead(sendData, 2 * 5000, apduMode);
        }
        return recData;
    }

    /**
     * 具体的数据发送底层的发送接收
     *
     * @param sendData 发送数据
     * @param timeout 超时时间
     * @param lowerBoundLen 传给MessageStack的模式参数
     */
    public final byte[] writeAndRead(byte[] sendData, int timeout, int lowerBoundLen) {
        // The stack timeout is set before every write, so each exchange replaces the value left by
        // the previous one.
        messageStack.setTimeOut(timeout);
        // lowerBoundLen is the mode value handed to write; callers here pass apduMode, 0xF0 or
        // 0xff.
        int iRet = messageStack.write(sendData, 0, sendData.length, lowerBoundLen);
        if (iRet != 0) {
            // A write result of 0x06 maps to -20, and any other non-zero result maps to -1. Either
            // way null is returned and nothing is read.
            if (iRet == 0x06) {
                setLastError(-20);
            } else {
                setLastError(-1);
            }
            return null;
        }

        // Read gets the same mode value as write, so the reply is read in the mode the request was
        // sent in.
        // mended: read(int) takes a timeout, and was given the mode (0, 0x80 or 0xff), so a reply
        // later than that many milliseconds was lost
        byte[] recData = messageStack.read(timeout);

        // A null read becomes -2. Callers then return their no-reply code without overwriting it.
        if (recData == null) {
            setLastError(-2);
            return null;
        }
        return recData;
    }

    private void notifyDisConn() {
        LogUtil.d(TAG, "notifyDisConn()");
        synchronized (disconnectLock) {
            LogUtil.d(TAG, "notifyDisConnLock.notify");
            // notify wakes at most one thread waiting on disconnectLock. If none is waiting, the
            // signal is not kept for a later wait.
            disconnectLock.notify();
        }
    }

    private void notifyConn() {
        LogUtil.d(TAG, "notifyConn()");
        synchronized (connectLock) {
            // notify requires holding connectLock, hence the synchronized block. It wakes the
            // BLE_Connect wait, or nothing if that wait has not started yet.
            connectLock.notify();
        }
    }
}
