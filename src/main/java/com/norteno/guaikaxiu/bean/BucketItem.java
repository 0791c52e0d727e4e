/*
 * Describes one folder of images with its bucket id and image count, and passes 0 to the parent as
 * the size.
 */
package com.norteno.guaikaxiu.bean;

/**
 * 文件夹文件
 */
public class BucketItem extends GridItem {
    public int images =1; //图片数量
    public int id; //bucketid

    public BucketItem(String name, String path,String imageTaken,int id) {
        super(name, path, imageTaken,0);
        this.id = id;
    }

}
