package com.welderel.app.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appodeal.ads.Appodeal;
import com.qozix.tileview.TileView;
import com.welderel.app.StartupAsyncTask;
import com.welderel.app.models.LineStation;
import com.welderel.app.models.Model;
import com.welderel.app.models.Station;
import com.welderel.app.routings.RouteOperation;

import java.util.ArrayList;
import java.util.Collections;

// The map screen: a city's activity sets up the model and map, and supplies its startup and rules.
public abstract class MainActivity extends Activity {
    private TileView tileView;
    private Station routeStart;

    protected abstract String getAppodealAppKey();

    protected abstract void setupModel();

    protected abstract void setupMap();

    protected abstract void startApp();

    public abstract RouteOperation NewRouteOperationInstance(Context context);

    protected abstract StartupAsyncTask NewStartupInstance(Context context);

    public TileView getTileView() {
        return tileView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Appodeal.initialize(this, getAppodealAppKey(), Appodeal.BANNER);
        tileView = new TileView(this);
        setContentView(tileView);
        setupModel();
        setupMap();
        // The network stays in the model for the life of the process; load it only once.
        if (Model.getInstance().stations.isEmpty())
            NewStartupInstance(this).execute();
        else
            onStartupFinished();
    }

    // Called when the network is in the model: one marker per station showing its lines.
    public void onStartupFinished() {
        for (final Station station : Model.getInstance().stations) {
            LinearLayout marker = new LinearLayout(this);
            // The tag maps a marker back to its station.
            marker.setTag(station);
            // Each marker captures its own final station, so a tap always reports the station
            // drawn under it.
            marker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStationTapped(station);
                }
            });
            // Each pair gives one icon: first the drawable id, then the background colour.
            for (Pair<Integer, Integer> lineIds : station.resLineIds) {
                ImageView icon = new ImageView(this);
                icon.setImageResource(lineIds.first);
                icon.setBackgroundColor(lineIds.second);
                icon.setPadding(3, 3, 3, 3);
                marker.addView(icon);
            }
            tileView.addMarker(marker, station.mapX, station.mapY);
        }
        // startApp runs only after every marker is added.
        startApp();
    }

    // The first tap picks the start, the next the destination; the route is then drawn and shown.
    protected void onStationTapped(Station station) {
        if (routeStart == null) {
            routeStart = station;
            return;
        }
        // A new operation is made for each route, so routeMinutes below always belongs to this
        // search.
        RouteOperation operation = NewRouteOperationInstance(this);
        ArrayList<LineStation> route = operation.FindRoute(routeStart, station);
        // The start is reset even when no route is found. Then route is empty, the drawn path is
        // cleared, and the title reads ": 0 min".
        routeStart = null;
        ArrayList<PointF> points = new ArrayList<PointF>();
        StringBuilder title = new StringBuilder();
        Station last = null;
        for (LineStation lineStation : route) {
            Station current = lineStation.station;
            // A change of line repeats the station in the route, as in "Roma Street, Roma Street";
            // it is drawn and named once.
            if (current == last)
                continue;
            if (last != null) {
                // Bends are keyed by the two names in alphabetical order and run from the first.
                boolean forward = last.name.compareTo(current.name) < 0;
                // Example: from Park Road to Altandi, "Altandi" sorts first, so forward is false
                // and the key is "Altandi;Park Road".
                ArrayList<PointF> bends = Model.getInstance().additionalRoutePointMap.get(forward ? last.name + ";" + current.name : current.name + ";" + last.name);
                if (bends != null) {
                    // The list is copied before it is reversed, so the shared map entry keeps its
                    // order.
                    bends = new ArrayList<PointF>(bends);
                    if (!forward)
                        Collections.reverse(bends);
                    points.addAll(bends);
                }
                title.append(" > ");
            }
            points.add(new PointF((float) current.mapX, (float) current.mapY));
            title.append(current.name);
            last = current;
        }
        tileView.drawPath(points);
        setTitle(title + ": " + Math.round(operation.routeMinutes) + " min");
    }
}
