/*
 * Static helpers for images and video frames: they read image bounds without decoding pixels, size
 * a thumbnail view against the screen, sample and scale bitmaps, grab a video's first frame, and
 * convert between bitmaps, files and Base64 text. Bounds come from BitmapFactory.Options with
 * inJustDecodeBounds set, the pattern shared by the getBitmapOptions overloads,
 * getImageWidthHeight and getSmallBitmap. getSmallBitmap passes those bounds to
 * calculateInSampleSize before a second, real decode. Saving runs through getNewFilePath and then
 * saveBitmapFile. The object holds no fields, and most I/O failures are printed and turned into a
 * null or partial result.
 */
package com.c2.mobile.core.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import com.c2.mobile.log.C2Log
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.JvmStatic

object C2BitmapUtil {

    @JvmStatic
    fun getBitmapOptions(context: Context, fileUri: String): BitmapFactory.Options? {
        // An empty URI string or a URI whose target does not exist gives null before any decoding
        // is tried.
        if (TextUtils.isEmpty(fileUri)) {
            return null
        }
        if (!FileUtils.isFileExistByUri(context, Uri.parse(fileUri))) {
            return null
        }
        var filePath = FileUtils.getFilePath(context, fileUri)!!
        // A non-empty local path is decoded directly; otherwise the content-resolver overload is
        // used, and its IOException is logged and turned into null.
        if (!TextUtils.isEmpty(filePath)) {
            return getBitmapOptions(filePath)
        }
        try {
            return getBitmapOptions(context, Uri.parse(fileUri))
        } catch (e: IOException) {
            e.printStackTrace()
            C2Log.e("img get bitmap options fail by ${e.message}")
            return null
        }
    }

    /**
     * 计算image view的显示大小
     */
    @JvmStatic
    fun getImageViewSize(imgWidth: Int, imgHeight: Int, context: Context): IntArray? {
        // The base edge is 40% of the screen width, e.g. 432 px on a 1080-px-wide screen, and a
        // square of that edge is the result when either image dimension is 0.
        val ratio = 0.4f
        val screenHeight = C2DeviceUtils.getScreenHeith(context)
        val screenWidth = C2DeviceUtils.getScreenWidth(context)
        var width = (screenWidth * ratio).toInt()
        var height = width
        if (imgWidth != 0 && imgHeight != 0) {
            var oriWidth = imgWidth.toFloat()
            var oriHeight = imgHeight.toFloat()
            // Since zero is excluded above, only a negative dimension reaches here, and it is
            // replaced by the base edge.
            if (oriWidth < 1.0f) {
                oriWidth = screenWidth * ratio
            }
            if (oriHeight < 1.0f) {
                oriHeight = screenWidth * ratio
            }

            if (oriWidth >= oriHeight) {
                width = (screenWidth * ratio).toInt()
                height = (oriWidth / oriHeight * width).toInt()
                // For an 800x400 image on a 1080-px screen, width 432 and height 864 pass this
                // test, so height becomes 0.5*432 = 216 and the result is 432x216.
                if (height >= screenWidth * ratio) {
                    height = (oriHeight / oriWidth * width).toInt()
                } else {
                    // Reached when truncation leaves height just under the unrounded base, e.g. a
                    // square image on a 1081-px screen gives 432 < 432.4, so the result is
                    // 432x432.
                    width = height
                    height = (screenWidth * ratio).toInt()
                }
            } else if (oriWidth < oriHeight) {
                width = (screenWidth * ratio).toInt()
                height = (oriHeight / oriWidth * width).toInt()
                // Tall images are capped at 20% of screen height; a 400x800 image on a 1080x1920
                // screen gives height 864 > 384, so the result becomes 192x384.
                if (height > screenHeight * ratio * 0.5) {
                    height = (screenHeight * ratio * 0.5).toInt()
                    width = (oriWidth / oriHeight * height).toInt()
                }
            }
        }
        return intArrayOf(width, height)
    }

