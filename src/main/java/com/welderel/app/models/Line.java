/*
 * One transit line identified by an integer index, with display text, colour and resource ids, its
 * operator, and its stops as line stations in order.
 */
package com.welderel.app.models;

import java.util.ArrayList;

public class Line {
    public int index;
    public String name, nameLong, nameShort, type, color, icon;
    public Company company;
    public int lineColorId, iconResId, iconColorId;
    // In stop order.
    public ArrayList<LineStation> lineStations = new ArrayList<LineStation>();

    public Line(int index) {
        this.index = index;
    }
}
