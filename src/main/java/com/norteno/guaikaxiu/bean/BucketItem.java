package com.norteno.guaikaxiu.bean;

/**
 * 文件夹文件
 */
public class BucketItem extends GridItem {
    /**
     * Counts images in the folder and starts at 1 for the image used to create it.
     */
    public int images =1; //图片数量
    public int id; //bucketid

    public BucketItem(String n, String p,String imageTaken,int i) {
        // A folder has no size of its own, so imageSize is passed as 0.
        super(n, p, imageTaken,0);
        this.id = i;
    }

}
