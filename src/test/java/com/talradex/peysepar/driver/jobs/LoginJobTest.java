package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talradex.peysepar.driver.JobTestBase;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.helper.App;

import org.junit.Test;

public class LoginJobTest extends JobTestBase {
    @Test
    public void driverLogsInAndReachesMainScreen() {
        MainActivity main = loginAs("09120000001");
        assertNotNull(main);
        assertEquals(1, App.appUsage);
    }
}
