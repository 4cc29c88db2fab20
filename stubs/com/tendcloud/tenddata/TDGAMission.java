// Stand-in for the TalkingData SDK's TDGAMission: records missions begun, completed and failed (with cause), and logs them.
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TDGAMission {
    /**
     * Missions are only listed and logged here, while TalkingData reports them to its service.
     */
    public static final List<String> begun = new ArrayList<>();
    public static final List<String> completed = new ArrayList<>();
    public static final List<String> failed = new ArrayList<>();
    public static final List<String> failCauses = new ArrayList<>();

    public static void onBegin(String missionId) {
        begun.add(missionId);
        Log.d("TalkingData", "mission onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        completed.add(missionId);
        Log.d("TalkingData", "mission onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        failed.add(missionId);
        failCauses.add(cause);
        Log.d("TalkingData", "mission onFailed " + missionId + " cause=" + cause);
    }
}
