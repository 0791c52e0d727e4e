/*
 * Serializable record for one server picture: a key, the image and img_big strings, a url and a
 * pixel width and height. ICONDao maps it to the ICON table, reading and writing the public fields
 * directly and the id through getId and setId.
 */
package com.norteno.guaikaxiu.bean;

import java.io.Serializable;

/**
 * A picture from the server: banner, tutorial item or sticker icon.
 */
public class ICON implements Serializable {

    /**
     * Held at 1 so that serialized copies stay readable while this value is unchanged.
     */
    public static final long serialVersionUID = 1L;
    public Long id;
    public String image;
    public String img_big;
    public String url;
    public int width;
    public int height;

    public ICON() {
    }

    public ICON(Long id, String image, String img_big, String url, int width, int height) {
        this.id = id;
        this.image = image;
        this.img_big = img_big;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public String getImg_big() {
        return img_big;
    }

    public String getUrl() {
        return url;
    }
}
