/*
 * A persisted voice command entry with a color, name, duration, icon, audio file name and user
 * order. getColorValue prefixes the stored color with # before parsing it.
 */
package app.model;

import android.graphics.Color;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class VoiceCommandItem extends BaseModel {

    public long id;

    public String color;

    public String name;

    public double duration;

    public String icon;

    public String fileName;

    public int commandUserOrder;

    public int getColorValue() {
        String colorStr = new StringBuilder("#").append(color).toString();
        return Color.parseColor(colorStr);
    }

    public int getCommandUserOrder() {
        return commandUserOrder;
    }
}
