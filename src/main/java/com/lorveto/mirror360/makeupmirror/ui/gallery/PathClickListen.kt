/*
 * Callback used by PathAdapter to report a tapped item and position.
 */
package com.lorveto.mirror360.makeupmirror.ui.gallery

import com.lorveto.mirror360.makeupmirror.model.PathModel

interface PathClickListen {
    fun clickPath(item: PathModel, position: Int)
}
