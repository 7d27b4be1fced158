package com.welderel.app.routings;

import android.content.Context;

import com.welderel.app.models.LineStation;
import com.welderel.app.models.Station;

import java.util.ArrayList;

// A city's routing rules; the route search runs on them.
public abstract class RouteOperation {
    protected Context context;

    public RouteOperation() { }

    public RouteOperation(Context context) {
        this.context = context;
    }

    protected abstract double SpeedKmPerMin();

    protected abstract double TransferPenaltyMinutes();

    protected abstract double TransferPenaltyBetweenStations(LineStation fromLineStation, LineStation toLineStation);

    protected abstract double SlowDownFactorBetweenStations(LineStation fromLineStation, LineStation toLineStation);

    protected abstract ArrayList<LineStation> ExtraConnectionsFromStation(LineStation lineStation);

    protected void fillExtraStations(ArrayList<LineStation> extraList, LineStation lineStation, Station a, Station b) {
    }
}
