/*
 * Brisbane entry activity that fills in the hooks of the shared MainActivity. It sets the original
 * map size, scale factor and geographic bounds in the Model, sets up the TileView with three tile
 * detail levels and a low-resolution background, centres the first view on Roma Street, and
 * returns the Brisbane routing and startup objects the base class asks for.
 */
package com.welderel.brisbane;

import android.content.Context;
import android.widget.ImageView;

import com.qozix.tileview.TileView;
import com.welderel.app.StartupAsyncTask;
import com.welderel.app.models.Model;
import com.welderel.app.models.Station;
import com.welderel.app.routings.RouteOperation;

public class MainActivity extends com.welderel.app.activities.MainActivity {

    @Override
    protected String getAppodealAppKey() {
        return "YOUR_APPODEAL_APP_KEY";
    }

    @Override
    protected void setupModel() {
        Model model = Model.getInstance();
        // Original map size in pixels, 7200 wide and 7705 high; the Model's map size fields used
        // elsewhere come from it.
        model.setOriginalMapSize(7200, 7705);
        model.setCustomMapFactor(1292.598);
        // Arguments are west longitude, north latitude, east longitude, south latitude, read back
        // below through the Model's NORTH_WEST and SOUTH_EAST fields.
        model.setBounds(152.592575, -26.162943, 153.431168, -28.096945);
    }

    @Override
    protected void setupMap() {
        Model model = Model.getInstance();
        final TileView tileView = getTileView();

        tileView.setSize(model.mapSizeX, model.mapSizeY);
        tileView.setBackgroundColor(0xFFE7E7E7);

        // Add detail levels
        tileView.addDetailLevel(0.25f, "tiles_welderel/250/%d_%d.jpg", 1024, 1024);
        // Tiles are 1024 × 1024 at scales 0.25, 0.5 and 1, and TileView fills the two %d with each
        // tile's indices.
        tileView.addDetailLevel(0.5f, "tiles_welderel/500/%d_%d.jpg", 1024, 1024);
        tileView.addDetailLevel(1.0f, "tiles_welderel/1000/%d_%d.jpg", 1024, 1024);

        // Ties pixel space to longitude and latitude so geographic positions can be placed on the
        // map.
        tileView.defineBounds(model.NORTH_WEST_LONGITUDE, model.NORTH_WEST_LATITUDE, model.SOUTH_EAST_LONGITUDE, model.SOUTH_EAST_LATITUDE);
        tileView.setScale(0.5f);
        tileView.setViewportPadding(256);
        tileView.setShouldRenderWhilePanning(true);

        ImageView downSample = new ImageView(this);
        downSample.setImageResource(R.drawable.down_sample);
        // Index 0 places the down-sampled image behind every other child, so it shows wherever
        // tiles are not yet drawn.
        tileView.addView(downSample, 0);
    }

    @Override
    protected void startApp() {
        Model model = Model.getInstance();
        final Station station = model.getStationByName("Roma Street");
        // If the model has no Roma Street station, the map keeps its default position.
        if (station != null) {
            // Posting runs the centring after pending layout work on the view's queue, with scale
            // set to 1 before scrolling to the station's map coordinates.
            getTileView().post(new Runnable() {
                @Override
                public void run() {
                    getTileView().setScaleFromCenter(1);
                    getTileView().scrollToAndCenter((int) station.mapX, (int) station.mapY);
                }
            });
        }
    }

    @Override
    public RouteOperation NewRouteOperationInstance(Context context) {
        return new BrisbaneRouteOperation(context);
    }

    @Override
    protected StartupAsyncTask NewStartupInstance(Context context) {
        return new BrisbaneStartup(context);
    }
}
