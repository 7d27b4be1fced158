/*
 * Supplies Brisbane-specific tuning to the shared RouteOperation routing code: a base travel
 * speed, a transfer penalty that depends on the companies on each side, per-hop slow-down factors
 * chosen by company, inner-city position or line name, and extra links between named station pairs
 * that the line data does not join. Each override is a pure function of its arguments except
 * ExtraConnectionsFromStation, which reads stations from the Model singleton, so the model must
 * already be loaded when routing runs.
 */
package com.welderel.brisbane;

import android.content.Context;

import com.welderel.app.models.LineStation;
import com.welderel.app.models.Model;
import com.welderel.app.routings.RouteOperation;

import java.util.ArrayList;

public class BrisbaneRouteOperation extends RouteOperation {
    public BrisbaneRouteOperation() { }

    public BrisbaneRouteOperation(Context context) {
        super(context);
    }

    @Override
    protected double SpeedKmPerMin() {
        // A base of 1 km per minute is 60 km/h, which the slow-down factors below scale per hop.
        return 1;
    }

    @Override
    protected double TransferPenaltyMinutes() {
        return 5;
    }

    @Override
    protected double TransferPenaltyBetweenStations(LineStation fromLineStation, LineStation toLineStation) {
        // Only a Citytrain-to-Citytrain change gets the single 5-minute penalty; any other pair,
        // e.g. Bus to Citytrain or Citytrain to Tramway, gets 2 × 5 = 10 minutes.
        if (fromLineStation.line.company.name.equals("Citytrain")) {
            if (toLineStation.line.company.name.equals("Citytrain"))
                return 1 * TransferPenaltyMinutes();
        }
        return 2 * TransferPenaltyMinutes();
    }

    @Override
    protected double SlowDownFactorBetweenStations(LineStation fromLineStation, LineStation toLineStation) {
        // This is a substring search in the semicolon-joined text, and both end stations must be
        // found in it for the hop to count as inner city.
        boolean insideInnerCity = "Exhibition;Eagle Junction;Wooloowin;Albion;Bowen Hills;Fortitude Valley;Central Brisbane;Roma Street;South Brisbane;Park Road".contains(fromLineStation.station.name) && "Exhibition;Eagle Junction;Wooloowin;Albion;Bowen Hills;Fortitude Valley;Central Brisbane;Roma Street;South Brisbane;Park Road".contains(toLineStation.station.name);

        // Order decides the factor: Bus (3) and Tramway (2.9) win over inner city (2.7), which
        // wins over the line-name factors, so a Citytrain hop from Bowen Hills to Roma Street on
        // Caboolture and Ipswich gets 2.7, not 1.3.
        if(toLineStation.line.company.name.equals("Bus")) {
            return 3;
        } else if(toLineStation.line.company.name.equals("Tramway")) {
            return 2.9;
        } else if(insideInnerCity) {
            return 2.7;
        }

        // Line names are only reached for hops that are neither Bus, Tramway nor inner city; a
        // line not listed here falls back to 1.
        if(toLineStation.line.name.equals("Caboolture and Ipswich")) {
            return 1.3;
        } else if(toLineStation.line.name.equals("Doomben Line")) {
            return 1.45;
        } else if(toLineStation.line.name.equals("Exhibition Line")) {
            return 1.6;
        } else if(toLineStation.line.name.equals("Ferny Grove and Beenleigh")) {
            return 1.9;
        } else if(toLineStation.line.name.equals("Shorncliffe and Cleveland")) {
            return 1.5;
        } else if(toLineStation.line.name.equals("Redcliffe Peninsula Line")) {
            return 1.4;
        } else if(toLineStation.line.name.equals("CityCat")) {
            return 3.9;
        } else if(toLineStation.line.name.equals("CityHopper")) {
            return 3.9;
        }
        return 1;
    }

    @Override
    protected ArrayList<LineStation> ExtraConnectionsFromStation(LineStation lineStation) {
        // The list starts empty and is filled only by the fillExtraStations calls below, each
        // given the current line station and a pair of stations looked up by name in the shared
        // Model.
        ArrayList<LineStation> extraList = new ArrayList<LineStation>();
        Model model = Model.getInstance();

        fillExtraStations(extraList, lineStation, model.getStationByName("Boggo Road"), model.getStationByName("Park Road"));
        fillExtraStations(extraList, lineStation, model.getStationByName("King George Square"), model.getStationByName("Queen Street"));
        fillExtraStations(extraList, lineStation, model.getStationByName("Nerang"), model.getStationByName("Nerang (Bus)"));
        fillExtraStations(extraList, lineStation, model.getStationByName("Surfers Paradise/Cypress Avenue"), model.getStationByName("Cypress Avenue"));
        fillExtraStations(extraList, lineStation, model.getStationByName("Maritime Museum"), model.getStationByName("Mater Hill"));

        // These pairs join ferry stops with nearby stations of other modes.
        fillExtraStations(extraList, lineStation, model.getStationByName("South Bank"), model.getStationByName("South Bank 3 (Ferry)"));
        fillExtraStations(extraList, lineStation, model.getStationByName("University of Queensland"), model.getStationByName("University of Queensland (Ferry)"));
        fillExtraStations(extraList, lineStation, model.getStationByName("South Bank 1 & 2 (Ferry)"), model.getStationByName("South Brisbane"));
        return extraList;
    }
}
