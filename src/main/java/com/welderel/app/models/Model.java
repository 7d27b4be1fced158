/*
 * Holds the whole network in one process-wide instance: map size and bounds, geo points, stations,
 * companies, lines and route bends, all in public collections that loaders fill and the map screen
 * and routing read. Lookups are linear scans that return the first match or null, so with
 * duplicate names or indexes the earlier entry wins. Station-to-line queries are rebuilt on each
 * call by walking every line's stops, so they always reflect the lists' current contents.
 */
package com.welderel.app.models;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;

public class Model {
    /**
     * Created when the class loads, so getInstance never returns null and all callers share the
     * same collections.
     */
    private static final Model instance = new Model();

    public int mapSizeX, mapSizeY;
    public double originalMapWidth;
    public double customMapFactor;
    public double NORTH_WEST_LONGITUDE, NORTH_WEST_LATITUDE, SOUTH_EAST_LONGITUDE, SOUTH_EAST_LATITUDE;

    public ArrayList<GeoObject> geos = new ArrayList<GeoObject>();
    public ArrayList<Station> stations = new ArrayList<Station>();
    public ArrayList<Company> companies = new ArrayList<Company>();
    public ArrayList<Line> lines = new ArrayList<Line>();
    // Route bends keyed "stationA;stationB" (names in alphabetical order), running from A to B.
    public HashMap<String, ArrayList<PointF>> additionalRoutePointMap = new HashMap<String, ArrayList<PointF>>();

    public static Model getInstance() {
        return instance;
    }

    public void setOriginalMapSize(int width, int height) {
        originalMapWidth = width;
        mapSizeX = width;
        mapSizeY = height;
    }

    public void setCustomMapFactor(double factor) {
        customMapFactor = factor;
    }

    public void setBounds(double northWestLongitude, double northWestLatitude, double southEastLongitude, double southEastLatitude) {
        NORTH_WEST_LONGITUDE = northWestLongitude;
        NORTH_WEST_LATITUDE = northWestLatitude;
        SOUTH_EAST_LONGITUDE = southEastLongitude;
        SOUTH_EAST_LATITUDE = southEastLatitude;
    }

    /**
     * Compares doubles with ==, so only identical values match: a point stored at 0.3 is not found
     * by 0.1 + 0.2.
     */
    public GeoObject getGeoObjectByCoords(double lat, double lng, double x, double y) {
        for (GeoObject geo : geos)
            if (geo.lat == lat && geo.lng == lng && geo.x == x && geo.y == y)
                return geo;
        return null;
    }

    public Station getStationByName(String name) {
        for (Station station : stations)
            if (station.name.equals(name))
                return station;
        return null;
    }

    public Company getCompanyByName(String name) {
        for (Company company : companies)
            if (company.name.equals(name))
                return company;
        return null;
    }

    public Line getLineByIndex(int index) {
        for (Line line : lines)
            if (line.index == index)
                return line;
        return null;
    }

    /**
     * Gathers every stop of every line at the station, in line-list then stop order; a line
     * passing the station twice yields two entries. Each call builds a new list, so callers may
     * change it without touching the model.
     */
    public ArrayList<LineStation> getLineStationsForStation(Station station) {
        ArrayList<LineStation> result = new ArrayList<LineStation>();
        for (Line line : lines)
            for (LineStation lineStation : line.lineStations)
                if (lineStation.station == station)
                    result.add(lineStation);
        return result;
    }

    /**
     * Keeps first-seen order and uses contains to drop repeats, so a line that stops twice at the
     * station is listed once.
     */
    public ArrayList<Line> getLinesForStation(Station station) {
        ArrayList<Line> result = new ArrayList<Line>();
        for (LineStation lineStation : getLineStationsForStation(station))
            if (!result.contains(lineStation.line))
                result.add(lineStation.line);
        return result;
    }
}
