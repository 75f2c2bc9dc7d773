/*
 * Wraps a native trusted-execution-environment helper (DQHelper) in Java calls that return result
 * objects carrying an integer status code, where 0 means success. Most methods follow one pattern:
 * allocate byte arrays as output parameters, pass them to the helper, decode 4-byte outputs with
 * ByteUtil into lengths, counts or handles, then wrap the status and decoded values in a
 * BaseResult subclass. Handles chain through the calls, as the parameter docs describe: connectDev
 * yields a device handle, createApplication or openApplication an application handle for the
 * container calls, and createContainer a container handle for the key, certificate and signing
 * calls. Every call goes through the single DQHelper held by the shared instance from getInstance.
 */
package com.almetix.tee;

import android.text.TextUtils;

import com.almetix.tee.entity.BaseResult;
import com.almetix.tee.entity.CertResult;
import com.almetix.tee.entity.DataResult;
import com.almetix.tee.entity.DeviceInfo;
import com.almetix.tee.entity.DeviceInfoResult;
import com.almetix.tee.entity.EnumResult;
import com.almetix.tee.entity.PhandleResult;
import com.almetix.tee.entity.PinResult;
import com.almetix.tee.utils.ByteUtil;
import com.almetix.tee.utils.LogUtil;
import com.kingrid.dq.DQHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类封装了可信执行环境（Trusted Execution Environment）相关最基本的接口。
 * <p>其所有接口的返回结果均0为成功,其余可在对应接口文档中查看错误码的含义<p/>
 */
public class TeeManager
{


	/**
	 * Shared instance, created lazily by getInstance; it is public, so code elsewhere can also
	 * read or replace it.
	 */
	public static TeeManager instance;

	//可信执行环境帮助类
	public DQHelper teeHelper = new DQHelper();

	/**
	 * 获取对象实例
	 *
	 * @return 返回对象实例
	 */
	public static TeeManager getInstance()
	{
		// Creates the manager on the first call only; later calls return the same object and the
		// same helper.
		if(instance == null)
			instance = new TeeManager();
		return instance;
	}

	/**
	 * //导入专属TEE_ID信息和签名信息
	 *
	 * @param info 注册返回的信息字符串
	 * @return 返回BaseResult
	 */
	public BaseResult importTeeInfo(String info)
	{
		String tag = "importTeeInfo";
		// TextUtils.isEmpty is true for both null and a zero-length string, so either input throws
		// instead of reaching the helper.
		if(TextUtils.isEmpty(info)) {
			LogUtil.e("TeeManager", tag, "The signInfo is empty!");
			throw new NullPointerException("The signInfo is empty!");
		}
		LogUtil.d("TeeManager", tag, "signInfo = " + info);
		// The helper's integer status is returned as is; no decoding is needed because nothing is
		// written back.
		int result = teeHelper.importTeeInfo(info);
		LogUtil.d("TeeManager", "getTeeId", "result = " + result);
		return new BaseResult(result);
	}

