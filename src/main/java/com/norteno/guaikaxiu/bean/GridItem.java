/*
 * Plain holder for one image file's name, full path, timestamp string and size, with every field
 * public and all four set by the single constructor.
 */
package com.norteno.guaikaxiu.bean;

public class GridItem {
    public String name; //文件名
    public String path; //完成路径
    public String imageTaken;// 时间 这里是时间戳
    public long imageSize; //文件大小

    public GridItem(String name, String path,String imageTaken,long imageSize) {
        this.name = name;
        this.path = path;
        this.imageTaken = imageTaken;
        this.imageSize = imageSize;
    }
}
