package com.qozix.tileview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Stand-in for the TileView map renderer: a FrameLayout that keeps the scale, places markers at
// scaled map points, scrolls, centres and draws a path. It loads and draws no tiles.
public class TileView extends FrameLayout {
    private float scale = 1;
    private final HashMap<View, double[]> markers = new HashMap<View, double[]>();
    private List<PointF> path = new ArrayList<PointF>();
    private final Paint paint = new Paint();

    public TileView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFFE2231A);
    }

    // No tiles are drawn here, so the map's size, detail levels, bounds and padding have no use.
    public void setSize(int width, int height) {
    }

    public void addDetailLevel(float detailScale, String tilePattern, int tileWidth, int tileHeight) {
    }

    public void defineBounds(double left, double top, double right, double bottom) {
    }

    public void setViewportPadding(int padding) {
    }

    public void setShouldRenderWhilePanning(boolean shouldRender) {
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // The scale is kept as given, unlike the real TileView, which clamps it to its minimum and
        // maximum.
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
        // The scroll is not kept inside the map here, unlike the real TileView.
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

    // A plain line through the points, given in map pixels at scale 1.
    public void drawPath(List<PointF> points) {
        path = points;
        invalidate();
    }

    public List<PointF> getPath() {
        return path;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 1; i < path.size(); i++)
            canvas.drawLine(path.get(i - 1).x * scale, path.get(i - 1).y * scale, path.get(i).x * scale, path.get(i).y * scale, paint);
    }
}
