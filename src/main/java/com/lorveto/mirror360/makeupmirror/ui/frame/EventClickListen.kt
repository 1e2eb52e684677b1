/*
 * Lets FrameAdapter report a tapped row and its position to ChooseFrameFragment.
 */
package com.lorveto.mirror360.makeupmirror.ui.frame

import com.lorveto.mirror360.makeupmirror.model.FrameModel

interface EventClickListen {
    fun clickChooseFrame(item: FrameModel, position: Int)
}
