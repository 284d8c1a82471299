/*
 * Starts a loopback report server and points report.host at it, then builds the host Activity and
 * runs the loader's three start-up hooks in order. It prints the server address and the
 * IReportService that the hooks registered, then stops the server. Nothing is asserted, so the
 * test passes unless setup throws.
 */
package com.yy.report;

import com.yy.appbase.http.ReportServer;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.HostActivity;
import com.yy.hiyo.report.base.IReportService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part, runs the module loader's hooks and prints the report service.
 * Run with: mvn test -Dtest=ReportExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExample {
    @Test
    public void start() throws Exception {
        ReportServer server = new ReportServer();
        System.setProperty("report.host", server.host());
        Robolectric.buildActivity(HostActivity.class).setup();
        ReportModuleLoader loader = new ReportModuleLoader();
        loader.afterStartupThreeSecond();
        loader.afterStartupFiveSecond();
        loader.afterStartupTenSecond();
        System.out.println("report server: " + server.host());
        System.out.println("IReportService: " + ServiceManagerProxy.getService(IReportService.class));
        server.stop();
    }
}
