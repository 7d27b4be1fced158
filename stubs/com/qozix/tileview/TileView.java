package com.qozix.tileview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

// Stand-in for the TileView map renderer: a FrameLayout that keeps the map's size, scale, detail
// levels, bounds and padding, places markers at scaled map points, scrolls and centres. It loads
// and draws no tiles.
public class TileView extends FrameLayout {
    private int mapWidth, mapHeight, viewportPadding;
    private float scale = 1;
    private boolean shouldRenderWhilePanning;
    private double boundsLeft, boundsTop, boundsRight, boundsBottom;
    private final ArrayList<Object[]> detailLevels = new ArrayList<Object[]>();
    private final HashMap<View, double[]> markers = new HashMap<View, double[]>();

    public TileView(Context context) {
        super(context);
    }

    public void setSize(int width, int height) {
        mapWidth = width;
        mapHeight = height;
    }

    public void addDetailLevel(float detailScale, String tilePattern, int tileWidth, int tileHeight) {
        detailLevels.add(new Object[]{detailScale, tilePattern, tileWidth, tileHeight});
    }

    public void defineBounds(double left, double top, double right, double bottom) {
        boundsLeft = left;
        boundsTop = top;
        boundsRight = right;
        boundsBottom = bottom;
    }

    public void setViewportPadding(int padding) {
        viewportPadding = padding;
    }

    public void setShouldRenderWhilePanning(boolean shouldRender) {
        shouldRenderWhilePanning = shouldRender;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        for (View marker : markers.keySet())
            place(marker);
        invalidate();
    }

    public void setScaleFromCenter(float scale) {
        float centerX = (getScrollX() + getWidth() / 2f) / this.scale;
        float centerY = (getScrollY() + getHeight() / 2f) / this.scale;
        setScale(scale);
        scrollToAndCenter((int) centerX, (int) centerY);
    }

    // x and y are map pixels at scale 1.
    public void scrollToAndCenter(int x, int y) {
        scrollTo(Math.round(x * scale) - getWidth() / 2, Math.round(y * scale) - getHeight() / 2);
    }

    public void addMarker(View view, double x, double y) {
        markers.put(view, new double[]{x, y});
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        place(view);
    }

    private void place(View marker) {
        double[] point = markers.get(marker);
        marker.setTranslationX((float) (point[0] * scale));
        marker.setTranslationY((float) (point[1] * scale));
    }
}
