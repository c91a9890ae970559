/*
 * Wraps only a device id under the public field data. app_id and timestamp stay unset.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class GetStudyAppReportListRequest {
    public GetStudyAppReportListBody data;

    public GetStudyAppReportListRequest(String deviceId) {
        data = new GetStudyAppReportListBody();
        data.deviceId = deviceId;
    }


    class GetStudyAppReportListBody extends BaseRequest{
        /*设备id*/
        public String deviceId;
    }
}
