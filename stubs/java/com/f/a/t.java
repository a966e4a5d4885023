// Stand-in for the device risk-profiling SDK (obfuscated name com.f.a.t) that PEWildPayUI calls.
// Nothing is sent anywhere: profiling makes a local session id, which the SDK sends as v_session.
package com.f.a;

import android.content.Context;

import java.util.UUID;

public class t {
    public enum a_2 { THM_OK, THM_Internal_Error }

    private String sessionId;

    /** Starts profiling for the organisation; returns THM_OK once a session id exists. */
    public a_2 a(Context context, String orgId, String fpServer) {
        if (context == null || orgId == null) {
            return a_2.THM_Internal_Error;
        }
        sessionId = UUID.randomUUID().toString().replace("-", "");
        return a_2.THM_OK;
    }

    /** The session id of the last profiling. */
    public String b() {
        return sessionId;
    }
}
