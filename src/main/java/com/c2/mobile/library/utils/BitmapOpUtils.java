/*
 * Shrinks bitmaps in two ways. It decodes image files at a power-of-two downsampling chosen from
 * their header bounds, and it scales then centre-crops in-memory bitmaps.
 * decodeStreamWithSizeControl reads each file twice: first only its dimensions, then the pixels at
 * the sample size from calculateSampleSize.
 */
package com.c2.mobile.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileInputStream;
import java.io.IOException;

public class BitmapOpUtils {

    public BitmapOpUtils() {

    }

    /**
     * 压缩计算
     *
     * @param options   压缩配置参数
     * @param reqWidth  目标宽
     * @param reqHeight 目标高
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubles size while half the image, divided by size, still meets both targets. Example:
        // 4000x3000 with a 1000x750 target gives halves of 2000x1500; size 1 passes, size 2 gives
        // 1000x750 and passes, size 4 gives 500x375 and fails. The result is 4, which decodes to
        // 1000x750, never below the target. An image already within bounds returns 1.
        int width = options.outWidth, height = options.outHeight, size = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / size) >= reqHeight && (halfWidth / size) >= reqWidth) {
                size *= 2;
            }
        }
        return size;
    }

    /**
     * 纯粹的裁剪方案
     *
     * @param bitmap
     * @param newWidth
     * @param newHeight
     */
    public static Bitmap cropBitmapToSize(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the resize stretches to newWidth by newHeight without
        // keeping the aspect ratio. The centred crop that follows then usually has offsets of
        // zero.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        Bitmap cropBitmap = Bitmap.createBitmap(
                resizedBitmap,
                (resizedBitmap.getWidth() - newWidth) / 2,
                (resizedBitmap.getHeight() - newHeight) / 2,
                newWidth,
                newHeight
        );
        // createBitmap may hand back its source unchanged, so the intermediate is recycled only
        // when it is neither the result nor the caller's bitmap. The input bitmap is never
        // recycled here.
        if (resizedBitmap != cropBitmap && resizedBitmap != bitmap) {
            resizedBitmap.recycle();
        }
        return cropBitmap;
    }

    /**
     * 图片按比例大小压缩方法
     *
     * @param srcPath (根据路径获取图片并压缩)
     */
    public static Bitmap decodeStreamWithSizeControl(final String srcPath, final int dsWidth,
                                              final int dsHeight) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight; it does not allocate pixel memory.
        newOpts.inJustDecodeBounds = true;
        try (FileInputStream fileInputStream = new FileInputStream(srcPath)) {
            // 指定文件输入流
            BitmapFactory.decodeStream(fileInputStream, null, newOpts);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The flag must be cleared, or the second decode would also return no bitmap.
        newOpts.inJustDecodeBounds = false;
        int widthRatio = calculateSampleSize(newOpts, dsWidth, dsHeight);
        newOpts.inSampleSize = widthRatio;
        // A fresh stream is needed because the first was read and closed. An I/O failure in either
        // pass returns null.
        try (FileInputStream fileInputStream = new FileInputStream(srcPath)) {
            return BitmapFactory.decodeStream(fileInputStream, null, newOpts);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
