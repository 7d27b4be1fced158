/*
 * Pairs a line with one of its stations plus a mark string; routing treats each pair as a separate
 * node.
 */
package com.welderel.app.models;

public class LineStation {
    public Line line;
    public Station station;
    public String mark;

    public LineStation(Line line, Station station, String mark) {
        this.line = line;
        this.station = station;
        this.mark = mark;
    }
}
