package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FirstStartSmokeTest extends AppTestBase {
    @Test
    public void reachesHome() {
        assertTrue(firstStart() instanceof MainActivity);
    }
}
