/*
 * Builds small ARGB_8888 bitmaps for a map overlay: drawn icons (a two-tone arrow, a compass rose,
 * zoom buttons, text badges) and transforms of an existing bitmap (tint, fade, background fill,
 * resize, padding). Each public method makes its own Canvas and Paint and returns a new bitmap, so
 * no state is shared between calls. The one private helper, drawArrows, is called only by
 * createCompassImage and relies on the canvas and paint that method has already set up.
 */
package com.zalmevex.mapview.util.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageUtil {

    /**
     * Paints a translucent grey disc, then a grey ring with a thinner white ring on top, then two
     * triangles around the centre; for size 100 the ring radius is 50 - 3.33 - 1 = 45.67 and the
     * stroke widths are 5.33 and 3.33.
     */
    public static Bitmap createArrowImage(int size) {
        Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.TRANSPARENT);
        Paint p = new Paint();

        // Integer division runs before the cast, so an odd size such as 101 gives a center of 50,
        // not 50.5.
        float center = (float) (size / 2);

        p.setStyle(Paint.Style.FILL);
        p.setColor(0x55888888);

        canvas.drawCircle(center, center, size / 2, p);

        p.setStyle(Paint.Style.STROKE);
        p.setColor(0xff666666);
        p.setStrokeWidth((float) size / 30 + 2);
        canvas.drawCircle(center, center, size / 2 - (float) size / 30 - 1, p);

        p.setColor(0xffffffff);
        p.setStrokeWidth((float) size / 30);
        canvas.drawCircle(center, center, size / 2 - (float) size / 30 - 1, p);
        p.setStrokeWidth(1);

        Path arrowL = new Path();
        // The triangles share the vertical edge from startY to middleY and mirror each other
        // across x = 0; for size 100 that is y = -33 to 16, with the outer point at (-20, 33) or
        // (20, 33).
        float startY = (float) (-size / 3);
        float endY = (float) (size / 3);
        float middleY = (float) (size / 6);
        float arrowOffsetX = (float) (size / 5);

        arrowOffsetX = -arrowOffsetX;
        float arrowOffsetXR = -arrowOffsetX;

        arrowL.moveTo(0, startY);
        arrowL.lineTo(0, middleY);
        arrowL.lineTo(arrowOffsetX, endY);
        arrowL.close();

        Path arrowR = new Path();
        arrowR.moveTo(0, startY);
        arrowR.lineTo(0, middleY);
        arrowR.lineTo(arrowOffsetXR, endY);
        arrowR.close();

        // The paths are built around the origin, so the canvas is shifted to put that origin at
        // the bitmap centre before drawing.
        canvas.translate(center, center);

        p.setStyle(Paint.Style.FILL);

        p.setColor(0xffff0000);
        canvas.drawPath(arrowR, p);
        p.setColor(0xffC80000);
        canvas.drawPath(arrowL, p);

        // A dark outline is stroked over both filled halves; the stroke width is still 1 from the
        // earlier reset.
        p.setColor(0xff640000);
        p.setStyle(Paint.Style.STROKE);
        canvas.drawPath(arrowR, p);
        canvas.drawPath(arrowL, p);
        return bm;
    }

    /**
     * Draws four main needles and four smaller diagonal needles, each split into two differently
     * coloured halves, then a two-tone hub in the centre.
     */
    private static void drawArrows(Canvas canvas, Paint p, int size, float centerX, float centerY) {
        // Resetting to identity drops the caller's rotations, so the needles are placed from the
        // bitmap centre alone.
        canvas.setMatrix(new Matrix());
        canvas.translate((float) size / 2, (float) size / 2);

        Path arrowl = new Path();
        Path arrowr = new Path();

        // Each half-needle runs from its tip at centerY + size/40 to the centre, then out sideways
        // by size/20.
        float floater = (float) size / 40;
        arrowl.moveTo(0, centerY + floater);
        arrowl.lineTo(0, 0);
        arrowl.lineTo(-(float) size / 20, 0);

        arrowr.moveTo(0, centerY + floater);
        arrowr.lineTo(0, 0);
        arrowr.lineTo((float) size / 20, 0);

        p.setStyle(Paint.Style.FILL);

        p.setColor(0xffff0000);
        canvas.drawPath(arrowl, p);
        p.setColor(0xff880000);
        canvas.drawPath(arrowr, p);

        // canvas.rotate adds to the current matrix, so the four groups land at 0, 90, 180 and 270
        // degrees.
        canvas.rotate(90);
        p.setColor(0xffffffff);
        canvas.drawPath(arrowl, p);
        p.setColor(0xff888888);
        canvas.drawPath(arrowr, p);

        canvas.rotate(90);
        p.setColor(0xff0000ff);
        canvas.drawPath(arrowl, p);
        p.setColor(0xff000088);
        canvas.drawPath(arrowr, p);

        canvas.rotate(90);
        p.setColor(0xffffffff);
        canvas.drawPath(arrowl, p);
        p.setColor(0xff888888);
        canvas.drawPath(arrowr, p);

        // draw small direction
        canvas.setMatrix(new Matrix());
        canvas.translate(size / 2, size / 2);
        canvas.rotate(45);
        arrowl = new Path();
        arrowr = new Path();
        float unit = -size / 30.7f;
        arrowl.moveTo(0, centerY * 0.7f);
        arrowl.lineTo(0, 0);
        arrowl.lineTo(unit, 0);

        arrowr.moveTo(0, centerY * 0.7f);
        arrowr.lineTo(0, 0);
        arrowr.lineTo(-unit, 0);
        p.setColor(0xffffffff);
        canvas.drawPath(arrowl, p);
        p.setColor(0xff888888);
        canvas.drawPath(arrowr, p);

        canvas.rotate(90);
        p.setColor(0xffffffff);
        canvas.drawPath(arrowl, p);
        p.setColor(0xff888888);
        canvas.drawPath(arrowr, p);

        canvas.rotate(90);
        p.setColor(0xffffffff);
        canvas.drawPath(arrowl, p);
        p.setColor(0xff888888);
        canvas.drawPath(arrowr, p);

        canvas.rotate(90);
        p.setColor(0xffffffff);
        canvas.drawPath(arrowl, p);
        p.setColor(0xff888888);
        canvas.drawPath(arrowr, p);

        // The hub is drawn on an unrotated canvas, with a larger white circle first and a smaller
        // grey one on top.
        canvas.setMatrix(new Matrix());
        canvas.translate(size / 2, size / 2);
        p.setColor(0xffffffff);
        canvas.drawCircle(0, 0, -centerY * 0.2f, p);
        p.setColor(0xff888888);
        canvas.drawCircle(0, 0, -centerY * 0.16f, p);
    }

    /**
     * Draws a dark disc with evenly spaced faint rings, four labels at 90-degree steps, and then
     * the needles from drawArrows on top.
     */
    public static Bitmap createCompassImage(int size) {
        Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Rect textBound = new Rect();
        Canvas canvas = new Canvas(bm);

        /**
         * canvas init without any rotating
         */
        canvas.translate(size / 2, size / 2);

        Paint p = new Paint();

        p.setStyle(Paint.Style.FILL);
        p.setColor(0x44000000);
        canvas.drawCircle(0, 0, size / 2, p);
        p.setStyle(Paint.Style.STROKE);

        p.setTextSize(size * 0.15f);
        p.setStrokeWidth(size / 80f);

        // The measured text bounds set where labels are drawn and, through centerY, both the
        // innermost ring radius and the needle length.
        p.getTextBounds(new char[]{}, 0, 0, textBound);
        float centerX = (float) (-textBound.width() / 2);
        float centerY = -textBound.top - size / 2 + (size * 0.075f);

        p.setColor(0x44FFFFFF);
        p.setStrokeWidth(size / 80f);
        int i;
        // Rings start 2 pixels inside the edge and step inward by size/40; Math.max keeps the step
        // at least 1 so a size below 40 cannot loop forever.
        for (i = size / 2 - 2; i > -centerY; i -= Math.max(1, size / 40)) {
            canvas.drawCircle(0, 0, i, p);
        }

        // After the loop, i is the first radius not greater than -centerY, so one more ring is
        // drawn there to close off the inner edge.
        canvas.drawCircle(0, 0, i, p);
        p.setStyle(Paint.Style.FILL);

        p.setColor(0xffff0000);
        canvas.drawText("", centerX, centerY, p);

        // From here on every label uses white paint; only the first one is red.
        canvas.rotate(90);
        p.setColor(0xffffffff);
        canvas.drawText("", centerX, centerY, p);

        canvas.rotate(90);
        canvas.drawText("", centerX, centerY, p);

        canvas.rotate(90);
        canvas.drawText("", centerX, centerY, p);

        drawArrows(canvas, p, size, centerX, centerY);
        return bm;

    }

    /**
     * Returns a 10 by 10 bitmap filled with one colour.
     */
    public static Bitmap createColorBitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        return bitmap;
    }

    /**
     * Fills the whole area with bgColor and then draws the source over it at the same size, so
     * transparent pixels show the background.
     */
    public static Bitmap createBitmapWithBackGroundColor(Bitmap fromBm, int bgColor) {
        Paint p = new Paint();
        p.setColor(bgColor);
        Bitmap resultBm = Bitmap.createBitmap(fromBm.getWidth(), fromBm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBm);
        Rect bounds = new Rect(0, 0, fromBm.getWidth(), fromBm.getHeight());
        canvas.drawRect(bounds, p);
        canvas.drawBitmap(fromBm, null, bounds, null);
        return resultBm;
    }

    /**
     * DST_OUT keeps the drawn bitmap scaled by one minus the rectangle's alpha; with alpha 0x88
     * (136) about 47% of each pixel's alpha remains, fading the image.
     */
    public static Bitmap createBitmapHighlighted(Bitmap fromBm) {
        int highlightColor = 0x88000000;
        Paint p = new Paint();
        PorterDuffXfermode pdMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        p.setXfermode(pdMode);
        p.setColor(highlightColor);
        Bitmap resultBm = Bitmap.createBitmap(fromBm.getWidth(), fromBm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBm);
        Rect bounds = new Rect(0, 0, fromBm.getWidth(), fromBm.getHeight());
        canvas.drawBitmap(fromBm, null, bounds, null);
        canvas.drawRect(bounds, p);
        return resultBm;
    }

    /**
     * The shift moves the low byte of highlightColor into the alpha channel, so 0x40 becomes
     * 0x40000000; DST_OUT then uses only that alpha.
     */
    public static Bitmap createBitmapHighlighted(Bitmap fromBm, int highlightColor) {

        Paint p = new Paint();
        PorterDuffXfermode pdMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        p.setXfermode(pdMode);
        p.setColor(highlightColor << 24);
        Bitmap resultBm = Bitmap.createBitmap(fromBm.getWidth(), fromBm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBm);
        Rect bounds = new Rect(0, 0, fromBm.getWidth(), fromBm.getHeight());
        canvas.drawBitmap(fromBm, null, bounds, null);
        canvas.drawRect(bounds, p);
        return resultBm;
    }

    /**
     * SRC_ATOP paints the colour only where the copied bitmap already has alpha and keeps that
     * alpha, tinting the shape while leaving transparent areas clear.
     */
    public static Bitmap createBitmapColorOnNoAlpha(Bitmap fromBm, int highlightColor) {
        Paint p = new Paint();
        PorterDuffXfermode pdMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        p.setXfermode(pdMode);
        p.setColor(highlightColor);
        Bitmap resultBm = Bitmap.createBitmap(fromBm.getWidth(), fromBm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBm);
        Rect bounds = new Rect(0, 0, fromBm.getWidth(), fromBm.getHeight());
        canvas.drawBitmap(fromBm, null, bounds, null);
        canvas.drawRect(bounds, p);
        return resultBm;
    }

    /**
     * The bitmap is half as tall as it is wide, and the circle is centred on its top edge, so only
     * the lower half-disc shows.
     */
    public static Bitmap createTopTextBitmap(String text, int textColor, int circleColor, float bitmapSize, float textSize) {
        Bitmap resultBM = Bitmap.createBitmap((int) bitmapSize, (int) bitmapSize / 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBM);
        Paint p = new Paint();
        p.setTextSize(textSize);
        p.setColor(circleColor);
        canvas.drawCircle(bitmapSize / 2, 0, bitmapSize / 2, p);
        p.setColor(textColor);
        float textWidth = p.measureText(text);
        // A quarter of bitmapSize is the vertical middle of the half-height bitmap; subtracting
        // the mean of ascent and descent centres the glyphs there, e.g. 25 for size 100.
        float yPos = (bitmapSize / 2) / 2 - ((p.ascent() + p.descent()) / 2);
        canvas.drawText(text, bitmapSize / 2 - textWidth / 2, yPos, p);
        return resultBM;
    }

    public static Bitmap createRectTextBitmap(String text, int textColor, int rectColor, float bitmapSize, float textSize) {
        RectF bounds = new RectF(0, 0, bitmapSize, bitmapSize);
        Bitmap resultBM = Bitmap.createBitmap((int) bitmapSize, (int) bitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBM);
        Paint p = new Paint();
        p.setTextSize(textSize);
        p.setColor(rectColor);
        canvas.drawRect(bounds, p);
        p.setColor(textColor);
        float textWidth = p.measureText(text);
        // Same centring as the top badge, but around the middle of a full square.
        float yPos = bitmapSize / 2 - ((p.ascent() + p.descent()) / 2);
        canvas.drawText(text, bitmapSize / 2 - textWidth / 2, yPos, p);
        return resultBM;
    }

    /**
     * The border stroke is centred on the bitmap's edge, so half its width is clipped; for size 40
     * the bars span 10 to 30 and are 8 pixels thick.
     */
    public static Bitmap createZoomBitmap(float bitmapSize, boolean isZoomIn) {
        RectF bounds = new RectF(0, 0, bitmapSize, bitmapSize);
        Bitmap resultBM = Bitmap.createBitmap((int) bitmapSize, (int) bitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBM);
        Paint p = new Paint();
        p.setColor(0x88FFFFFF);
        canvas.drawRect(bounds, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(bitmapSize / 10);
        p.setColor(0xDD888888);
        canvas.drawRect(bounds, p);

        p.setStrokeWidth(bitmapSize / 5);
        p.setColor(0xFFDDDDDD);
        // The horizontal bar is always drawn and the vertical one only for zoom in, giving a plus
        // or a minus.
        if (isZoomIn) {
            canvas.drawLine(bitmapSize / 2, bitmapSize / 4, bitmapSize / 2, bitmapSize - bitmapSize / 4, p);
        }

        canvas.drawLine(bitmapSize / 4, bitmapSize / 2, bitmapSize - bitmapSize / 4, bitmapSize / 2, p);
        return resultBM;
    }

    public static Bitmap resizeBitmap(Bitmap bmp, float width, float height) {
        Paint p = new Paint();
        // Bitmap filtering smooths the scaled result; the float sizes are cut to whole pixels by
        // the int casts.
        p.setAntiAlias(true);
        p.setFilterBitmap(true);

        Bitmap resultBM = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBM);
        canvas.drawBitmap(bmp, null, new Rect(0, 0, (int) width, (int) height), p);
        return resultBM;
    }

    public static Bitmap drawTextOnBitmapCenter(Bitmap bitmap, String text, float textSize, int textColor) {
        // The text is drawn on a mutable ARGB_8888 copy, so the bitmap passed in is not drawn on.
        Bitmap resultMb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        float bitmapWidth = resultMb.getWidth();
        float bitmapHeight = resultMb.getHeight();

        Canvas canvas = new Canvas(resultMb);
        Paint p = new Paint();
        p.setTextSize(textSize);
        p.setColor(textColor);

        float textWidth = p.measureText(text);
        float yPos = bitmapHeight / 2 - ((p.ascent() + p.descent()) / 2);
        canvas.drawText(text, bitmapWidth / 2 - textWidth / 2, yPos, p);

        return resultMb;
    }

    public static Bitmap extraBmpWithBackGroudColor(Bitmap bmp, int extra, int color) {
        // Adds extra pixels on every side: a 50 by 30 bitmap with extra 5 becomes 60 by 40, with
        // the source drawn at (5, 5) over the fill colour.
        Bitmap resultBmp = Bitmap.createBitmap(bmp.getWidth() + extra * 2, bmp.getHeight() + extra * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBmp);
        canvas.drawColor(color);
        canvas.drawBitmap(bmp, extra, extra, null);
        return resultBmp;
    }
}
