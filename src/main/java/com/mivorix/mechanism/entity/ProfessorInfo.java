/*
 * Carries a professor's name, picture and category as three String fields, each null until set and
 * returned as stored.
 */
package com.mivorix.mechanism.entity;

/**
 * A professor (teacher) shown as a card or a tag.
 */
public class ProfessorInfo {

    private String name;
    private String image;
    /**
     * Uses the snake_case spelling found in the other rows' fields.
     */
    private String category_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
