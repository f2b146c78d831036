/*
 * Lets the Java side of the map engine start without its native library. MapCObject gets an empty
 * static initializer, and MapController's native setup and calculator calls are answered with Java
 * objects and direct buffers.
 */
package com.zalmevex.mapview;

import com.zalmevex.mapview.cobject.MapCObject;
import com.zalmevex.mapview.cobject.MapController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;

/**
 * Plain stand-in for the native MapAPI library (the map engine's renderer and map-file parser, not
 * built here). robolectric.properties instruments com.zalmevex.mapview.cobject, which turns every
 * native method there into one that does nothing and answers 0, false or null; these shadows
 * answer instead where the Java side needs an object: the library is not loaded, the controller
 * gets the buffers and the calculator the engine would make, and nothing is shown.
 */
public class ShadowMapAPI {
	@Implements(value = MapCObject.class, isInAndroidSdk = false)
	public static class ShadowMapCObject {
		/**
		 * MapCObject's own static initializer is replaced by an empty one, so nothing it would run
		 * at class load happens under test.
		 */
		@Implementation
		protected static void __staticInitializer__() {
		}
	}

	@Implements(value = MapController.class, isInAndroidSdk = false)
	public static class ShadowMapController {
		@RealObject
		private MapController real;

		@Implementation
		protected int newObject() {
			// Each of the four fields gets its own 8-byte direct buffer through reflection, and
			// newObject makes a fresh set every time it is called.
			for (String name : new String[] { "rotateAble", "skewAble", "skewRegion", "needRefresh" })
				ReflectionHelpers.setField(real, name, ByteBuffer.allocateDirect(8));
			return 0;
		}

		@Implementation
		protected MapController.MapCalculator getMapCaculator(int objectPtr) {
			// An inner calculator bound to this controller, with a 4-byte direct buffer for level.
			// The objectPtr argument is ignored.
			MapController.MapCalculator calculator = real.new MapCalculator();
			ReflectionHelpers.setField(calculator, "level", ByteBuffer.allocateDirect(4));
			return calculator;
		}

		@Implementation
		protected int[] getShowMapOverlaysIndices(int objectPtr, int type) {
			// An empty array instead of the null an instrumented native would give, so a loop over
			// the indices simply does nothing.
			return new int[0];
		}
	}
}
