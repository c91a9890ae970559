/*
 * Maps study report entries grouped three ways, reading the keys listByDay, listByWeek and
 * listByMonth into dayList, weekList and monthList.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.ralsatia.kexiaobaorobotp2p.model.StudyReportInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStudyAppReportListResponse extends BaseResponse {

    public class GetStudyAppReportListBoby{
        /**
         * The JSON keys differ from the field names, so renaming a key means changing these
         * annotations, not the fields.
         */
        @SerializedName("listByDay")
        public List<StudyReportInfo> dayList;

        @SerializedName("listByWeek")
        public List<StudyReportInfo> weekList;

        @SerializedName("listByMonth")
        public List<StudyReportInfo> monthList;

    }
    @SerializedName("data")
    public GetStudyAppReportListBoby data;
}
