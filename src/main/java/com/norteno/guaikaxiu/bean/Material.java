/*
 * Serializable description of one sticker material: ids, name, cover image paths, size, lock flag,
 * local download folder, tag, last-use time and type id. Equality and hashing use only id and
 * name. Two objects with the same pair therefore count as one material in sets and as map keys,
 * even when their other fields differ.
 */
package com.norteno.guaikaxiu.bean;

import java.io.Serializable;
import java.util.Date;

public class Material implements Serializable {

    /**
     * Java serialization compares this value when reading, so changing it makes previously
     * serialized Material data fail to load.
     */
    public static final long serialVersionUID = 2L;
    public Long id;
    public String name;
    public String cover_big;
    public String cover_small;
    public String description;
    public boolean hasLocked;
    /**
     * The only private instance field, reached through getUpdatetime and setUpdatetime.
     */
    private Date updatetime;

    public int width;
    public int height;

    //过了对应的类型，下载到磁盘的实际路径
    public String localFolder;
    public String tag;
    public Long   lastUseTime;
    public Long   materialTypeId;


    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public String getLocalFolder() {
        return localFolder;
    }

    public void setLocalFolder(String localFolder) {
        this.localFolder = localFolder;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Long getMaterialTypeId() {
        return materialTypeId;
    }

    public void setMaterialTypeId(Long materialTypeId) {
        this.materialTypeId = materialTypeId;
    }

    public Material() {
    }

    /**
     * Sets all thirteen instance fields and takes its arguments in the same order the fields are
     * declared.
     */
    public Material(Long id, String name, String cover_big, String cover_small, String description, boolean hasLocked, Date updatetime, int width, int height, String localFolder, String tag, Long lastUseTime, Long materialTypeId) {
        this.id = id;
        this.name = name;
        this.cover_big = cover_big;
        this.cover_small = cover_small;
        this.description = description;
        this.hasLocked = hasLocked;
        this.updatetime = updatetime;
        this.width = width;
        this.height = height;
        this.localFolder = localFolder;
        this.tag = tag;
        this.lastUseTime = lastUseTime;
        this.materialTypeId = materialTypeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover_big() {
        return cover_big;
    }

    public void setCover_big(String cover_big) {
        this.cover_big = cover_big;
    }

    public String getCover_small() {
        return cover_small;
    }

    public void setCover_small(String cover_small) {
        this.cover_small = cover_small;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(Long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Material) {
            Material t = (Material) obj;
            // getId() and getName() are dereferenced directly, so a null id or name on this object
            // throws NullPointerException. Null values on t simply compare unequal.
            boolean sameId = this.getId().equals(t.getId());
            boolean sameName = this.getName().equals(t.getName());
            return sameId && sameName;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals checks, so equal materials give equal hashes.
        // For example, id 5 gives 31 * 5 plus the name's hash, because Long.hashCode of 5 is 5.
        return 31 * getId().hashCode() + getName().hashCode();
    }

    public boolean getHasLocked() {
        return hasLocked;
    }

    public void setHasLocked(boolean hasLocked) {
        this.hasLocked = hasLocked;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
