/*
 * A deprecated singleton of stateless helpers for turning loosely typed values into strings,
 * numbers and booleans, formatting dates, sizes and money, masking account names, hashing,
 * validating input and highlighting search keywords. Many of the converters go through o2s and
 * isEmpty, which treat null, the empty string and the literal text "null" as empty, and many
 * return 0, "" or false on bad input rather than throwing. Date helpers build a new formatter on
 * each call with the default time zone. The object holds no shared state, so calls need no
 * particular order.
 */
package com.c2.mobile.core.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.c2.mobile.log.C2Log
import java.math.BigDecimal
import java.math.BigInteger
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Description : 字符工具函数 不用引用该类 可自行拷贝所需内容
 */
@Deprecated("Deprecated")
object C2StrUtils {
    /**
     * Pads only up to two characters: "5" becomes "05", "" becomes "0", and "123" is returned
     * unchanged.
     */
    fun padToTwoDigits(str: String): String {
        return if (str.length < 2) "0$str" else str
    }

    /**
     * Formats both dates as yyyy-MM-dd and parses them back, which drops the time of day so only
     * calendar days are counted. The result is negative when bdate is before smdate. A null
     * argument throws from !!, and the catch turns that into 0.
     */
    fun daysBetween(smdate: Date?, bdate: Date?): Int {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            var date1 = sdf.parse(sdf.format(smdate!!))
            val date2 = sdf.parse(sdf.format(bdate!!))
            val cal: Calendar = Calendar.getInstance()
            cal.time = date1
            val time1: Long = cal.timeInMillis
            cal.time = date2
            val time2: Long = cal.timeInMillis
            // Rounding absorbs a daylight-saving shift: a 23-hour gap gives 0.958 days, which
            // rounds to 1.
            Math.round((time2 - time1) / (1000.0 * 60 * 60 * 24)).toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * The pattern is chosen from the text form of obj, but formatting uses obj itself, so obj must
     * be a Number, because DecimalFormat.format throws IllegalArgumentException for a String.
     * Traces: 0.5 uses "0.00" and gives "0.50"; 0.123 uses "0.##" and gives "0.12"; 12.3 gives
     * "12.30"; 0 gives "0.00"; 7 gives "7.00".
     */
    fun decimalFormat(obj: Any?): String {
        if (obj == null) {
            return ""
        }
        var decimalFormat: DecimalFormat
        if (obj.toString().contains(".")) {
            val zheng =
                o2s(obj).substring(0, obj.toString().indexOf("."))
            // A zero integer part needs a "0" in the pattern, because "#.00" would print 0.5 as
            // ".50".
            if (zheng == "0") {
                val xiao = o2s(obj).substring(
                    obj.toString()
                        .indexOf(".") + 1, obj.toString().length
                )
                decimalFormat = if (xiao.length < 2) {
                    DecimalFormat("0.00")
                } else {
                    DecimalFormat("0.##")
                }
            } else {
                decimalFormat = DecimalFormat("#.00")
            }
        } else {
            decimalFormat = if (obj.toString() == "0") {
                DecimalFormat("0.00")
            } else {
                DecimalFormat("#.00")
            }
        }
        return decimalFormat.format(obj)
    }

    /**
     * 转义正则特殊字符 （\$()*+[]?\^{}|）
     */
    fun escapeExprSpecialWord(keyWord: String?): String? {
        // The backslash comes first in the array, so backslashes added for the later characters
        // are not escaped a second time. Empty or null input, including "null", is returned as it
        // is.
        var keyword = keyWord
        if (!isEmpty(keyword)) {
            val fbsArr = arrayOf<String>("\\", "$", "(", ")", "*", "+", "[", "]", "?", "^", "{", "}", "|")
            for (key in fbsArr) {
                if (keyword!!.contains(key)) {
                    keyword = keyword!!.replace(key, "\\$key")
                }
            }
        }
        return keyword
    }

    /**
     * Kotlin's toBoolean returns true only for "true" in any letter case, so every other string
     * gives false.
     */
    fun formatBoolean(o: Any?): Boolean {
        return if (isEmpty(o)) {
            false
        } else try {
            o2s(o).toBoolean()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Calendar months are zero-based, hence month - 1. The time of day stays at the current clock
     * time, but only the date is printed.
     */
    fun formatDay(year: Int, month: Int, day: Int): CharSequence {
        val on = Calendar.getInstance()
        on[year, month - 1] = day
        return formatDay(on.timeInMillis)
    }

    fun formatDay(timestemp: Long): CharSequence {
        return DateFormat.format("yyyy-MM-dd", timestemp)
    }

    fun formatDouble(o: Any): Double {
        return if (isEmpty(o)) {
            0.0
        } else try {
            o2s(o).toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    /**
     * Parsing through a Double accepts decimals and truncates toward zero: "3.9" gives 3 and
     * "-3.9" gives -3. Null or empty input becomes "", which fails to parse and yields 0.
     */
    fun formatInteger(o: Any?): Int {
        return try {
            o2s(o).toDouble().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Treats the Int as hundredths: 1234 gives "12.34", 5 gives "0.05" and -5 gives "-0.05".
     */
    fun formatLeftPoint(money: Int): String {
        val big = BigDecimal(money)
        return big.movePointLeft(2).toString()
    }

    fun formatLong(o: Any?): Long {
        return try {
            o2s(o).toDouble().toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * Grouping and the decimal mark follow the default locale. In an English locale, 1234.567
     * gives "1,234.57".
     */
    fun formatMoney(money: Double): String {
        val numberFormat = NumberFormat.getNumberInstance()
        numberFormat.maximumFractionDigits = 2
        return numberFormat.format(money)
    }

    fun formatMonth(timestemp: Long): CharSequence {
        return DateFormat.format("yyyy-MM", timestemp)
    }

    fun formatPasswordAccount(str: String): String {
        val exchange_account = StringBuilder()
        if (str.contains("@")) {
            val ACCOUNT_END_BEGIN = str.indexOf("@")
            val ACCOUNT_START_SIZE = ACCOUNT_END_BEGIN / 2
            val ACCOUNT_END_SIZE = ACCOUNT_END_BEGIN - ACCOUNT_START_SIZE
            exchange_account.append(
                str.substring(
                    0, ACCOUNT_START_SIZE
                )
            )
            for (i in 0 until ACCOUNT_END_SIZE) {
                exchange_account.append("*")
            }
            exchange_account.append(str.substring(ACCOUNT_END_BEGIN))
            return exchange_account.toString()
        } else if (str.length >= 11) {
            exchange_account.append(str.substring(0, 3)).append("****")
            exchange_account.append(str.substring(7))
            return exchange_account.toString()
        }
        return str
    }

    fun formatTime(timestemp: Long): CharSequence {
        return DateFormat.format("yyyy-MM-dd kk:mm", timestemp)
    }

    fun formatTimeForSecond(timestemp: Long): CharSequence {
        return DateFormat.format("yyyy-MM-dd kk:mm:ss", timestemp)
    }

    /**
     * Joins the parts into a date-time, padding each one to two digits. With five parts a,b,c,d,e
     * the result is "a-b-c d:e": the first two are followed by "-", the third by a space, the
     * middle ones by ":", and the last has no separator.
     */
    fun formatTime(timestemp: Array<String>): CharSequence {
        var stringBuilder: String = ""
        var i = 0
        val length = timestemp.size
        while (i < length) {
            if (i < 2) stringBuilder += padToTwoDigits(timestemp[i]) + "-"
            if (i == 2) stringBuilder += padToTwoDigits(timestemp[i]) + " "
            if (i > 2 && i < timestemp.size - 1) stringBuilder += padToTwoDigits(timestemp[i]) + ":"
            if (i == timestemp.size - 1) stringBuilder += padToTwoDigits(timestemp[i])
            i++
        }
        return stringBuilder
    }

    fun formatTimeNoYear(timestemp: Long): CharSequence {
        return DateFormat.format("MM-dd kk:mm", timestemp)
    }

    /**
     * Shows only HH:mm when the timestamp falls on today's date, and otherwise only yyyy-MM-dd.
     * The format always has one space, so the split normally gives two parts.
     */
    fun formatTimeNotification(timestemp: Long): CharSequence {
        val str =
            DateFormat.format("yyyy-MM-dd HH:mm", timestemp).toString()
        val strArr =
            str.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        val today = formatDay(System.currentTimeMillis())
        return if (strArr.size == 2) {
            if (strArr[0] == today.toString()) strArr[1] else strArr[0]
        } else today
    }

    /**
     * Builds a width pattern such as "%05d", which turns 42 into "00042". Numbers longer than the
     * width are not truncated.
     */
    fun frontCompWithZore(sourceDate: Int, formatLength: Int): String {
        return if (isEmpty(sourceDate)) "" else String.format("%0" + formatLength + "d", sourceDate)
    }

    /**
     * 解析 yyyy-MM-dd HH:mm 格式的时间为毫秒时间戳，解析失败时返回 0
     */
    fun getDate(str: String): Long? {
        // Returns null for empty input, 0 when parsing fails, and otherwise epoch milliseconds
        // read in the default time zone.
        if (!isEmpty(str)) {
            val smsTime = SimpleDateFormat("yyyy-MM-dd HH:mm")
            var date: Long = 0
            try {
                date = smsTime.parse(str)!!.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return date
        }
        return null
    }

    fun getDateByFormat(format: String, time: Long): String {
        return getDateByFormat(format, Date(time))
    }

    /**
     * 获得文件后缀名
     *
     * @param type 文件类型
     */
    fun getExtensionByFileType(type: String?): String {
        // Returns what follows the last "/": "image/png" gives "png". Without a slash the whole
        // string is returned.
        return if (!isEmpty(type)) {
            o2s(type).substring(
                o2s(type)
                    .lastIndexOf("/") + 1
            )
        } else ""
    }

    /**
     * 从URL中获得文件后缀名
     *
     * @param path URL
     */
    fun getExtensionByURL(path: String?): String {
        // Returns what follows the last ".", so "a/b.jpg" gives "jpg", a query string stays
        // attached ("x.jpg?v=2" gives "jpg?v=2"), and input without a dot comes back whole.
        return if (!isEmpty(path)) {
            o2s(path).substring(
                o2s(path)
                    .lastIndexOf(".") + 1
            )
        } else ""
    }

    /**
     * Divides by 1024 until the value drops below 1. Going through the Double's text form keeps
     * BigDecimal from inheriting binary fractions. 1536 gives "1.50KB", and sizes under 1024 print
     * the raw Double, for example "512.0B".
     */
    fun getFormatSize(size: Double): String? {
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return size.toString() + "B"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            val result1 =
                BigDecimal(kiloByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
            return result1.toPlainString() + "KB"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result2 =
                BigDecimal(megaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
            return result2.toPlainString() + "MB"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result3 =
                BigDecimal(gigaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
            return result3.toPlainString() + "GB"
        }
        val result4 = BigDecimal(teraBytes)
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB"
    }

    /**
     * Zero-padding each byte makes the result always 32 lowercase hex characters. Kotlin's
     * toByteArray encodes as UTF-8.
     */
    fun getMD5Str(str: String): String? {
        var digest: MessageDigest? = null
        return try {
            digest = MessageDigest.getInstance("MD5")
            digest!!.update(str.toByteArray())
            val messageDigest = digest.digest()
            //32位加密
            val hexString = StringBuffer()
            var i = 0
            val len = messageDigest.size
            while (i < len) {
                var b = messageDigest[i].toInt()
                //获取低八位有效值
                if (b < 0) {
                    b += 256
                }
                //小于0F的数需要在前面补0
                if (b < 16) {
                    hexString.append("0")
                }
                //将整数转化为16进制
                hexString.append(Integer.toHexString(b))
                i++
            }
            hexString.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 计算距离活动开始剩余时间
     */
    fun getRemainingTime(date: Date): String {
        // Uses integer division with strict comparisons, so 90 minutes gives "1小时后开始" and exactly
        // one day falls through to "24小时后开始". Past times give "", and anything under a minute
        // gives "即将开始". The constants stay within Int range.
        val now = Date(System.currentTimeMillis())
        val time = date.time - now.time
        if (time < 0) {
            return ""
        }
        if (time > 1000 * 60 * 60 * 24) {
            return (time / (1000 * 60 * 60 * 24)).toString() + " 天后开始"
        }
        if (time > 1000 * 60 * 60) {
            return (time / (1000 * 60 * 60)).toString() + "小时后开始"
        }
        return if (time > 1000 * 60) {
            (time / (1000 * 60)).toString() + "分钟后开始"
        } else "即将开始"
    }

    /**
     * 获取指定时间的秒级时间戳
     */
    fun getSecondTimestamp(date: Date?): String {
        if (date == null) {
            return ""
        }
        // Dropping the last three digits divides non-negative millisecond values by 1000, so
        // 123456 gives "123". Values under 1000 ms give "".
        val timestamp = date.time.toString()
        val length = timestamp.length
        return if (length > 3) {
            o2s(timestamp.substring(0, length - 3))
        } else {
            ""
        }
    }

    fun getTag(str: String): Array<String> {
        // Trailing empty pieces are dropped: "a,b,," gives [a, b], and "" gives an empty array.
        return str.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
    }

    /**
     * 取数组的第一个与最后一个，以~连接
     */
    fun getTerm(str: String?): String {
        if (str == null) {
            return ""
        }
        // "1,2,3" gives "1~3", while a string of only commas splits to nothing and returns "".
        val strArr =
            str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (strArr.isEmpty()) {
            return ""
        }
        val startPosition = 0
        val endPosition = strArr.size - 1
        return if (strArr.size == 1) {
            strArr[startPosition]
        } else strArr[startPosition] + "~" + strArr[endPosition]
    }

    /**
     * 取数组的第一个
     */
    fun getTermMin(str: String): String {
        if (isEmpty(str)) {
            return ""
        }
        val strArr =
            str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val startPosition = 0
        return if (strArr.isNotEmpty()) strArr[startPosition] else ""
    }

    /**
     * Checks only where the first dot is, not which characters are present. "1.25" passes because
     * 1 >= 4 - 3, and "1.234" fails.
     */
    fun isDouble(str: String): Boolean {
        if (isEmpty(str)) {
            return false
        }
        return if (str.contains(".")) {
            str.indexOf(".") >= str.length - 3
        } else true
    }

    fun isEmpty(o: Any?): Boolean {
        if (o == null) {
            return true
        }
        // The comparison is equality with strings, so an object that is not a String counts as
        // empty only when it is null.
        return if (o == "" || o == "null") {
            true
        } else false
    }

    fun isIdNumber(idNumber: String): Boolean {
        return if (isEmpty(idNumber)) {
            // Checks only the shape, 17 digits and then a final check character. No checksum is
            // computed.
            false
        } else Pattern.compile("^\\d{17}[0-9|X|x]$").matcher(idNumber).matches()
    }

    fun isMoney(str: String): Boolean {
        if (isEmpty(str)) {
            return false
        }
        // The three alternatives accept a nonzero-led integer with up to two decimals, a bare "0",
        // or a single digit with one or two decimals such as "0.5". "01", "1.234" and "0." are all
        // rejected.
        val pattern =
            "(^[1-9]([0-9]+)?(\\.[0-9]{1,2})?$)|(^(0){1}$)|(^[0-9]\\.[0-9]([0-9])?$)"
        val p = Pattern.compile(pattern)
        val m = p.matcher(str)
        return m.matches()
    }

    fun isPassword(phonePassword: String): Boolean {
        if (isEmpty(phonePassword)) {
            return false
        }
        // Returns as soon as at least one ASCII digit and one ASCII letter have been seen. Other
        // characters are allowed and do not count.
        val carr = phonePassword.toCharArray()
        var hasnumber = false
        var hasword = false
        for (aCarr in carr) {
            if (aCarr >= '0' && aCarr <= '9') {
                hasnumber = true
            }
            if (aCarr >= 'A' && aCarr <= 'Z' || aCarr >= 'a' && aCarr <= 'z') {
                hasword = true
            }
            if (hasword && hasnumber) {
                return true
            }
        }
        return false
    }

    fun isPhoneNum(phoneNum: String): Boolean {
        return if (isEmpty(phoneNum)) {
            // Requires exactly 11 digits that start with 1 and then 3 to 9.
            false
        } else Pattern.compile("^[1][3-9][0-9]{9}$").matcher(phoneNum).matches()
    }

    fun isUrl(url: String?): Boolean {
        // Lowercasing makes the scheme check case-insensitive, and a null url yields false.
        return url?.lowercase()?.startsWith("http://") == true || url?.lowercase()?.startsWith("https://") == true
    }

    /**
     * 搜索关键字高亮
     */
    fun matcherSearchText(
        context: Context,
        color: Int,
        text: String?,
        vararg keyword: String?
    ): SpannableString {
        // Each keyword is escaped so it matches literally and case-sensitively. The containment
        // test runs on the escaped text, but matching runs on the original text so span offsets
        // line up with what is displayed. color is passed to ContextCompat.getColor, so it must be
        // a color resource id. Every occurrence gets its own span, and overlapping keywords stack
        // spans.
        val ss = SpannableString(text)
        val new_text = escapeExprSpecialWord(text)
        if (keyword.isNotEmpty()) for (keyword1 in keyword) {
            val new_keyword = escapeExprSpecialWord(keyword1)
            if (!isEmpty(new_keyword)) if (new_text!!.contains((new_keyword)!!)) {
                try {
                    val p = Pattern.compile(new_keyword)
                    val m = p.matcher(ss)
                    while (m.find()) {
                        val start = m.start()
                        val end = m.end()
                        ss.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    color
                                )
                            ),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } catch (e: Exception) {
                    // A bad pattern or span is logged and skipped, and the spans set so far are
                    // kept.
                    C2Log.e("错误：", e.toString())
                }
            }
        }
        return ss
    }

    fun o2s(o: Any?): String {
        return if (isEmpty(o)) {
            ""
        } else o.toString()
    }

    /**
     * 秒转分钟
     */
    fun secondForMinute(str: String): String {
        // Integer division truncates, so "119" gives "1". Non-numeric input throws
        // NumberFormatException because nothing catches it.
        return (str.toInt() / 60).toString()
    }

    fun subTime(timestemp: String): String {
        // Keeps the date part of an ISO-style stamp before "T", and returns "" when there is no
        // "T".
        return if (!TextUtils.isEmpty(timestemp) && timestemp.contains("T")) {
            timestemp.substring(0, timestemp.indexOf("T"))
        } else ""
    }

    fun toMD5(url: String?): String {
        var cacheKey: String
        try {
            val mDigest = MessageDigest.getInstance("MD5")
            mDigest.update((url ?: "").toByteArray())
            // BigInteger's hex form drops leading zeros, so this can be shorter than 32 characters
            // and differ from getMD5Str for the same input. A null url is hashed as "".
            cacheKey = BigInteger(1, mDigest.digest()).toString(16)
        } catch (e: Exception) {
            cacheKey = ""
        }

        return cacheKey
    }

    /**
     * 仅由数字和字母组成，且同时包含数字和字母
     */
    fun verificationPassword(str: String): Boolean {
        // The lookaheads require at least one digit and one ASCII letter, and the body allows only
        // ASCII letters and digits, so the empty string fails.
        val pattern = Regex("^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9])+\$")
        return pattern.matches(str)
    }

    fun getDateByFormat(format: String, date: Date): String {
        // A new formatter is built on each call, using the default locale and time zone.
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        return sdf.format(date)
    }
}
