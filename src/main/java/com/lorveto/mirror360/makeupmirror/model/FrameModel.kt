/*
 * Pairs the two drawable resource ids that FrameAdapter shows for one frame choice.
 */
package com.lorveto.mirror360.makeupmirror.model

class FrameModel(
    var frame: Int,
    var flash: Int
) {

}
