/*
 * A RecyclerView adapter over a PathModel list that builds each thumbnail synchronously while
 * binding. Video rows get a frame from ThumbnailUtils and show the imgVideo marker. Image rows are
 * decoded from the file and cut to a 128x128 thumbnail. Taps go to the PathClickListen with the
 * item and the position it was bound at. setData replaces the contents in place and redraws
 * everything.
 */
package com.lorveto.mirror360.makeupmirror.ui.gallery

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.model.PathModel

class PathAdapter(
    var context: Context,
    var listData: ArrayList<PathModel>,
    private val listener: PathClickListen
) : RecyclerView.Adapter<PathAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_gallery, viewGroup, false)
        return ViewHolder(v)
    }

    /**
     * imgVideo visibility is set in both branches because recycled holders keep the previous row's
     * state.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = listData[position]
        if (item.isVideo) {
            viewHolder.imgVideo.visibility = View.VISIBLE
            val videoThumbnail =
                ThumbnailUtils.createVideoThumbnail(
                    item.path,
                    MediaStore.Images.Thumbnails.MINI_KIND
                )
            viewHolder.imgThum.setImageBitmap(videoThumbnail)
        } else {
            viewHolder.imgVideo.visibility = View.GONE
            // The whole file is decoded first; extractThumbnail then scales and center-crops it,
            // so a 4000x3000 photo becomes a 128x128 square.
            val thumbImage = BitmapFactory.decodeFile(item.path)
            val thumbnail = ThumbnailUtils.extractThumbnail(thumbImage, 128, 128)
            viewHolder.imgThum.setImageBitmap(thumbnail)
        }

        // The position is captured at bind time.
        viewHolder.root.setOnClickListener {
            listener.clickPath(item, position)
        }
    }

    fun setData(list: ArrayList<PathModel>) {
        listData.clear()
        listData.addAll(list)
        // Every row is rebound, which decodes every thumbnail again.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return listData.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var root: ConstraintLayout = view.findViewById(R.id.root)
        var imgThum: ImageView = view.findViewById(R.id.imgThum)
        var imgVideo: ImageView = view.findViewById(R.id.imgVideo)
    }
}
