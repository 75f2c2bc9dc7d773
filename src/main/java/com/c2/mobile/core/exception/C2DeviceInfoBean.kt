package com.c2.mobile.core.exception

/**
 * 设备信息
 */
data class C2DeviceInfoBean(
    var id: String? = null,
    val userId:String? = null,
    val versionName: String? = null,
    val versionCode: String? = null,
    val buildModel: String? = null,
    val buildBoard: String? = null,
    val buildBrand: String? = null,
    val buildDevice: String? = null,
    val buildDisplay: String? = null,
    val buildFingerprint: String? = null,
    val buildHardware: String? = null,
    val buildManufacturer: String? = null,
    val buildProduct: String? = null,
    val buildRadio: String? = null,
    val buildSerial: String? = null,
    val netWorkState: String = C2NetState.OTHER.state,
    val netWorkLevel: String = "0",
    val timeStamp:Long = System.currentTimeMillis(),
    var crash:String? = null

)
