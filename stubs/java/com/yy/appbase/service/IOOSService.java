// Stand-in for the host app: object storage; LocalOOSService is the one the host sets.
package com.yy.appbase.service;

import com.yy.appbase.service.oos.IUploadObjectCallBack;

public interface IOOSService {
    void uploadFile(String objectKey, String filePath, IUploadObjectCallBack callBack);
}
