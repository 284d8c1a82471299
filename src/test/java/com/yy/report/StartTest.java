/*
 * Checks that after the loader hooks run, OPEN_NEW_WINDOW_REPORT reaches a controller that shows
 * the new report dialog, and that the registered IReportService is ReportServiceImpl.
 */
package com.yy.report;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.report.base.IReportService;
import com.yy.hiyo.report.base.ReportModuleMsgDef;
import com.yy.hiyo.report.base.ReportOpenEvent;

import org.junit.Test;

public class StartTest extends ReportHostTest {
    @Test
    public void hooksRegisterTheControllerAndTheService() {
        Bundle data = new Bundle();
        ReportOpenEvent event = new ReportOpenEvent();
        // The target's uid stays 0. Only the dialog appearing is checked here.
        event.targetUserInfo = new UserInfoKS();
        data.putSerializable("data", event);
        send(ReportModuleMsgDef.OPEN_NEW_WINDOW_REPORT, data);
        assertNotNull(showing().findViewById(R.id.report_new_submit));
        assertTrue(ServiceManagerProxy.getService(IReportService.class) instanceof ReportServiceImpl);
    }
}
