/*
 * Finds the quickest route with Dijkstra's algorithm over line stations: riding to a neighbouring
 * stop of the same line costs distance over speed times a slow-down factor, and changing to
 * another line station at the same station or over a walking link costs a transfer penalty.
 * Subclasses supply the speed, penalties, slow-downs and walking links. The cost, predecessor and
 * queue structures are instance fields cleared at the start of each search, so one instance must
 * not run two searches at once; routeMinutes is left unchanged when no route is found.
 */
package com.welderel.app.routings;

import android.content.Context;
import android.location.Location;

import com.welderel.app.models.LineStation;
import com.welderel.app.models.Model;
import com.welderel.app.models.Station;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.PriorityQueue;

// A city's routing rules, and the search for the quickest route over line stations by them.
public abstract class RouteOperation {
    protected Context context;
    // The minutes of the route last found.
    public double routeMinutes;
    private final HashMap<LineStation, Double> minutes = new HashMap<LineStation, Double>();
    private final HashMap<LineStation, LineStation> previous = new HashMap<LineStation, LineStation>();
    /**
     * The queue orders entries by the minutes map, so an entry's minutes must not change while it
     * is queued; reach removes and re-adds the entry around each update.
     */
    private final PriorityQueue<LineStation> queue = new PriorityQueue<LineStation>(11, new Comparator<LineStation>() {
        @Override
        public int compare(LineStation lhs, LineStation rhs) {
            return Double.compare(minutes.get(lhs), minutes.get(rhs));
        }
    });

    public RouteOperation() { }

    public RouteOperation(Context context) {
        this.context = context;
    }

    protected abstract double SpeedKmPerMin();

    protected abstract double TransferPenaltyMinutes();

    protected abstract double TransferPenaltyBetweenStations(LineStation fromLineStation, LineStation toLineStation);

    protected abstract double SlowDownFactorBetweenStations(LineStation fromLineStation, LineStation toLineStation);

    protected abstract ArrayList<LineStation> ExtraConnectionsFromStation(LineStation lineStation);

    // A walking link: from a line station at a or b, adds the line stations of the other.
    protected void fillExtraStations(ArrayList<LineStation> extraList, LineStation lineStation, Station a, Station b) {
        // A walking link with a null end, such as a station lookup that found nothing, adds no
        // connections.
        if (a == null || b == null)
            return;
        if (lineStation.station == a)
            extraList.addAll(Model.getInstance().getLineStationsForStation(b));
        else if (lineStation.station == b)
            extraList.addAll(Model.getInstance().getLineStationsForStation(a));
    }

    // The quickest route's line stations in travel order (empty when there is none); its minutes
    // go to routeMinutes. It may start on any line at the start station at no cost.
    public ArrayList<LineStation> FindRoute(Station from, Station to) {
        // Clearing all three first keeps an earlier search's costs and predecessors out of this
        // one.
        minutes.clear();
        previous.clear();
        queue.clear();
        // Every line station at the start is seeded at zero with no predecessor, which is what
        // lets the route begin on any line for free.
        for (LineStation start : Model.getInstance().getLineStationsForStation(from))
            reach(start, null, 0);
        ArrayList<LineStation> route = new ArrayList<LineStation>();
        while (!queue.isEmpty()) {
            LineStation current = queue.poll();
            double soFar = minutes.get(current);
            // Stops at the first polled line station at the destination; entries leave the queue
            // in cost order, so its minutes are the lowest of any line there.
            if (current.station == to) {
                routeMinutes = soFar;
                // Walks predecessors back to a seed, whose predecessor is null, inserting at the
                // front so the list runs from start to end.
                for (LineStation step = current; step != null; step = previous.get(step))
                    route.add(0, step);
                break;
            }
            ArrayList<LineStation> stops = current.line.lineStations;
            int index = stops.indexOf(current);
            // Tries index - 1 then index + 1, stepping by 2 to skip the current stop; at the first
            // or last stop the out-of-range neighbour is skipped. LineStation does not override
            // equals, so indexOf finds this very object.
            for (int next = index - 1; next <= index + 1; next += 2)
                if (next >= 0 && next < stops.size())
                    reach(stops.get(next), current, soFar + rideMinutes(current, stops.get(next)));
            // This list is newly built, so removing the current entry and appending walking links
            // leaves the model untouched; walking links are charged the same transfer penalty as
            // changes at the station.
            ArrayList<LineStation> changes = Model.getInstance().getLineStationsForStation(current.station);
            changes.remove(current);
            changes.addAll(ExtraConnectionsFromStation(current));
            for (LineStation change : changes)
                reach(change, current, soFar + TransferPenaltyBetweenStations(current, change));
        }
        return route;
    }

    /**
     * Records a cost only if it strictly beats the known one, so on a tie the first path found is
     * kept.
     */
    private void reach(LineStation lineStation, LineStation from, double total) {
        Double known = minutes.get(lineStation);
        if (known != null && known <= total)
            return;
        // Removal must come before the minutes update so the heap is reorganised while the entry's
        // old key is still in place; it does nothing if the entry is not queued.
        queue.remove(lineStation);
        minutes.put(lineStation, total);
        previous.put(lineStation, from);
        queue.add(lineStation);
    }

    /**
     * Worked example: 3000 m at 0.5 km/min with a slow-down of 2 gives 3000 / 1000 / 0.5 * 2 = 12
     * minutes; distanceBetween gives the distance over the earth's surface in metres.
     */
    private double rideMinutes(LineStation from, LineStation to) {
        float[] metres = new float[1];
        Location.distanceBetween(from.station.node.geo.lat, from.station.node.geo.lng, to.station.node.geo.lat, to.station.node.geo.lng, metres);
        return metres[0] / 1000 / SpeedKmPerMin() * SlowDownFactorBetweenStations(from, to);
    }
}
