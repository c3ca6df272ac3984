/*
 * Starts MainActivity under Robolectric and checks the stream handler its engine registered on the
 * connectivity status channel: listening with null arguments must emit one event, a list holding
 * "mobile".
 */
package com.belvedor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startServesConnectionTypesOnTheConnectivityChannel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Object> events = new ArrayList<>();
        activity.engine.streamHandlers.get("dev.fluttercommunity.plus/connectivity_status").onListen(null, events::add);
        assertEquals(List.of(List.of("mobile")), events);
    }
}