	/**
	 * 解析服务器返回的注册信息
	 *
	 * @param infoStr 服务器返回的注册信息
	 * @return 返回注册信息
	 */
	public String parseRegisterResult(String infoStr)
	{
		String result = null;
		JSONObject jsonObject = null;
		try {
			// A malformed string throws JSONException here, which is caught below, so the method
			// returns null rather than failing.
			jsonObject = new JSONObject(infoStr);
			LogUtil.d("TeeManager", "getTeeId", "response str = " + jsonObject.toString());
			if (jsonObject.has("code")) { // 包含code字段
				// optString turns a numeric code into text, so both "code":0 and "code":"0" match
				// the success check below.
				String code = jsonObject.optString("code");
				LogUtil.d("TeeManager", "getTeeId", "response code = " + code);
				// Any other code, or a missing code or data field, leaves result null, so callers
				// cannot tell a server error from a parse failure.
				if ("0".equals(code)) { // 请求成功
					if (jsonObject.has("data")) { // 包含data字段
						result = jsonObject.getString("data");
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}



	/**
	 * 初始化客户端服务组件
	 *
	 * @param path （入参）文件路径
	 * @return 返回BaseResult
	 */
	public BaseResult teeInit(String path)
	{
		String tag = "teeInit";
		if(TextUtils.isEmpty(path)) {
			LogUtil.e("TeeManager", tag, "The path is empty!");
			throw new NullPointerException("The path is empty!");
		}
		LogUtil.d("TeeManager", tag, "path = " + path);
		File file = new File(path); // 文件路径
		// The existence check only logs; the helper is called with the path even when no such file
		// exists, and its status code reports the outcome.
		if (file.exists() && file.isFile()) { // 判断路径中的文件是否存在，且为文件
			LogUtil.d("TeeManager", tag, "FILE EXISTS");
		} else {
			LogUtil.e("TeeManager", tag, "FILE NOT EXISTS");
		}
		int result = teeHelper.teeInit(path);
		LogUtil.d("TeeManager", tag, "result = " + result);
		return new BaseResult(result);
	}

	/**
	 * 枚举TEE设备的名称列表
	 *
	 * @param bPresent （入参）设备状态标志
	 * @param size     （入参）TEE服务以文本方式返回的设备名列表所占缓冲区大小(假设调用方分配的缓冲区足够大)
	 * @return 返回EnumResult
	 */
	public EnumResult enumDev(boolean bPresent, int size)
	{
		String tag = "enumDev";
		LogUtil.d("TeeManager", tag, "bPresent = " + bPresent + ", size = " + size);
		// The caller picks the buffer size, and a negative size throws NegativeArraySizeException
		// here before the helper is reached.
		byte[] szNameList = new byte[size];
		// pulSize is an in/out counter: it goes in holding the buffer capacity, and the helper
		// overwrites it with the byte length of the name list.
		byte[] pulSize = ByteUtil.intToHighFrontBytes(size);
		int result = teeHelper.enumDev(bPresent, szNameList, pulSize);
		LogUtil.d("TeeManager", tag, "result = " + result);
		LogUtil.d("TeeManager", tag, "szNameList = " + ByteUtil.byteToHex(szNameList) + ", pulSize = " + ByteUtil.byteToHex(pulSize));
		int nameListSize = ByteUtil.highFrontByteToInt(pulSize);
		LogUtil.d("TeeManager", tag, "length = " + nameListSize);
		// A reported length larger than the buffer means the list did not fit. The length is still
		// returned, so the caller can retry with at least that size. Example: size 16 and a
		// reported 40 gives a null list and 40.
		if(result != 0 || nameListSize > size){
			LogUtil.e("TeeManager", tag, "error");
			return new EnumResult(result, nameListSize, null);
		}

		// Only the reported length is kept, so unused zero bytes at the end of the buffer never
		// reach the split.
		byte[] nameBytes = Arrays.copyOfRange(szNameList, 0, nameListSize);
		String names = new String(nameBytes);
		LogUtil.d("TeeManager", tag, "name = " + names);
		// Names are separated by NUL characters. Example: "devA\0devB\0\0" splits into "devA",
		// "devB" and possibly empty pieces, which the loop below drops.
		String[] nameArray = names.split("\0");
		ArrayList<String> nameList = new ArrayList<String>();
		for(String name : nameArray){
			if(!TextUtils.isEmpty(name)){
				LogUtil.d("TeeManager", tag, "nameStr = " + name);
				nameList.add(name);
			}
		}
		return new EnumResult(result, nameListSize, nameList);

	}

	/**
	 * 连接指定的TEE设备
	 *
	 * @param szName （入参）设备名
	 * @return 返回PhandleResult
	 */
	public PhandleResult connectDev(String szName)
	{
		String tag = "connectDev";
		LogUtil.d("TeeManager", tag, "szName = " + szName);
		byte[] phDev = new byte[4];
		int result = teeHelper.connectDev(szName, phDev);
		LogUtil.d("TeeManager", tag, "phDev = " + ByteUtil.byteToHex(phDev));
		long handle = ByteUtil.highFronByteToLong(phDev);
		LogUtil.d("TeeManager", tag, "result = " + result + ", handle = " + handle);
		return new PhandleResult(result, handle);
	}

	/**
	 * //断开已经连接的TEE设备
	 *
	 * @param hDev (入参)设备句柄
	 * @return 返回BaseResult
	 */
	public BaseResult disConnectDev(long hDev)
	{
		String tag = "disConnectDev";
		LogUtil.d("TeeManager", tag, "hDev = " + hDev);
		int result = teeHelper.disConnectDev(hDev);
		LogUtil.d("TeeManager", tag, "result = " + result);
		return new BaseResult(result);
	}

	/**
	 * 枚举设备中的应用名称列表
	 *
	 * @param hDev （入参）设备句柄
	 * @param size （入参）TEE服务返回的应用名列表所占缓冲区大小(假设调用方分配的缓冲区足够大)
	 * @return 返回EnumResult
	 */
	public EnumResult enumApplication(long hDev, int size)
	{
		// The body mirrors enumDev: the same in/out length counter, the same overflow check and
		// the same NUL-separated decoding, applied to application names under a device handle.
		String tag = "emunApplication";
		LogUtil.d("TeeManager", tag, "hDev = " + hDev + ", size = " + size);
		byte[] szNameList = new byte[size];
		byte[] pulSize = ByteUtil.intToHighFrontBytes(size);
		int result = teeHelper.enumApplication(hDev, szNameList, pulSize);
		LogUtil.d("TeeManager", tag, "result = " + result);
		LogUtil.d("TeeManager", tag, "szNameList = " + ByteUtil.byteToHex(szNameList) + ", pulSize = " + ByteUtil.byteToHex(pulSize));
		int nameListSize = ByteUtil.highFrontByteToInt(pulSize);
		LogUtil.d("TeeManager", tag, "length = " + nameListSize);
		// A nonzero status or a list larger than the buffer returns a null name list with the
		// reported length, as in enumDev.
		if(result != 0 || nameListSize > size){
			LogUtil.e("TeeManager", tag, "error");
			return new EnumResult(result, nameListSize, null);
		}

		byte[] nameBytes = Arrays.copyOfRange(szNameList, 0, nameListSize);
		String names = new String(nameBytes);
		LogUtil.d("TeeManager", tag, "name = " + names);
		String[] nameArray = names.split("\0");
		ArrayList<String> nameList = new ArrayList<String>();
		for(String name : nameArray){
			if(!TextUtils.isEmpty(name)){
				LogUtil.d("TeeManager", tag, "nameStr = " + name);
				nameList.add(name);
			}
		}
		return new EnumResult(result, nameListSize, nameList);

	}

	/**
	 * Account-type flags. verifyPin passes SECURE_ADM_ACCOUNT to the helper, so only the
	 * administrator PIN is checked by that method.
	 */
	public static final int SECURE_NEVER_ACCOUNT = 0x0;
	public static final int SECURE_ADM_ACCOUNT = 0x0001;
	public static final int SECURE_USER_ACCOUNT = 0x0010;
	public static final int SECURE_ANYONE_ACCOUNT = 0x00FF;

	/**
	 * 创建应用
	 *
	 * @param hDev                  （入参）设备句柄
	 * @param szAppName             （入参）创建的应用名称
	 * @param szAdminPin            （入参）管理员口令
	 * @param dwAdminPinRetryCountm （入参）管理员PIN值最大重试次数
	 * @param szUserPin             （入参）用户PIN值
	 * @param dwUserPinRetryCount   （入参）用户PIN值最大重试次数
	 * @param dwCreateFileRights    （入参）是否支持创建目录或者文件
	 * @return 返回PhandleResult
	 */
	public PhandleResult createApplication(long hDev, String szAppName, String szAdminPin,
										   int dwAdminPinRetryCountm, String szUserPin, int dwUserPinRetryCount, int dwCreateFileRights)
	{
		String tag = "createApplication";
		// Both PIN arguments are logged as *** so the secrets stay out of the debug log, while the
		// retry counts and rights are logged in full.
		LogUtil.d("TeeManager", tag, "hDev = " + hDev + ", szAppName = " + szAppName + ", szAdminPin = ***" +
				", dwAdminPinRetryCountm = " + dwAdminPinRetryCountm + ", szUserPin = ***" + ", dwUserPinRetryCount = "
				+ dwUserPinRetryCount + ", dwCreateFileRights = " + dwCreateFileRights);
		// Receives the new application's handle as 4 bytes; it is converted to a long for the
		// other application-level calls.
		byte[] phDev = new byte[4];
		int result = teeHelper.createApplication(hDev, szAppName, szAdminPin, dwAdminPinRetryCountm,
				szUserPin, dwUserPinRetryCount, dwCreateFileRights, phDev);
		LogUtil.d("TeeManager", tag, "phDev = " + ByteUtil.byteToHex(phDev));
		long handle = ByteUtil.highFronByteToLong(phDev);
		LogUtil.d("TeeManager", tag, "result = " + result + ", handle = " + handle);
		return new PhandleResult(result, handle);
	}

	/**
	 * 打开应用
	 *
	 * @param hDev        （入参）设备句柄
	 * @param szAppName   （入参）应用名称
	 * @return 返回PhandleResult
	 */
	public PhandleResult openApplication(long hDev, String szAppName)
	{
		String tag = "openApplication";
		LogUtil.d("TeeManager", tag, "hDev = " + hDev + ", szAppName = " + szAppName);
		// Same 4-byte handle output as createApplication, but for an existing application named
		// szAppName.
		byte[] phDev = new byte[4];
		int result = teeHelper.openApplication(hDev, szAppName, phDev);
		LogUtil.d("TeeManager", tag, "phDev = " + ByteUtil.byteToHex(phDev));
		long handle = ByteUtil.highFronByteToLong(phDev);
		LogUtil.d("TeeManager", tag, "result = " + result + ", handle = " + handle);
		return new PhandleResult(result, handle);
	}


	/**
	 * 获取应用下的所有容器的名称列表
	 *
	 * @param hDev （入参）应用句柄
	 * @param size （入参）TEE服务返回的容器名列表所占缓冲区大小(假设调用方分配的缓冲区足够大)
	 * @return 返回EnumResult
	 */
	public EnumResult enumContainer(long hDev, int size)
	{
		String tag = "enumContainer";
		LogUtil.d("TeeManager", tag, "hApplication = " + hDev + ", size = " + size);
		// The buffer and the in/out length work as in enumDev; the names listed are containers
		// under an application handle.
		byte[] szNameList = new byte[size];
		byte[] pulSize = ByteUtil.intToHighFrontBytes(size);
		int result = teeHelper.enumContainer(hDev, szNameList, pulSize);
		LogUtil.d("TeeManager", tag, "result = " + result);
		LogUtil.d("TeeManager", tag, "szNameList = " + ByteUtil.byteToHex(szNameList) + ", pulSize = " + ByteUtil.byteToHex(pulSize));
		int nameListSize = ByteUtil.highFrontByteToInt(pulSize);
		LogUtil.d("TeeManager", tag, "length = " + nameListSize);
		// On error or overflow the list is null and nameListSize gives the size needed, matching
		// the other two enumerations.
		if(result != 0 || nameListSize > size){
			LogUtil.e("TeeManager", tag, "error");
			return new EnumResult(result, nameListSize, null);
		}

		byte[] nameBytes = Arrays.copyOfRange(szNameList, 0, nameListSize);
		String names = new String(nameBytes);
		LogUtil.d("TeeManager", tag, "name = " + names);
		String[] nameArray = names.split("\0");
		ArrayList<String> nameList = new ArrayList<String>();
		for(String name : nameArray){
			if(!TextUtils.isEmpty(name)){
				LogUtil.d("TeeManager", tag, "nameStr = " + name);
				nameList.add(name);
			}
		}
		return new EnumResult(result, nameListSize, nameList);
	}

	/**
	 * 创建容器
	 *
	 * @param hDev            （入参）应用句柄
	 * @param szContainerName （入参）容器的名称
	 * @return 返回PhandleResult
	 */
	public PhandleResult createContainer(long hDev, String szContainerName)
	{
		String tag = "createContainer";
		LogUtil.d("TeeManager", tag, "hApplication = " + hDev + ", szContainerName = " + szContainerName);

		// The 4-byte output is decoded into the container handle used by the key, certificate and
		// signing calls.
		byte[] phContainer = new byte[4];
		int result = teeHelper.createContainer(hDev, szContainerName, phContainer);
		LogUtil.d("TeeManager", tag, "phContainer = " + ByteUtil.byteToHex(phContainer));
		long handle = ByteUtil.highFronByteToLong(phContainer);
		LogUtil.d("TeeManager", tag, "result = " + result + ", handle = " + handle);
		return new PhandleResult(result, handle);
	}

	/**
	 * 删除指定应用
	 *
	 * @param hDev      （入参）设备句柄
	 * @param szAppName （入参）删除应用的名称
	 * @return BaseResult
	 */
	public BaseResult deleteApplication(long hDev, String szAppName)
	{
		String tag = "deleteApplication";
		LogUtil.d("TeeManager", tag, "hDev = " + hDev + ", szAppName = " + szAppName);

		// Only the status is returned; the application is identified by name under the device
		// handle, not by an open application handle.
		int result = teeHelper.deleteApplication(hDev, szAppName);
		LogUtil.d("TeeManager", tag, "result = " + result);
		return new BaseResult(result);
	}

	/**
	 * 删除指定容器
	 *
	 * @param hApplication （入参）应用句柄
	 * @param szContainerName       （入参）删除容器的名称
	 * @return 返回BaseResult
	 */
	public BaseResult deleteContainer(long hApplication, String szContainerName)
	{
		String tag = "deleteContainer";
		LogUtil.d("TeeManager", tag, "hApplication = " + hApplication + ", szContainerName = " + szContainerName);

		// Like deleteApplication, the container is named rather than passed as a handle.
		int result = teeHelper.deleteContainer(hApplication, szContainerName);
		LogUtil.d("TeeManager", tag, "result = " + result);
		return new BaseResult(result);
	}

	/**
	 * 校验管理员PIN值
	 *
	 * @param hApplication （入参）应用句柄
	 * @param szPIN        （入参）PIN值
	 * @return 返回PinResult
	 */
	public PinResult verifyPin(long hApplication, String szPIN)
	{
		String tag = "verifyPin";
		LogUtil.d("TeeManager", tag, "hApplication = " + hApplication);
		// Filled by the helper with the remaining retry count, which is meaningful mainly when
		// verification fails.
		byte[] pulRetryCount = new byte[4]; // 认证失败后的PIN值剩余重试次数。
		// The account type is fixed to administrator, so this method cannot check the user PIN.
		int result = teeHelper.verifyPIN(hApplication, SECURE_ADM_ACCOUNT, szPIN, pulRetryCount);
		int count = ByteUtil.highFrontByteToInt(pulRetryCount);
		LogUtil.d("TeeManager", tag, "result = " + result + ", count = " + count);
		return new PinResult(result, count);
	}

	/**
	 * 关闭应用句柄hApplication，释放hApplication的内存。
	 *
	 * @param hApplication （入参）应用句柄
	 * @return 返回BaseResult
	 */
	public BaseResult closeApplication(long hApplication)
	{
		String tag = "closeApplication";
		LogUtil.d("TeeManager", tag, "hApplication = " + hApplication);
		// After a successful close the handle should not be passed to container calls again.
		int result = teeHelper.closeApplication(hApplication);
		LogUtil.d("TeeManager", tag, "result = " + result);
		return new BaseResult(result);
	}

	/**
	 * 关闭容器句柄hContainer，释放hContainer的内存。
	 *
	 * @param hContainer （入参）容器句柄
	 * @return 返回BaseResult
	 */
	public BaseResult closeContainer(int hContainer)
	{
		String tag = "closeContainer";
		LogUtil.d("TeeManager", tag, "hContainer = " + hContainer);
		// Unlike most handle parameters here, this one is an int and is passed to the helper
		// unchanged.
		int result = teeHelper.closeContainer(hContainer);
		LogUtil.d("TeeManager", tag, "result = " + result);
		return new BaseResult(result);
	}

	/**
	 * //获取设备信息
	 *
	 * @param hDev （入参）设备句柄
	 * @return 返回DeviceInfoResult
	 */
	public DeviceInfoResult getDevInfo(long hDev)
	{
		String tag = "devAuth";
		LogUtil.d("TeeManager", tag, "hDev = " + hDev);
		// The helper fills this object in place; the same instance is wrapped in the result, so
		// the caller sees whatever was written even when result is nonzero.
		DeviceInfo pDevInfo = new DeviceInfo();
		int result = teeHelper.getDevInfo(hDev, pDevInfo);
		LogUtil.d("TeeManager", tag, "result = " + result);
		LogUtil.d("TeeManager", tag, "pDevInfo = " + pDevInfo.toString());
		return new DeviceInfoResult(result, pDevInfo);
	}

	/**
	 * 根据input内容来产生一个hash摘要值。
	 *
	 * @param hDev         （入参）设备句柄
	 * @param pbData       （入参）需要Hash摘要的Data数据
	 * @param pulOutputLen （入参）存储Hash摘要结果的缓冲区大小
	 * @return 返回CertResult
	 */
	public CertResult digest(long hDev, byte[] pbData, int pulOutputLen)
	{
		String tag = "digest";
		LogUtil.d("TeeManager", tag, "hDev = " + hDev);
		// The caller sets the output capacity. The array is returned at full size, so only the
		// first len bytes of it hold the digest.
		byte[] pbOutput = new byte[pulOutputLen]; // 摘要结果
		byte[] pulDataLen = new byte[4]; // 摘要结果的实际长度
		// The input length is taken from pbData itself, so a null array throws
		// NullPointerException before the helper runs.
		int result = teeHelper.digest(hDev, pbData, pbData.length, pbOutput, pulDataLen);
		LogUtil.d("TeeManager", tag, "result = " + result);

		// Converts the helper's 4-byte output length; callers should slice pbOutput to this value.
		int len = ByteUtil.highFrontByteToInt(pulDataLen);
		LogUtil.d("TeeManager", tag, "len = " + len);
		return new CertResult(result, pbOutput, len);
	}

	/**
	 * //初始化摘要运算，返回摘要句柄。
	 *
	 * @param hDev（入参）设备句柄
	 * @return 返回PhandleResult
	 */
	public PhandleResult digestInit(long hDev)
	{
		String tag = "digestInit";
		LogUtil.d("TeeManager", tag, "hDev = " + hDev);
		byte[] phHash = new byte[4];
		// Returns a hash handle instead of a digest; the helper calls that feed data into it or
		// finish it are not wrapped in this class.
		int result = teeHelper.digestInit(hDev, phHash);
		LogUtil.d("TeeManager", tag, "result = " + result);
		long handle= ByteUtil.highFronByteToLong(phHash);
		LogUtil.d("TeeManager", tag, "handle = " + handle);
		return new PhandleResult(result, handle);
	}

	/**
	 * 获取ECC密钥对
	 *
	 * @param hContainer （入参）容器句柄
	 * @return 返回BaseResult
	 */
	public BaseResult getECCKeyPair(long hContainer)
	{
		String tag = "getECCKeyPair";
		LogUtil.d("TeeManager", tag, "hContainer = " + hContainer);
		// Only the status comes back; no key material is written to Java arrays by this call.
		int result = teeHelper.getECCKeyPair(hContainer);
		LogUtil.d("TeeManager", "exportCertificate", "result = " + result);
		return new BaseResult(result);
	}

	/**
	 * 获取应用句柄对应容器类型
	 *
	 * @param hContainer （入参）容器句柄
	 * @return 返回PhandleResult，其中包含容器类型
	 */
	public PhandleResult getContainerType(long hContainer)
	{
		String tag = "getContainerType";
		LogUtil.d("TeeManager", tag, "hContainer = " + hContainer);
		byte[] pulContainerType = new byte[4];
		int result = teeHelper.getContainerType(hContainer, pulContainerType);
		LogUtil.d("TeeManager", tag, "pulContainerType = " + ByteUtil.byteToHex(pulContainerType));
		// The container type is returned in the handle field of PhandleResult, widened from int to
		// long.
		int type = ByteUtil.highFrontByteToInt(pulContainerType);
		LogUtil.d("TeeManager", tag, "result = " + result + ", type = " + type);
		return new PhandleResult(result, type);
	}


	/**
	 * 导出签名证书
	 *
	 * @param hContainer        （入参）容器句柄
	 * @param ulSignFlag        （入参）证书缓冲区大小
	 * @return 返回CertResult
	 */
	public CertResult exportCertificate(long hContainer, int ulSignFlag)
	{
		String tag = "exportCertificate";
		LogUtil.d("TeeManager", tag, "hContainer = " + hContainer);
		// ulSignFlag is used as the certificate buffer length in bytes, not as a flag; the flag
		// argument to the helper is always true.
		byte[] pbCert = new byte[ulSignFlag];
		byte[] pulCertLen = new byte[4];
		int result = teeHelper.exportCertificate(hContainer, true, pbCert, pulCertLen);
		LogUtil.d("TeeManager", tag, "result = " + result + ", pbCert = " + ByteUtil.byteToHex(pbCert));
		// The real certificate length; bytes of pbCert beyond it are unused padding from the
		// allocation.
		int len = ByteUtil.highFrontByteToInt(pulCertLen);
		LogUtil.d("TeeManager", tag, "cert len = " + len);
		return new CertResult(result, pbCert, len);
	}

	/**
	 * 导出公钥
	 *
	 * @param hContainer        （入参）容器句柄
	 * @param ulSignFlag        （入参），true：签名 false：加密
	 * @return 返回CertResult
	 */
	public CertResult exportPublicKey(long hContainer, boolean ulSignFlag)
	{
		String tag = "exportPublicKey";
		LogUtil.d("TeeManager", tag, "hContainer = " + hContainer);
		// The public-key blob buffer is fixed at 132 bytes regardless of the key, and len below
		// reports how much of it the helper filled.
		byte[] pbBlob = new byte[132];
		byte[] pulBlobLen = new byte[4];
		// Here ulSignFlag is a real boolean passed through, selecting the signing key (true) or
		// the encryption key (false).
		int result = teeHelper.exportPublicKey(hContainer, ulSignFlag, pbBlob, pulBlobLen);
		LogUtil.d("TeeManager", tag, "result = " + result + ", pbBlob = " + ByteUtil.byteToHex(pbBlob));
		int len = ByteUtil.highFrontByteToInt(pulBlobLen);
		LogUtil.d("TeeManager", tag, "len = " + len);
		return new CertResult(result, pbBlob, len);
	}

	/**
	 * 生成随机数据
	 *
	 * @param hDev          （入参）设备句柄
	 * @return 返回DataResult
	 */
	public DataResult genRandom(long hDev)
	{
		String tag = "genRandom";
		LogUtil.d("TeeManager", tag, "hDev = " + hDev);
		// The random output length is fixed at 8 bytes; the whole array is returned without a
		// separate length.
		byte[] pbRandom = new byte[8];
		int result = teeHelper.genRandom(hDev, pbRandom, pbRandom.length);
		LogUtil.d("TeeManager", tag, "result = " + result + ", random = " + ByteUtil.byteToHex(pbRandom));
		return new DataResult(result, pbRandom);
	}



	/**
	 * 对原始数据进行数字签名
	 *
	 * @param hContainer        （入参）容器句柄
	 * @param data              （入参）输入需要签名的数据
	 * @param ulDataLen         （入参）需要签名的原始数据的长度
	 * @param ulSignatureSize   （入参）签名数据的长度
	 * @return 返回CertResult
	 */
	public CertResult signData(long hContainer, byte[] data, int ulDataLen, int ulSignatureSize)
	{
		String tag = "signData";
		LogUtil.d("TeeManager", tag, "hContainer = " + hContainer);
		// The signature buffer capacity comes from the caller. Only the first len bytes are the
		// signature, and the rest of the array stays zero.
		byte[] signatureData = new byte[ulSignatureSize];
		byte[] pulSignatureLen = new byte[4];
		// ulDataLen is passed separately from data, so the helper signs as many bytes as the
		// caller states rather than data.length.
		int result = teeHelper.signData(hContainer, data, ulDataLen, signatureData, pulSignatureLen);
		LogUtil.d("TeeManager", tag, "signData length = " + ulSignatureSize);
		LogUtil.d("TeeManager", tag, "result = " + result + ", signData = " + ByteUtil.byteToHex(signatureData));
		int len = ByteUtil.highFrontByteToInt(pulSignatureLen);
		LogUtil.d("TeeManager", tag, "len = " + len);
		return new CertResult(result, signatureData, len);
	}

	/**
	 * 使用公钥对签名信息进行签名验证
	 *
	 * @param hDev                  （入参）设备句柄
	 * @param pucPublicKey          （入参）用于验证的公钥
	 * @param pucSignedData         （入参）待验证是数据
	 * @param pucSignature          （入参）待验证是数据签名
	 * @param ulSignatureSize       （入参）数据签名长度
	 * @return 返回BaseResult
	 */
	public BaseResult verifySign(long hDev, byte[] pucPublicKey, byte[] pucSignedData,
								 byte[] pucSignature, int ulSignatureSize)
	{
		String tag = "verifySign";
		LogUtil.d("TeeManager", tag, "hDev = " + hDev);
		// Only the status is returned; 0 means the helper accepted the signature over
		// pucSignedData with pucPublicKey.
		int result = teeHelper.verifySign(hDev, pucPublicKey, pucSignedData, pucSignature, ulSignatureSize);
		LogUtil.d("TeeManager", tag, "result = " + result);
		return new BaseResult(result);
	}

	/**
	 * 获取设备唯一标识
	 *
	 * @return 返回设备唯一标识
	 */
	public String getTeeId() {
		String tag = "getTeeId";
		LogUtil.d("TeeManager", tag, "");

		// The helper's identifier string is returned unchanged, including null if the helper
		// returns none.
		String idInfo = teeHelper.getTeeId();
		LogUtil.d("TeeManager", tag, "idInfo = " + idInfo);

		return idInfo;
	}


}
