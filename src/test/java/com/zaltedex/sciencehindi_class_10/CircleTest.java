/*
 * Draws a Circle view onto a 340-pixel square bitmap with native Robolectric graphics and then
 * samples pixels. Points near the bottom and left edges come out red while the centre stays
 * transparent, so the view paints an arc rather than a filled disc.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTest {

    @Test
    public void drawsARedArcInsideItsSquare() {
        Bitmap bitmap = Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888);
        new Circle(RuntimeEnvironment.getApplication(), null).draw(new Canvas(bitmap));
        // (170, 320) lies 20 pixels above the bottom centre, and (20, 170) lies 20 pixels inside
        // the left edge.
        assertEquals(Color.RED, bitmap.getPixel(170, 320));
        assertEquals(Color.RED, bitmap.getPixel(20, 170));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(170, 170));
    }
}
