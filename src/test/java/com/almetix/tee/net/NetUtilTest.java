/*
 * Registers a TEE id with a local HTTP server that serves the files under stubs/server/data/tee
 * and is reached through a system property NetUtil reads for its base URL. The callback stores the
 * success body or the error code in fields that the assertions read as soon as the call returns,
 * and the TeeManager singleton is reset before each test.
 */
package com.almetix.tee.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.almetix.tee.TeeManager;
import com.kingrid.dq.DQHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

    private TeeRegisterServer server;
    private String body;
    private Integer failure;

    private final NetCallBack callBack = new NetCallBack() {
        @Override
        public void onSuccess(String data) {
            body = data;
        }

        @Override
        public void onFailed(int errCode) {
            failure = errCode;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new TeeRegisterServer(new File("stubs/server/data/tee"));
        // NetUtil reads its server address from this property; tearDown clears it and closes the
        // server, so the next test starts its own.
        System.setProperty(NetUtil.SERVER_SETTING, server.baseUrl());
        TeeManager.instance = null;
    }

    @After
    public void tearDown() {
        System.clearProperty(NetUtil.SERVER_SETTING);
        server.close();
    }

    @Test
    public void uploadTeeIdInfoRegistersTheTeeAndItsAnswerImports() {
        TeeManager tee = TeeManager.getInstance();
        NetUtil.uploadTeeIdInfo(tee.getTeeId(), callBack);
        assertNull(failure);
        // parseRegisterResult turns the server's answer into the info that importTeeInfo accepts.
        String info = tee.parseRegisterResult(body);
        assertNotNull(info);
        assertEquals(0, tee.importTeeInfo(info).getResultCode());

        TeeManager.instance = null; // another device must not take this registration
        assertEquals(DQHelper.SAR_INDATAERR, TeeManager.getInstance().importTeeInfo(info).getResultCode());
    }

    @Test
    public void uploadTeeIdInfoFailsWithNetFailWhenTheServerRefusesTheId() {
        // The server refuses this id, so onFailed gets NET_FAIL and onSuccess never runs.
        NetUtil.uploadTeeIdInfo("XXXX0123", callBack);
        assertNull(body);
        assertEquals(Integer.valueOf(NetConstants.NET_FAIL), failure);
    }
}
