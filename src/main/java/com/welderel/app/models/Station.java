package com.welderel.app.models;

import android.support.v4.util.Pair;

import java.util.ArrayList;

public class Station {
    public Node node;
    public String name;
    public String zone;
    public double mapX, mapY;
    // One (icon drawable id, line colour) pair for each line serving the station.
    public ArrayList<Pair<Integer, Integer>> resLineIds = new ArrayList<Pair<Integer, Integer>>();

    public Station(Node node, String name) {
        this.node = node;
        this.name = name;
        // The position is copied once, so later changes to geo do not move the station.
        mapX = node.geo.x;
        mapY = node.geo.y;
    }
}
