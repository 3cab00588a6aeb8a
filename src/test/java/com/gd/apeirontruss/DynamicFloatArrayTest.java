package com.gd.apeirontruss;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The growable array that every list of the model is kept in. */
public class DynamicFloatArrayTest {

    @Test
    public void anArrayTrimmedToNothingTakesItsFirstValue() {
        // An empty list is trimmed to capacity 0 whenever a screen saves it.
        DynamicFloatArray array = new DynamicFloatArray(10);
        array.getArray();
        array.set(0, 5);
        assertEquals(5, array.get(0), 0);
        assertEquals(1, array.usedLength);
    }
}
