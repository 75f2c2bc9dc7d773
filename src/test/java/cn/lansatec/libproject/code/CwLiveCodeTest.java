/*
 * Checks that result codes map to their Chinese messages and that action numbers map to liveness
 * action codes, with 2 giving head-left and 6 giving prepare.
 */
package cn.lansatec.libproject.code;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CwLiveCodeTest {

    @Test
    public void codesReadAsTheirMessagesAndActionsAsTheirLivenessCodes() {
        assertEquals("活体检测成功", CwLiveCode.getMessageByCode(CwLiveCode.SUCCESS));
        assertEquals("SDK初始化失败", CwLiveCode.getMessageByCode(CwLiveCode.INIT_FAIL));
        assertEquals(CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_HEADLEFT, CwLiveCode.cwActionCodeByAction(2));
        assertEquals(CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_PREPARE, CwLiveCode.cwActionCodeByAction(6));
    }
}