    /**
     * 获取视频关键帧
     * @param videoFile 视频文件
     * @return bitmap
     */
    @JvmStatic
    fun getVideoFrame(videoFile: File?): Bitmap? {
        // A missing file is logged and gives null without creating a retriever.
        if (videoFile == null || !videoFile.exists()) {
            C2Log.e("getVideoFrame videoFile null or not exists")
            return null
        }
        var bitmap: Bitmap? = null
        try {
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(videoFile.absolutePath)
            // The single-argument getFrameAtTime takes the sync frame closest to time 0; it can
            // return null, and a bad data source surfaces as IllegalArgumentException, which also
            // ends in null.
            bitmap = mmr.getFrameAtTime(0)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * bitmap转为base64
     */
    fun bitmapToBase64(bitmap: Bitmap?): String? {
        // A null bitmap gives null; otherwise the JPEG bytes at quality 100 are encoded with
        // NO_WRAP, so the text has no line breaks.
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                baos.flush()
                baos.close()
                result = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Closing a ByteArrayOutputStream has no effect, so this second flush and close after the
        // one inside the try does not disturb the result.
        baos?.let {
            try {
                it.flush()
                it.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun calculateInSampleSize(options: BitmapFactory.Options,
                              reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // The sample size stays 1 unless the image exceeds the request in at least one dimension.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            // For a 1000x2000 image and a 240x400 request, heightRatio is round(5.0) = 5 and
            // widthRatio is round(4.17) = 4, so 4 is chosen and the image decodes at 250x500.
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }

        return inSampleSize
    }

    /**
     * 通过BitmapFactory解码，获取到bitmap
     */
    fun decodeFromStream(streamStr: String): Bitmap? {
        // The string's characters are turned into bytes with Kotlin's default UTF-8 encoding;
        // BitmapFactory returns null when those bytes are not a decodable image.
        try {
            val baos = streamStr.toByteArray()
            val bis = ByteArrayInputStream(baos)
            return BitmapFactory.decodeStream(bis)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 将文件转为Base64字符串
     */
    fun encodeBase64File(path: String?): String? {
        // A null or blank path gives null; any other path goes to the File overload.
        if (path == null || path.isBlank()) {
            return null
        }
        val file = File(path)
        return encodeBase64File(file)
    }

    /**
     * 获取bitmap宽高
     */
    fun getImageWidthHeight(filePath: String): Pair<Int, Int> {
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        // Only the bounds are read; if the file cannot be decoded, BitmapFactory sets outWidth and
        // outHeight to -1, and those values are returned.
        BitmapFactory.decodeFile(filePath, opts)
        var imageWidth = opts.outWidth
        var imageHeight = opts.outHeight
        var orientation = ExifInterface.ORIENTATION_NORMAL
        try {
            val exif = ExifInterface(filePath)
            // If the EXIF data cannot be read, the orientation stays normal and the raw bounds are
            // kept.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)
        } catch (exception: IOException) {
            exception.printStackTrace()
        }

        //如果照片是旋转90或270度的，则宽高需要反过来.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            // A 4000x3000 photo tagged ROTATE_90 is reported as (3000, 4000), its displayed size.
            imageWidth = opts.outHeight
            imageHeight = opts.outWidth
        }
        return Pair(imageWidth, imageHeight)
    }

    /**
     * 生成新的图片路径
     */
    fun getNewFilePath(context: Context): String {
        // The directory is created on first use under the app's external files directory.
        val dir = context.getExternalFilesDir(null).toString() + "/EAMP/pic"
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        // The file name is the MD5 of the current time in milliseconds, so two calls in the same
        // millisecond return the same path.
        return dir + "/" + C2StrUtils.getMD5Str(C2StrUtils.o2s(System.currentTimeMillis())) + ".png"
    }

    /**
     * 根据路径获得图片并压缩返回bitmap用于显示
     */
    fun getSmallBitmap(filePath: String?): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // First pass: the bounds only, which calculateInSampleSize needs.
        BitmapFactory.decodeFile(filePath, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 240, 400)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false

        // Second pass: the pixels are decoded at the sample size, e.g. 4 for a 1000x2000 image,
        // giving 250x500.
        return BitmapFactory.decodeFile(filePath, options)
    }

    /**
     * 对Bitmap图片进行宽高的缩放
     */
    fun resize(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // 获得图片的宽高
        val width = bm.width
        val height = bm.height
        // 计算缩放比例
        val scaleWidth = newWidth.toFloat() / width
        // Each axis is scaled on its own, so the aspect ratio can change; 200x100 resized to
        // 100x100 uses scales 0.5 and 1.0.
        val scaleHeight = newHeight.toFloat() / height
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * 保存图片文件
     */
    fun saveBitmap(bitmap: Bitmap, context: Context): File {
        // The bitmap is written to a fresh path from getNewFilePath.
        return saveBitmapFile(bitmap, getNewFilePath(context))
    }

    /**
     * 保存图片文件
     */
    fun saveBitmapFile(bitmap: Bitmap, filepath: String): File {
        val file = File(filepath)//将要保存图片的路径
        try {
            val bos = BufferedOutputStream(FileOutputStream(file))
            // The bitmap is written as JPEG at quality 100 whatever the file's extension, and the
            // File is returned whether or not the write succeeded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * 将base64转换成bitmap图片
     *
     * @param string base64字符串
     * @return bitmap
     */
    fun stringToBitmap(string: String?): Bitmap? {
        // 将字符串转换成Bitmap类型
        var bitmap: Bitmap? = null
        try {
            val bitmapArray: ByteArray
            // Input that is not valid Base64, including null, throws here; the broad catch turns
            // it into a null result, as it does an undecodable image.
            bitmapArray = Base64.decode(string, Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * 将文件转为Base64字符串
     */
    fun encodeBase64File(file: File): String? {
        // The whole file is read into one buffer sized from file.length().
        var `is`: FileInputStream? = null
        var data: ByteArray? = null
        var result: String? = null
        try {
            `is` = FileInputStream(file)
            data = ByteArray(file.length().toInt())
            `is`.read(data)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        // If the file could not be opened, data stays null and so does the result; otherwise the
        // bytes are encoded with DEFAULT, which wraps lines, unlike bitmapToBase64.
        result = data?.let { Base64.encodeToString(it, Base64.DEFAULT) }
        return result
    }

    /**
     * 获取视频关键帧
     * @param videoFile 视频文件
     * @param savePath 保存路径
     * @return 关键帧图片路径
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getVideoFrame(videoFile: File?, savePath: File): String? {
        if (videoFile == null || !videoFile.exists()) {
            C2Log.e("getVideoFrame videoFile null or not exists")
            return null
        }
        try {
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(videoFile.absolutePath)
            // A null frame is logged and gives null, and no file is written.
            val bitmap = mmr.getFrameAtTime(0)
            if (bitmap == null) {
                C2Log.d("获取略缩图失败，空bitmap")
                return null
            }
            // Only IllegalArgumentException is caught, so an IOException from opening or writing
            // savePath reaches the caller, as the Throws annotation states.
            val outputStream = FileOutputStream(savePath)
            // The frame is saved as JPEG at quality 50, and savePath's path is returned on
            // success.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
            outputStream.flush()
            outputStream.close()
            return savePath.path
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取本地图片的BitmapOptions
     *
     * @param imagePath 图片路径
     */
    fun getBitmapOptions(imagePath: String?): BitmapFactory.Options? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // The Options object is returned even when decoding fails; callers must check outWidth and
        // outHeight, which are then -1.
        BitmapFactory.decodeFile(imagePath, options)
        return options
    }

    /**
     * 获取Uri对应图片的BitmapOptions
     *
     * @param uri   图片地址
     */
    @Throws(IOException::class)
    fun getBitmapOptions(context: Context, uri: Uri?): BitmapFactory.Options? {
        if (uri != null) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // The URI is opened read-only through the content resolver; an unopenable URI throws
            // FileNotFoundException, an IOException that the string overload catches.
            val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")!!
            BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.fileDescriptor, null, options)
            parcelFileDescriptor.close()
            return options

        } else {
            // A null URI gives null without touching the content resolver.
            return null
        }

    }

}
