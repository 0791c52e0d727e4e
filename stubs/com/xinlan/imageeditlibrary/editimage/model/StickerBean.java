/*
 * Stand-in for com.xinlan.imageeditlibrary.editimage.model.StickerBean (the xinlan image-edit
 * library, not served by the registry); this app only declares a list of it.
 */
package com.xinlan.imageeditlibrary.editimage.model;

public class StickerBean {
}
