// Stand-in for the host app: object storage in a local folder: the setting report.oos.dir, by default report-oos
// under the temp dir. A file is copied there under its object key.
package com.yy.appbase.service.oos;

import com.yy.appbase.service.IOOSService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class LocalOOSService implements IOOSService {
    @Override
    public void uploadFile(String objectKey, String filePath, IUploadObjectCallBack callBack) {
        UploadObjectRequest request = new UploadObjectRequest();
        File target = new File(System.getProperty("report.oos.dir",
                new File(System.getProperty("java.io.tmpdir"), "report-oos").getPath()), objectKey);
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(filePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            request.mUrl = target.getAbsolutePath();
        } catch (Exception e) {
            callBack.onFailure(request, 1, e);
            return;
        }
        callBack.onSuccess(request);
    }
}
