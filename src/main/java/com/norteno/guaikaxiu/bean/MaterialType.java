/*
 * Holds one material category: a nullable id, a name and a description, each read and written
 * through its accessors. MaterialTypeDao builds it with the three-argument constructor when it
 * loads a row, and uses the setters when it refreshes an existing object.
 */
package com.norteno.guaikaxiu.bean;

/**
 * A material category shown as one tab of the material library.
 */
public class MaterialType {

    private Long id;
    private String name;
    private String description;

    public MaterialType() {
    }

    public MaterialType(Long id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
