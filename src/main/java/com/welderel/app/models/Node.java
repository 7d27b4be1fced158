/*
 * Wraps a geo point as a network node; a station copies its map position from this point.
 */
package com.welderel.app.models;

public class Node {
    public GeoObject geo;

    public Node(GeoObject geo) {
        this.geo = geo;
    }
}
