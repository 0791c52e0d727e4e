package com.norteno.guaikaxiu.bean;

import java.io.File;

/**
 * A picture the user imported as a sticker, with the time it was last used.
 */
public class LocalImportIcon {

    private Long id;
    private String path;
    /**
     * Stored in a NOT NULL column, so a value that was never set is saved as 0.
     */
    private long lastUseTime;

    public LocalImportIcon() {
    }

    public LocalImportIcon(Long id, String path, long lastUseTime) {
        this.id = id;
        this.path = path;
        this.lastUseTime = lastUseTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    /**
     * The picture file, or null once it no longer exists.
     */
    public File getFile() {
        // A null path gives null rather than a File, matching a missing file, so callers need one
        // check for both cases.
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }
}
