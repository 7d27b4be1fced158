/*
 * A point carrying both a geographic latitude and longitude and map x and y; Model matches points
 * on all four exactly.
 */
package com.welderel.app.models;

public class GeoObject {
    public double lat, lng, x, y;

    public GeoObject(double lat, double lng, double x, double y) {
        this.lat = lat;
        this.lng = lng;
        this.x = x;
        this.y = y;
    }
}
