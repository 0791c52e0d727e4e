package com.norteno.guaikaxiu.holder;

/**
 * Holder of the editor's sticker views; the editor only declares a field of this type.
 */
public class StickViewHolder {
}
