/*
 * Wires the report feature into app startup: five seconds after launch it registers
 * ReportController as the handler for six report message ids and installs a factory that builds a
 * ReportServiceImpl whenever IReportService is supplied. The three- and ten-second hooks are left
 * empty.
 */
package com.yy.report;

import com.yy.appbase.core.AbsFourOrderModuleLoader;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.utils.DontProguardClass;
import com.yy.framework.core.ReportMsgDef;
import com.yy.hiyo.report.base.IReportService;
import com.yy.hiyo.report.base.ReportModuleMsgDef;
import com.yy.report.controller.ReportController;

@DontProguardClass
public class ReportModuleLoader extends AbsFourOrderModuleLoader {
    @Override
    public void afterStartupThreeSecond() {

    }

    @Override
    public void afterStartupFiveSecond() {
        registerReportController();
        // The service is given as a factory taking the environment and service manager, both of
        // which it ignores.
        ServiceManagerProxy.getServiceManager().setService(IReportService.class,
            (env, serviceManager) -> new ReportServiceImpl());
    }

    @Override
    public void afterStartupTenSecond() {

    }

    private void registerReportController() {
        // These ids send both the dialog-opening messages and the direct report messages to the
        // same controller's handleMessage.
        int[] ids = {
            ReportModuleMsgDef.OPEN_WINDOW_REPORT,
            ReportModuleMsgDef.OPEN_NEW_WINDOW_REPORT,
            ReportMsgDef.IMG_TEXT,
            ReportMsgDef.IM_AUDIO,
            ReportMsgDef.VOICE_REPORT,
            ReportMsgDef.PROFILE_REPORT
        };
        // This assumes the registry service is present; a null result would fail at the next
        // line.
        IControllerRegistryService service =
            ServiceManagerProxy.getService(IControllerRegistryService.class);
        service.registerController(ids, null, ReportController.class, ReportController::new);
    }
}
