package com.valrivio.recipe.logic.timchat.entity;

/**
 * 图片宽高（像素）
 */
public class Thumb {
    private int width;
    private int height;

    public Thumb(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
