/*
 * Draws and measures strings of digits and a few symbols with one atlas region per glyph.
 * createFont loads regions named string + 0 up to string + (size - 1), getIndex maps each
 * character to its slot, and draw and getBounds lay glyphs out left to right with the same width,
 * gap and scale. getBounds fills and returns one shared TextBounds, which the next measurement
 * overwrites.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NumFont {
    TextureRegion[] nums;
    BitmapFont.TextBounds textBounds;
    float scaleX = 1;
    float scaleY = 1;
    float spanX = 0;

    public NumFont(TextureRegion[] regions) {
        this.textBounds = new BitmapFont.TextBounds();
        nums = regions;
    }

    public static NumFont createFont(TextureAtlas atlas, int size, String string) {
        TextureRegion[] regions = new TextureRegion[size];
        for (int i = 0; i < regions.length; i++) {
            regions[i] = atlas.findRegion(string + i);
        }
        return new NumFont(regions);
    }

    public void draw(SpriteBatch batch, CharSequence str, float x, float y) {
        float offSet = 0;
        for (int i = 0; i < str.length(); i++) {
            int index = getIndex(str.charAt(i));
            batch.draw(nums[index], x + offSet, y, (nums[index].getRegionWidth() * scaleX), (nums[index].getRegionHeight() * scaleY));
            // The advance is the scaled glyph width plus the scaled gap spanX, matching the width
            // getBounds computes.
            offSet = nums[index].getRegionWidth() * scaleX + offSet + spanX * scaleX;
        }
    }

    public BitmapFont.TextBounds getBounds() {
        return textBounds;
    }

    public BitmapFont.TextBounds getBounds(CharSequence str) {
        // The text "null" returns the bounds left by the last measurement unchanged.
        if (str.equals("null")) {
            return textBounds;
        } else {
            return getBounds(str, 0, str.length());
        }

    }

    public BitmapFont.TextBounds getBounds(CharSequence str, int start, int end) {
        float w = 0;
        float h = 0;
        while (start < end) {
            int index = getIndex(str.charAt(start++));
            // spanX is added after every glyph, the last one included, so "12" with 10-pixel
            // glyphs and spanX 2 measures 24 at scale 1.
            w = w + nums[index].getRegionWidth() + spanX;
            float height = nums[index].getRegionHeight();
            if (height > h) {
                h = height;
            }
        }
        textBounds.width = w * scaleX;
        textBounds.height = h * scaleY;
        return textBounds;
    }

    public float getHeight(CharSequence str) {
        return getBounds(str).height;
    }

    public int getIndex(char c) {
        switch (c) {
            case '+':
                return 11;
            case '.':
                return 10;
            case '/':
                return 12;
            case '-':
                return 13;
            case 'x':
                return 14;
            case '$':
                return 15;
            default:
                // Digits map to 0-9 through c - 48 and slots 10-15 hold the symbols above, so the
                // atlas needs 16 regions to cover them all; other characters, such as a space at
                // -16, fall outside the array.
                return c - 48;
        }
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getWidth(CharSequence str) {
        return getBounds(str).width;
    }

    public void setScale(float f) {
        scaleY = f;
        scaleX = f;
    }

    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public void setScaleX(float f) {
        scaleX = f;
    }

    public void setScaleY(float f) {
        scaleY = f;
    }

    public void setSpanX(float s) {
        spanX = s;
    }
}
