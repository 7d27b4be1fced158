/*
 * Robolectric tests that start the city's activity with a cleared model, wait for the background
 * load to add markers, and check the loaded network, the markers and the initial map view. The
 * model is shared by the whole process, so each test empties it first, and a second launch with
 * the model filled must skip loading. The helpers here are reused by the route tests.
 */
package com.welderel.brisbane;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qozix.tileview.TileView;
import com.welderel.app.data.MyDatabase;
import com.welderel.app.models.Line;
import com.welderel.app.models.LineStation;
import com.welderel.app.models.Model;
import com.welderel.app.models.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Empties the shared model before launching so the activity finds it empty and starts the
     * background load.
     */
    static MainActivity start() throws InterruptedException {
        clearModel();
        return launch();
    }

    /**
     * Resets only the collections; the scalar map fields keep their last values.
     */
    static void clearModel() {
        Model model = Model.getInstance();
        model.geos.clear();
        model.stations.clear();
        model.companies.clear();
        model.lines.clear();
        model.additionalRoutePointMap.clear();
    }

    static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 200 times at 25 ms, about five seconds, until the tile view holds at least
        // two children, the map image and one marker; each pass idles the main looper so the
        // background task's completion callback can run.
        for (int i = 0; i < 200 && activity.getTileView().getChildCount() < 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // A final idle runs anything still queued on the main looper after the markers appear.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static ArrayList<String> names(ArrayList<LineStation> lineStations) {
        ArrayList<String> names = new ArrayList<String>();
        for (LineStation lineStation : lineStations)
            names.add(lineStation.station.name);
        return names;
    }

    @Test
    public void startLoadsNetworkAndCentresOnRomaStreet() throws Exception {
        TileView tileView = start().getTileView();
        Model model = Model.getInstance();
        Station roma = model.getStationByName("Roma Street");
        assertEquals(2, roma.resLineIds.size());
        assertEquals(R.drawable.train, (int) roma.resLineIds.get(0).first);
        assertEquals("[Caboolture, Eagle Junction, Bowen Hills, Fortitude Valley, Central Brisbane, Roma Street, Darra]",
                names(model.getLineByIndex(1).lineStations).toString());
        // Bend lists are keyed with the two names in alphabetical order; index 1 is the second
        // stored bend.
        assertEquals(new PointF(618, 834), model.additionalRoutePointMap.get("Altandi;Park Road").get(1));
        assertEquals("Altandi", model.stations.get(0).name);
        assertEquals(R.drawable.down_sample, shadowOf(((ImageView) tileView.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // One child for the map image plus one marker for each of the 19 stations.
        assertEquals(1 + 19, tileView.getChildCount());
        assertSame(roma, findMarker(tileView, "Roma Street").getTag());
        assertEquals(1f, tileView.getScale(), 0);
        // The view's centre in map pixels is its scroll plus half its size, which at scale 1 needs
        // no division.
        assertEquals(551, tileView.getScrollX() + tileView.getWidth() / 2);
        assertEquals(654, tileView.getScrollY() + tileView.getHeight() / 2);
    }

    @Test
    public void laterRowsOnlyAddStopsAndRelaunchDoesNotReload() throws Exception {
        MainActivity activity = start();
        Model model = Model.getInstance();
        assertEquals(20, launch().getTileView().getChildCount());
        assertEquals(7, model.getLineByIndex(1).lineStations.size());

        SQLiteDatabase db = new MyDatabase(activity).getWritableDatabase();
        db.execSQL("INSERT INTO rs_map VALUES (21,-27.5,153.1,0,0,1,'Renamed','','','bus','#000000','bus.png','Bus','Roma Street','','9')");
        db.close();
        // Empties the model so the reload starts from nothing and reads the extended table.
        clearModel();
        new BrisbaneStartup(activity).prepareDatabase();
        Line line = model.getLineByIndex(1);
        assertEquals("Caboolture and Ipswich", line.name);
        assertEquals(8, line.lineStations.size());
        Station roma = model.getStationByName("Roma Street");
        assertSame(roma, line.lineStations.get(7).station);
        assertEquals("1", roma.zone);
    }

    static LinearLayout findMarker(TileView tileView, String stationName) {
        // Starts at 1 to skip the map image, which carries no station tag; throws with the
        // station's name when no marker matches.
        for (int i = 1; i < tileView.getChildCount(); i++)
            if (((Station) tileView.getChildAt(i).getTag()).name.equals(stationName))
                return (LinearLayout) tileView.getChildAt(i);
        throw new AssertionError(stationName);
    }
}
