/*
 * Loads the Brisbane network from the rs_map table into the Model singleton during startup. Each
 * row yields a line station, and geo points, stations, companies and lines are reused when one
 * already matches by coordinates, name or line index, so each is created once, from the first row
 * that needs it. Hard-coded drawing points for some station pairs are then parsed, scaled and
 * stored in additionalRoutePointMap. Last, each station records the icon and colour of every line
 * through it, and companies and stations are sorted by name. All scaling depends on mapSizeX and
 * originalMapWidth already being set in the Model when prepareDatabase runs.
 */
package com.welderel.brisbane;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.v4.util.Pair;

import com.welderel.app.StartupAsyncTask;
import com.welderel.app.data.MyDatabase;
import com.welderel.app.models.Company;
import com.welderel.app.models.GeoObject;
import com.welderel.app.models.Line;
import com.welderel.app.models.LineStation;
import com.welderel.app.models.Model;
import com.welderel.app.models.Node;
import com.welderel.app.models.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BrisbaneStartup extends StartupAsyncTask {
    public BrisbaneStartup(Context context) {
        super(context);
    }

    @Override
    protected void prepareDatabase() {
        Context context = weakContext.get();
        MyDatabase mydb = new MyDatabase(context);
        SQLiteDatabase db;

        String sql;
        Cursor mainCursor;
        db = mydb.getReadableDatabase();
        //region Tracks
        sql = "SELECT pk AS _id, * FROM rs_map";
        mainCursor = db.rawQuery(sql, null);
        Model model = Model.getInstance();
        // Converts original-map pixels to the current map size; e.g. mapSizeX 3600 with
        // originalMapWidth 7200 gives 0.5, so a database x of 1000 is placed at 500.
        double scale = model.mapSizeX / model.originalMapWidth;
        while (mainCursor.moveToNext()) {
            int pk = mainCursor.getInt(mainCursor.getColumnIndex("pk"));
            double lat = mainCursor.getDouble(mainCursor.getColumnIndex("lat"));
            double lng = mainCursor.getDouble(mainCursor.getColumnIndex("lng"));
            double x = mainCursor.getDouble(mainCursor.getColumnIndex("x"));
            double y = mainCursor.getDouble(mainCursor.getColumnIndex("y"));
            int lineIndex = mainCursor.getInt(mainCursor.getColumnIndex("line_index"));
            String lineName = mainCursor.getString(mainCursor.getColumnIndex("line"));
            String lineNameLong = mainCursor.getString(mainCursor.getColumnIndex("l_name"));
            String lineNameShort = mainCursor.getString(mainCursor.getColumnIndex("l_short"));
            String lineType = mainCursor.getString(mainCursor.getColumnIndex("line_type"));
            String lineColor = mainCursor.getString(mainCursor.getColumnIndex("line_color"));
            String lineIcon = mainCursor.getString(mainCursor.getColumnIndex("line_icon"));
            String companyName = mainCursor.getString(mainCursor.getColumnIndex("company"));
            String stationName = mainCursor.getString(mainCursor.getColumnIndex("station"));
            String stationMark = mainCursor.getString(mainCursor.getColumnIndex("st_mark"));
            String st_zone = mainCursor.getString(mainCursor.getColumnIndex("st_zone"));

            //Initializing geo structure
            GeoObject geo = model.getGeoObjectByCoords(lat, lng, x, y);
            // A new GeoObject is made only when none matches these coordinates, and its stored map
            // position is multiplied by scale.
            if (geo == null) {
                geo = new GeoObject(lat, lng, x * scale, y * scale);
                model.geos.add(geo);
            }
            //Initializing station node
            Node node = new Node(geo);

            //parsing line station
            Station station = model.getStationByName(stationName);
            // Stations are shared by name, so the zone and Node come only from the first row for
            // that name; the Node built for later rows is not used.
            if (station == null) {
                station = new Station(node, stationName);
                station.zone = st_zone;

                model.stations.add(station);
            }

            Company company = model.getCompanyByName(companyName);
            // Companies are shared by name, so every line of one company points to the same
            // Company object.
            if (company == null) {
                company = new Company(companyName);
                model.companies.add(company);
            }

            Line line = model.getLineByIndex(lineIndex);
            // A line is built once per line_index, and every field is taken from the first row
            // with that index; later rows only add line stations to it.
            if (line == null) {
                //Initializing line
                line = new Line(lineIndex);

                line.name = lineName;
                line.nameLong = lineNameLong;
                line.nameShort = lineNameShort;
                line.company = company;
                line.type = lineType;
                line.color = lineColor;
                line.icon = lineIcon;

                // line_color must be a string Color.parseColor accepts, such as #RRGGBB, or it
                // throws and loading stops.
                line.lineColorId = Color.parseColor(line.color);
                // The regex drops the last extension, so "Train.png" becomes "Train", which is
                // lowercased and looked up as a drawable; getIdentifier returns 0 when no such
                // drawable exists.
                String line_icon_modified = line.icon.replaceFirst("[.][^.]+$", "");
                line.iconResId = context.getResources().getIdentifier(line_icon_modified.toLowerCase(), "drawable", context.getPackageName());
                line.iconColorId = Color.parseColor(line.color);

                model.lines.add(line);
            }

            // Line stations are appended in cursor order, and the query has no ORDER BY, so their
            // order is whatever SQLite returns.
            LineStation lineStation = new LineStation(line, station, stationMark);
            line.lineStations.add(lineStation);
        }

        // Cursor and database are closed here because the rest of the method uses only the
        // in-memory model.
        mainCursor.close();
        db.close();
        //endregion
        //region AdditionalRoutePoints
        ArrayList<Pair<String, String>> routePoints = new ArrayList<Pair<String, String>>();
        // Each key names two stations joined by ";", and each value lists one or more "{x,y}"
        // points in original-map pixels, also joined by ";".
        routePoints.add(Pair.create("Eagle Junction;International Airport", "{605,535};{763,538}"));
        routePoints.add(Pair.create("Altandi;Park Road", "{525,1000};{618,834}"));
        routePoints.add(Pair.create("Nerang;Robina", "{1020,1286}"));
        routePoints.add(Pair.create("Caboolture;Elimbah", "{452,191}"));
        routePoints.add(Pair.create("Bray Park;Lawnton", "{455,349}"));
        routePoints.add(Pair.create("Northgate;Virginia", "{639,456}"));
        routePoints.add(Pair.create("Darra;Wacol", "{369,927}"));
        routePoints.add(Pair.create("Redbank;Riverview", "{236,924}"));
        routePoints.add(Pair.create("Grovely;Oxford Park", "{324,485}"));
        routePoints.add(Pair.create("Bowen Hills;Windsor", "{553,614}"));
        routePoints.add(Pair.create("Dutton Park;Park Road", "{622,833}"));
        routePoints.add(Pair.create("Rocklea;Salisbury", "{529,997}"));
        routePoints.add(Pair.create("Darra;Richlands", "{364,930}"));
        routePoints.add(Pair.create("Buranda;Park Road", "{628,834}"));
        routePoints.add(Pair.create("Boondall;North Boondall", "{635,356}"));
        routePoints.add(Pair.create("Deagon;Sandgate", "{634,273}"));
        routePoints.add(Pair.create("Lutwyche;Royal Brisbane & Women's Hospital", "{500,604}"));
        routePoints.add(Pair.create("Royal Brisbane & Women's Hospital;Royal Children's Hospital Herston", "{436,606}"));
        routePoints.add(Pair.create("Griffith University;Upper Mount Gravatt", "{679,984}"));
        routePoints.add(Pair.create("Apollo Road;Northshore Hamilton", "{722,654}"));
        routePoints.add(Pair.create("Bretts Wharf;Teneriffe", "{607,657}"));


        for (Pair<String, String> pair : routePoints) {
            String a_name = pair.first;
            String a_points_str = pair.second;
            // Values shorter than the 5 characters of "{0,0}" cannot hold a point and are skipped.
            if (a_points_str.length() < "{0,0}".length())
                continue;
            // A repeated key would replace its earlier list with a fresh one.
            model.additionalRoutePointMap.put(a_name, new ArrayList<PointF>());
            ArrayList<PointF> pts = model.additionalRoutePointMap.get(a_name);
            String[] point_strs = a_points_str.split(";");
            for (String point_str : point_strs) {
                // Strips the braces: "{605,535}" gives "605,535", x 605 and y 535, which with
                // scale 0.5 become (302, 267) after the int casts.
                String point_coords = point_str.substring(1, point_str.length() - 1);
                String[] coords = point_coords.split(",");
                try {
                    Integer x = Integer.parseInt(coords[0]);
                    Integer y = Integer.parseInt(coords[1]);
                    x = (int) (x * scale);
                    y = (int) (y * scale);
                    pts.add(new PointF(x, y));
                } catch (NumberFormatException ex) {
                    // A point with a bad number is printed and dropped, and the remaining points
                    // of the same value are still added.
                    System.out.println("Could not parse " + ex);
                }
            }
        }
        //endregion

        for(Station station : model.stations) {
            // Repeats the icon and colour lookup done for each line above, storing one (icon
            // resource id, colour int) pair per line serving the station.
            for(Line line : model.getLinesForStation(station)) {
                String line_icon_modified = line.icon.replaceFirst("[.][^.]+$", "");
                int line_icon_res_id = context.getResources().getIdentifier(line_icon_modified.toLowerCase(), "drawable", context.getPackageName());
                int line_color_id = Color.parseColor(line.color);
                station.resLineIds.add(new Pair<Integer, Integer>(line_icon_res_id, line_color_id));
            }
        }
        // String.valueOf turns a null name into the text "null", so a nameless company is sorted
        // instead of throwing.
        Collections.sort(model.companies, new Comparator<Company>() {
            @Override
            public int compare(Company lhs, Company rhs) {
                return String.valueOf(lhs.name).compareTo(String.valueOf(rhs.name));
            }
        });
        // Sorting runs after resLineIds are filled, so it changes only the list order, not any
        // station's data.
        Collections.sort(model.stations, new Comparator<Station>() {
            @Override
            public int compare(Station lhs, Station rhs) {
                return String.valueOf(lhs.name).compareTo(String.valueOf(rhs.name));
            }
        });
    }

}
