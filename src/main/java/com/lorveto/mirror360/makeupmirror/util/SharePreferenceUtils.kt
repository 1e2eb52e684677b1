/*
 * Wraps one private SharedPreferences file with typed getters and setters for the camera frame,
 * zoom, light, gallery JSON, the first-open and tutorial flags, the open count and the rating
 * flag. init must run before any other call, because pre is lateinit and reading it first throws
 * UninitializedPropertyAccessException. Writes use apply, so later reads see them at once while
 * the disk write happens in the background.
 */
package com.lorveto.mirror360.makeupmirror.util

import android.content.Context
import android.content.SharedPreferences

object SharePreferenceUtils {
    lateinit var pre: SharedPreferences
    val PER_NAME = "data_app_mirror"

    fun init(context: Context) {
        pre = context.getSharedPreferences(
            PER_NAME,
            Context.MODE_PRIVATE
        )
    }

    fun setFrame(numFrame: Int) {
        pre.edit().putInt("frame_camera", numFrame).apply()
    }
    fun getFrame(): Int {
        return pre.getInt("frame_camera", 0)
    }


    fun setZoom(degree: Int) {
        // Caps the value at 100 but sets no lower limit, so a negative degree is stored as given.
        // napZoom, by contrast, clamps both ends.
        pre.edit().putInt("zoom_camera", if (degree > 100) 100 else degree).apply()
    }

    fun getZoom(): Int {
        return pre.getInt("zoom_camera", 0)
    }

    fun setDataGallery(data: String){
        pre.edit().putString("data_gallery", data).apply()
    }

    fun getDataGallery(): String? {
        // Returns an empty string, not null, when nothing has been saved.
        return pre.getString("data_gallery", "")
    }

    fun napZoom(data : Int){
        // Adds a change to the stored value and clamps the sum to 0..100: a stored 95 plus 10
        // gives 100, and a stored 5 minus 10 gives 0.
        val getZoom = getZoom() + data
        pre.edit().apply {
            val zoom = if (getZoom>100) 100 else if (getZoom<0) 0 else getZoom
            putInt("zoom_camera",zoom).apply()
        }

    }

    fun setLight(light: Int) {
        pre.edit().putInt("light_camera", if (light > 100) 100 else light).apply()
    }

    fun getLight(): Int {
        // Defaults to 50, the same middle value that napDau restores.
        return pre.getInt("light_camera", 50)
    }

    fun napLight(data: Int){
        val getLight = getLight() + data
        pre.edit().apply {
            val light = if (getLight > 100) 100 else if (getLight < 0) 0 else getLight
            putInt("light_camera", light).apply()
        }

    }

    /**
     * Resets light to 50 and zoom to 0 as two separate writes.
     */
    fun napDau(){
        setLight(50)
        setZoom(0)
    }

    fun isFirstOpen():Boolean{
        return pre.getBoolean("isFirstOpen", true)
    }
    fun setIsFirstOpen(data: Boolean){
        pre.edit().putBoolean("isFirstOpen", data).apply()
    }

    fun isShowTutorial():Boolean{
        return pre.getBoolean("isShowTutorial", true)
    }
    fun setIsShowTutorial(isShow: Boolean){
        pre.edit().putBoolean("isShowTutorial", isShow).apply()
    }


    fun getCountOpenApp(): Int {
        return pre.getInt("count_open_app", 0)
    }

    fun setCountOpenApp(count: Int) {
        pre.edit().putInt("count_open_app", count).apply()
    }

    fun getIsShowDialogRating():Boolean{
        return pre.getBoolean("is_show_rating", true)
    }
    fun setIsShowDialogRating(isShow: Boolean){
        pre.edit().putBoolean("is_show_rating", isShow).apply()
    }

}
