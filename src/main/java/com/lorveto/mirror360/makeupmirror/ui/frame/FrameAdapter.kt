/*
 * Binds FrameModel rows and reads the saved frame index from SharePreferenceUtils on every bind
 * and tap, so it keeps no selection of its own. Taps go to the EventClickListen passed in, and
 * setData swaps the list and redraws every row.
 */
package com.lorveto.mirror360.makeupmirror.ui.frame

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.model.FrameModel
import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils

/**
 * Shows each FrameModel's two drawables; the row at SharePreferenceUtils.getFrame() also shows the
 * choose marker.
 */
class FrameAdapter(
    var context: Context,
    var listFrame: List<FrameModel>,
    private val listener: EventClickListen
) :
    RecyclerView.Adapter<FrameAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imgFrame1: ImageView = view.findViewById(R.id.lightFrame1)
        var imgFrame2: ImageView = view.findViewById(R.id.lightFrame2)
        var root: RelativeLayout = view.findViewById(R.id.root)
        var imgFrameChoose: ImageView = view.findViewById(R.id.imgChoose)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_frame, viewGroup, false)

        return ViewHolder(view)
    }


    /**
     * The marked row is found by comparing the position with the stored index. For example, with
     * an index of 2 only position 2 shows imgChoose. Other rows are set back to GONE because
     * holders are reused.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = listFrame[position]
        viewHolder.imgFrame1.setImageResource(item.frame)
        viewHolder.imgFrame2.setImageResource(item.flash)

        if (position == SharePreferenceUtils.getFrame())
            viewHolder.imgFrameChoose.visibility = View.VISIBLE
        else
            viewHolder.imgFrameChoose.visibility = View.GONE

        // Tapping the row that is already saved does nothing. Otherwise the listener receives the
        // position captured at bind time.
        viewHolder.root.setOnClickListener {
            if (position != SharePreferenceUtils.getFrame())
                listener.clickChooseFrame(item, position)
        }
    }

    /**
     * Replacing the list redraws every row, which also refreshes the marker after the stored index
     * changes.
     */
    fun setData(list: List<FrameModel>) {
        listFrame = list
        notifyDataSetChanged()
    }


    override fun getItemCount() = listFrame.size

}
