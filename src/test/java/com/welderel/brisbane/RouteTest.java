/*
 * Robolectric tests of routing: two marker taps plan a route and set the title and drawn path, the
 * city's slow-down and transfer rules are checked on standalone line stations, and the search's
 * use of walking links and transfer penalties is checked on the loaded network. They reuse the
 * launch, lookup and naming helpers of the activity tests.
 */
package com.welderel.brisbane;

import android.graphics.PointF;

import com.qozix.tileview.TileView;
import com.welderel.app.models.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static com.welderel.brisbane.MainActivityTest.findMarker;
import static com.welderel.brisbane.MainActivityTest.names;
import static com.welderel.brisbane.MainActivityTest.start;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    @Test
    public void twoTapsPlanDrawAndShowTheRoute() throws Exception {
        MainActivity activity = start();
        TileView tileView = activity.getTileView();
        // The first tap only records the start; the second runs the search, draws the path and
        // sets the title.
        findMarker(tileView, "University of Queensland").performClick();
        findMarker(tileView, "Roma Street").performClick();
        // 24 is the route's minutes rounded to the nearest whole number.
        assertEquals("University of Queensland > Boggo Road > Park Road > South Bank > South Brisbane > Roma Street: 24 min",
                activity.getTitle().toString());

        // A fresh start can be picked because the previous route cleared the pending start.
        findMarker(tileView, "Park Road").performClick();
        findMarker(tileView, "Altandi").performClick();
        // The bend key is Altandi;Park Road with bends stored as (525, 1000) then (618, 834);
        // travelling from Park Road they are reversed and placed between the two station points,
        // Park Road first and Altandi last.
        assertEquals(Arrays.asList(new PointF(570, 687), new PointF(618, 834), new PointF(525, 1000), new PointF(582, 791)),
                tileView.getPath());
    }

    /**
     * Builds a standalone line station with its own line, company and station at the origin, so
     * only the company, line and station names can drive the rules under test.
     */
    static LineStation at(String company, String line, String station) {
        Line ofLine = new Line(0);
        ofLine.company = new Company(company);
        ofLine.name = line;
        return new LineStation(ofLine, new Station(new Node(new GeoObject(0, 0, 0, 0)), station), "");
    }

    static double slowDown(String company, String line, String from, String to) {
        return new BrisbaneRouteOperation().SlowDownFactorBetweenStations(at(company, line, from), at(company, line, to));
    }

    static double transfer(String fromCompany, String toCompany) {
        // Both ends share station name X on different lines, so only the two companies differ.
        return new BrisbaneRouteOperation().TransferPenaltyBetweenStations(at(fromCompany, "A", "X"), at(toCompany, "B", "X"));
    }

    @Test
    public void slowDownAndTransferRules() {
        assertEquals(3, slowDown("Bus", "66", "Roma Street", "Park Road"), 0);
        assertEquals(2.9, slowDown("Tramway", "G", "Roma Street", "Park Road"), 0);
        assertEquals(2.7, slowDown("Citytrain", "CityCat", "Roma Street", "Park Road"), 0);
        assertEquals(1.45, slowDown("Citytrain", "Doomben Line", "Roma Street", "Ascot"), 0);
        assertEquals(1, slowDown("Citytrain", "Gold Coast Line", "Nerang", "Robina"), 0);
        // Changing within one company costs 5 minutes, and across companies 10 in either
        // direction.
        assertEquals(5, transfer("Citytrain", "Citytrain"), 0);
        assertEquals(10, transfer("Citytrain", "Bus"), 0);
        assertEquals(10, transfer("Bus", "Citytrain"), 0);
    }

    @Test
    public void walkingLinksAndTransfersInTheSearch() throws Exception {
        start();
        Model model = Model.getInstance();
        BrisbaneRouteOperation operation = new BrisbaneRouteOperation();
        // Queen Street is not in the model: King George Square has no walking link.
        assertEquals(0, operation.ExtraConnectionsFromStation(model.getLineByIndex(4).lineStations.get(3)).size());
        ArrayList<LineStation> walk = operation.ExtraConnectionsFromStation(model.getLineByIndex(4).lineStations.get(1));
        assertEquals(Arrays.asList(model.getLineByIndex(2).lineStations.get(3)), walk);

        operation.FindRoute(model.getStationByName("South Brisbane"), model.getStationByName("Roma Street"));
        double toRoma = operation.routeMinutes;
        operation.FindRoute(model.getStationByName("Roma Street"), model.getStationByName("Fortitude Valley"));
        double fromRoma = operation.routeMinutes;
        ArrayList<LineStation> route = operation.FindRoute(model.getStationByName("South Brisbane"), model.getStationByName("Fortitude Valley"));
        // Roma Street appears twice because the route changes line there; the map screen skips the
        // repeat when drawing.
        assertEquals("[South Brisbane, Roma Street, Roma Street, Central Brisbane, Fortitude Valley]", names(route).toString());
        // The whole trip costs the two separate legs plus one transfer penalty of 5, so changing
        // at Roma Street adds nothing else.
        assertEquals(toRoma + 5 + fromRoma, operation.routeMinutes, 1e-9);
    }
}
