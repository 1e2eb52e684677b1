/*
 * Builds timestamped file paths, transforms bitmaps, writes images and videos to storage, and
 * keeps a list of saved items for the gallery. Each successful save ends in saveData, which reads
 * the stored list through getData, appends a PathModel and writes the list back as JSON through
 * SharePreferenceUtils, so SharePreferenceUtils.init must have run first. deleteData uses the same
 * read, change and write path by list index. showInter runs a given action either after an
 * interstitial ad or at once, as remote config decides. listFrame pairs frame drawables with their
 * flash versions.
 */
package com.lorveto.mirror360.makeupmirror.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.os.Environment
import android.widget.Toast
import com.lorveto.mirror360.makeupmirror.MyApplication
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.ads.AdsSdk
import com.lorveto.mirror360.makeupmirror.model.DataModel
import com.lorveto.mirror360.makeupmirror.model.FrameModel
import com.lorveto.mirror360.makeupmirror.model.PathModel
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DataUtil {
    /**
     * Only builds the path string and creates nothing on disk. The name has one-second resolution,
     * yyyy_MM_dd_HH_mm_ss.jpg under Android/data/<package>/, so two calls in the same second give
     * the same path.
     */
    fun getPathFileImg(mContext: Context): String {
        val timeStamp: String =
            SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(Date())
        return Environment.getExternalStorageDirectory().absoluteFile.toString()+ "/Android/data/"+ mContext.packageName +"/"+timeStamp + ".jpg"
    }
    fun getPathFileVideo(mContext: Context): String {
        val timeStamp: String =
            SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(Date())
        return Environment.getExternalStorageDirectory().absoluteFile.toString()+ "/Android/data/"+ mContext.packageName +"/"+timeStamp + ".mp4"
    }
    /**
     * The quoted '_re' is literal text in the pattern, so the name ends in _re before .mp4 and
     * differs from getPathFileVideo's name for the same second.
     */
    fun getPathFileVideoRe(mContext: Context): String {
        val timeStamp: String =
            SimpleDateFormat("yyyy_MM_dd_HH_mm_ss'_re'", Locale.getDefault()).format(Date())
        return Environment.getExternalStorageDirectory().absoluteFile.toString()+ "/Android/data/"+ mContext.packageName +"/"+timeStamp + ".mp4"
    }

    fun rotate(bitmap : Bitmap) : Bitmap{

        //Lấy width và height gốc.
        val widthOrigin = bitmap.width
        val heightOrigin = bitmap.height

        //Tạo ma trận xoay 90 độ.
        val matrix = Matrix()
        // A 90 degree turn swaps the dimensions: a 1920x1080 source gives a 1080x1920 result. The
        // last argument, true, turns on filtering while the bitmap is transformed.
        matrix.postRotate(90f)
        val resizedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, widthOrigin, heightOrigin, matrix, true)

        return resizedBitmap
    }

    fun saveData(pathModel: PathModel){
        val data = getData()
        // Appends to the stored list, or starts a one-element list when nothing is stored yet. The
        // list stays in save order, and deleteData's position indexes into that order.
        if (data != null) {
            data.path.add(pathModel)

            SharePreferenceUtils.setDataGallery(data.toJson())
        }else{
            val list = ArrayList<PathModel>()
            list.add(pathModel)
            SharePreferenceUtils.setDataGallery(DataModel(list).toJson())

        }
    }

    fun deleteData(position : Int) {
        val data = getData()
        if (data != null) {
            // A position at or past the end of the list is ignored and nothing is written back.
            if (position<data.path.size){
                data.path.removeAt(position)
                SharePreferenceUtils.setDataGallery(data.toJson())
            }
        }
    }

    /**
     * Returns null when nothing is stored (Gson gives null for the empty default). Parsing is left
     * to DataModel.toDataModel.
     */
    fun getData() : DataModel? {

        val data = SharePreferenceUtils.getDataGallery()
        if (data != null)
            return DataModel.toDataModel(data)
        else return null
    }

    fun saveImg(mContext: Context, bitmap : Bitmap) {

        val timeStamp: String =
            SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(Date())
        val imagePath = Environment.getExternalStorageDirectory().absoluteFile.toString()+ "/Android/data/"+ mContext.packageName +"/"+ timeStamp + ".jpg"

        // Opening the stream sits outside the try, so an exception from opening goes to the caller
        // with no toast.
        val outputStream = FileOutputStream(imagePath)
        try {
            // Quality 100 is the highest JPEG setting. The success toast and the gallery entry
            // follow only when compress, flush and close raise no exception.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            Toast.makeText(mContext,mContext.getString(R.string.save_successfully),Toast.LENGTH_SHORT).show()
            // The first PathModel argument is false for images here and true for videos in
            // saveVideoToGallery.
            saveData(PathModel(false, imagePath,""))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(mContext,mContext.getString(R.string.save_failed),Toast.LENGTH_SHORT).show()
        } finally {
            outputStream.close()
        }

    }
    fun flipImage(source: Bitmap): Bitmap {
        val matrix = Matrix()
        // Scaling x by -1 mirrors the image left to right. The result keeps the source's width and
        // height.
        matrix.postScale(-1.0f, 1.0f)
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height, matrix, true
        )
    }

    fun showInter(activity: Activity, action : ()->Unit) {
        // When interstitials are off, action runs at once on the calling thread. Otherwise AdsSdk
        // decides when to call it, and the second callback stores whether the ad is showing in
        // MyApplication.CHECK_INTER_SHOW.
        if (RemoteConfigUtil.isShowInter()){
            AdsSdk().showInterAds(activity, { action.invoke() }, { isShowing ->
                MyApplication.CHECK_INTER_SHOW = isShowing
            })
        }else{
            action.invoke()
        }
    }

    fun saveImageToGallery(context: Context, bitmap: Bitmap) {

        // Writes to the shared Pictures directory and names the file by the current milliseconds,
        // unlike saveImg, which writes under the app's Android/data folder.
        val path = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
        val imageFileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(path, imageFileName)
        val savedImagePath = file.absolutePath
        try {
            // use closes the stream even when writing fails. An IOException returns early, so no
            // scan, success toast or gallery entry follows.
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
            return
        }

        // Make the picture appear in the Gallery
        MediaScannerConnection.scanFile(
            context,
            arrayOf(file.absolutePath),
            arrayOf("image/jpeg"),
            null
        )
        Toast.makeText(context, context.getString(R.string.save_successfully), Toast.LENGTH_SHORT).show()
        // Reached only when the write raised no IOException, so this records only a written file.
        saveData(PathModel(false,savedImagePath ,""))
    }
    @Throws(FileNotFoundException::class)
    fun copyFile(src: File, dst: File): Boolean {
        // The source is opened before the try, so a missing src throws FileNotFoundException, as
        // declared, instead of returning false.
        val `in`: InputStream = FileInputStream(src)
        var out: OutputStream? = null
        try {
            out = FileOutputStream(dst)

            // Transfer bytes from in to out
            val buf = ByteArray(1024)
            var len: Int
            // Copies in 1024-byte chunks, and read returns -1 at end of stream, which ends the
            // loop. A 2500-byte file takes writes of 1024, 1024 and 452 bytes.
            while (`in`.read(buf).also { len = it } > 0) {
                out.write(buf, 0, len)
            }
            out.close()
            `in`.close()
        } catch (e: Exception) {
            // Any failure after the source is open returns false, and finally still closes both
            // streams.
            return false
        } finally {
            out?.close()
            `in`.close()
        }
        return true
    }

    fun saveVideoToGallery(context: Context, path: String) {

        val directory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
        val videoFileName = System.currentTimeMillis().toString() + ".mp4"
        val file = File(directory, videoFileName)
        try {
            // The video is copied into Pictures. The source file at path is deleted only after a
            // successful copy and a new gallery entry.
            if (!copyFile(File(path), file)){
                Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
            }else{
                Toast.makeText(
                    context,
                    context.getString(R.string.save_successfully),
                    Toast.LENGTH_SHORT
                ).show()
                saveData(PathModel(true, file.absolutePath, ""))
                File(path).delete()
            }
        } catch (e: IOException) {
            // FileNotFoundException from copyFile is an IOException, so a missing source ends here
            // with no toast.
            e.printStackTrace()
        }

        // The media scan runs whether or not the copy succeeded.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(file.absolutePath),
            arrayOf("video/mp4"),
            null
        )

    }

    /**
     * Thirteen entries. The first pairs mirror_frame_3 with mirror_frame_1_white_bg, while in
     * every other entry the frame and flash numbers match.
     */
    val listFrame : List<FrameModel> = listOf(
        FrameModel(
            frame = R.drawable.mirror_frame_3,
            flash = R.drawable.mirror_frame_1_white_bg
        ),
        FrameModel(
            frame = R.drawable.mirror_frame_4,
            flash = R.drawable.mirror_frame_4_white_bg
        ),

        FrameModel(
            frame = R.drawable.mirror_frame_5,
            flash = R.drawable.mirror_frame_5_white_bg
        ),
        FrameModel(
            frame = R.drawable.mirror_frame_6,
            flash = R.drawable.mirror_frame_6_white_bg
        ),

        FrameModel(
            frame = R.drawable.mirror_frame_7,
            flash = R.drawable.mirror_frame_7_white_bg
        ),
        FrameModel(
            frame = R.drawable.mirror_frame_8,
            flash = R.drawable.mirror_frame_8_white_bg
        ),

        FrameModel(
            frame = R.drawable.mirror_frame_9,
            flash = R.drawable.mirror_frame_9_white_bg
        ),
        FrameModel(
            frame = R.drawable.mirror_frame_10,
            flash = R.drawable.mirror_frame_10_white_bg
        ),

        FrameModel(
            frame = R.drawable.mirror_frame_11,
            flash = R.drawable.mirror_frame_11_white_bg
        ),
        FrameModel(
            frame = R.drawable.mirror_frame_12,
            flash = R.drawable.mirror_frame_12_white_bg
        ),

        FrameModel(
            frame = R.drawable.mirror_frame_13,
            flash = R.drawable.mirror_frame_13_white_bg
        ),
        FrameModel(
            frame = R.drawable.mirror_frame_14,
            flash = R.drawable.mirror_frame_14_white_bg
        ),

        FrameModel(
            frame = R.drawable.mirror_frame_15,
            flash = R.drawable.mirror_frame_15_white_bg
        ),
    )
}
