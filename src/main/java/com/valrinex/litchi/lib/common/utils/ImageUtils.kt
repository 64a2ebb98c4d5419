/*
 * Bitmap helpers for saving, JPEG quality compression, EXIF rotation and downsampled decoding.
 * getBitmapFromUri turns a file or content Uri into a file path and hands it to
 * decodeSampledBitmap. getExifRotation supplies the degrees that rotateBitmap takes, and
 * compressBitmap re-encodes until a size target is met.
 */
package com.valrinex.litchi.lib.common.utils

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     * Writes the bitmap as a JPEG at quality 100, replacing the file's contents, and returns its
     * absolute path; use closes the streams even if compression throws.
     */
    fun saveBitmap(file: File, bitmap: Bitmap): String {
        BufferedOutputStream(FileOutputStream(file)).use { bufferedOutputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream)
            bufferedOutputStream.flush()
        }
        return file.absolutePath
    }

    /**
     * 压缩图
     */
    fun compressBitmap(image: Bitmap, maxSizeKb: Int): Bitmap? {
        val baos = ByteArrayOutputStream()
        var options = 100
        image.compress(Bitmap.CompressFormat.JPEG, options, baos)// 质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        Log.d("bitmapUtil", "要压缩的bitmap大小 : " + baos.toByteArray().size / 1024)
        // Sizes are whole kilobytes by integer division, so 200.9 KB counts as 200 and meets a 200
        // KB limit. Quality steps 100, 90, down to 0, so there are at most ten re-encodes, and if
        // even quality 0 is too large that result is returned anyway.
        while (baos.toByteArray().size / 1024 > maxSizeKb && options > 0) {  //循环判断如果压缩后图片大于maxSizeKb,再继续压缩，质量到0为止
            baos.reset()//重置baos即清空baos
            options -= 10//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)//这里压缩options%，把压缩后的数据存放到baos中
        }
        Log.d("bitmapUtil", "压缩后的bitmap大小 : " + baos.toByteArray().size / 1024)
        // The result is decoded fresh from the compressed bytes, so it carries JPEG artifacts and
        // no alpha channel.
        return BitmapFactory.decodeStream(ByteArrayInputStream(baos.toByteArray()), null, null)
    }

    fun getExifRotation(path: String): Int {
        try {
            val orientation = ExifInterface(path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three plain rotations map to degrees; mirrored orientations and a missing
            // tag give 0, and so does an unreadable file through the catch below.
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return 0
    }

    fun rotateBitmap(bm: Bitmap, degrees: Int): Bitmap {
        val m = Matrix().apply {
            postRotate(degrees.toFloat())
        }
        // If allocation fails with OutOfMemoryError, the original bitmap is returned unrotated.
        return (try {
            Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
        } catch (e: OutOfMemoryError) {
            null
        } ?: bm).also {
            // Recycles the source only when a separate bitmap was produced, so the bitmap being
            // returned is never recycled, even when createBitmap hands back its input.
            if (bm != it) {
                bm.recycle()
            }
        }
    }

    fun decodeSampledBitmap(path: String?): Bitmap? {
        if (path == null || path.isEmpty()) {
            return null
        }
        var sample = 1
        val option = BitmapFactory.Options().apply {
            // This first pass reads only outWidth and outHeight and allocates no pixels.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, option)
        var width = option.outWidth
        var height = option.outHeight
        // Halves both sides until they fit 1280 x 720. For example, 4000 x 3000 goes to 2000 x
        // 1500, then 1000 x 750, then 500 x 375 with sample 8. A portrait 1080 x 1920 image halves
        // twice to 270 x 480, because its height is compared with 720. An unreadable file leaves
        // both sizes at -1, so sample stays 1 and the second decode returns null.
        while (width > 1280 || height > 720) {
            width /= 2
            height /= 2
            sample *= 2
        }
        val sampleOption = BitmapFactory.Options().apply {
            inSampleSize = sample
            outHeight = height
            outWidth = width
        }
        return BitmapFactory.decodeFile(path, sampleOption)
    }

    /**
     * uri 转 bitmap
     */
    fun getBitmapFromUri(uri: Uri?, context: Context): Bitmap? {
        var path: String? = null
        if (uri != null) {
            // A file Uri's path is used directly and a content Uri is looked up in the MediaStore
            // DATA column; any other scheme or a null Uri leaves path null, and the method returns
            // null.
            if ("file" == uri.scheme) {
                path = uri.path
            } else if ("content" == uri.scheme) {
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                val cursor: Cursor? = context.contentResolver.query(uri, proj, null, null, null)
                if (cursor != null) {
                    try {
                        path = if (cursor.moveToFirst()) {
                            cursor.getString(cursor.getColumnIndex(proj[0]))
                        } else {
                            null
                        }
                    } finally {
                        // Closing in finally releases the cursor even if reading the row throws.
                        cursor.close()
                    }
                }
            }
        }
        if (path.isNullOrEmpty()) {
            return null
        }
        return decodeSampledBitmap(path)
    }
}
