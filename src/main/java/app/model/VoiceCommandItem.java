package app.model;

import android.graphics.Color;

import util.LogBuilder;

public class VoiceCommandItem extends e.i.a.a.g.a_2 {

    public long id;

    public String color;

    public String name;

    public double duration;

    public String icon;

    public String fileName;

    public int commandUserOrder;

    /**
     * color is kept without the hash, so "ff8800" is parsed as "#ff8800". A value that
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    public int getColorValue() {
        String colorStr = LogBuilder.begin("#").append(color).toString();
        return Color.parseColor(colorStr);
    }

    public int getCommandUserOrder() {
        return commandUserOrder;
    }
}
