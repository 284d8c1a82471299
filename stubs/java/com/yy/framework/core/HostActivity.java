// Stand-in for the host app: the app's Activity. It sets the host up (Environment, MsgDispatcher, the service
// manager with the host's services, RuntimeContext) and hands the image picker's result to the
// module as REQ_IMG_PATH_RESULT.
package com.yy.framework.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.IOOSService;
import com.yy.appbase.service.ServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.oos.LocalOOSService;
import com.yy.base.env.RuntimeContext;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.report.base.ReportModuleMsgDef;

public class HostActivity extends Activity {
    private static final int REQUEST_PICK_IMAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout window = new FrameLayout(this);
        setContentView(window);
        RuntimeContext.sApplicationContext = getApplicationContext();
        Environment environment = new Environment(this, window);
        MsgDispatcher.init(environment);
        ServiceManager serviceManager = environment.getServiceManager();
        serviceManager.setService(IControllerRegistryService.class, (env, sm) -> MsgDispatcher.getInstance());
        serviceManager.setService(IOOSService.class, (env, sm) -> new LocalOOSService());
        serviceManager.setService(ImService.class, (env, sm) -> new ImService());
        ServiceManagerProxy.setServiceManager(serviceManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE) {
            Message msg = Message.obtain();
            msg.what = ReportModuleMsgDef.REQ_IMG_PATH_RESULT;
            Bundle bundle = new Bundle();
            bundle.putInt("resultCode", resultCode);
            bundle.putParcelable("data", data);
            msg.setData(bundle);
            MsgDispatcher.getInstance().sendMessageSync(msg);
        }
    }
}
