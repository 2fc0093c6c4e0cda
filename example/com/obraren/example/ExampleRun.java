package com.obraren.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the example host under Robolectric: `mvn test -Dtest=ExampleRun`. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() {
        Robolectric.buildActivity(ExampleActivity.class).setup();
    }
}
