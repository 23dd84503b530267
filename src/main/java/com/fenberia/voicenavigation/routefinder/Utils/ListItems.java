package com.fenberia.voicenavigation.routefinder.Utils;

/** A nearby-places category: its code (Constants), icon and label. */
public class ListItems {
    private int type, icon;
    private String name;

    public ListItems(int type, int icon, String name) {
        this.type = type;
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
