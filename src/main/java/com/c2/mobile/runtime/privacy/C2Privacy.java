/*
 * Process-wide holder for one privacy-consent listener; the nested holder class creates the
 * instance on the first getInstance call.
 */
package com.c2.mobile.runtime.privacy;

//隐私政策

public class C2Privacy {

    public C2PrivacyListener privacyListener;

    public static C2Privacy getInstance() {
        return C2Privacy.InstanceHolder.instance;
    }

    public static class InstanceHolder {

        public final static C2Privacy instance = new C2Privacy();

    }

    public C2PrivacyListener getC2PrivacyListener() {
        return privacyListener;
    }

    public void privacyAgree() {
        // Forwards consent only when a listener is set; with none registered, the call does
        // nothing.
        if(null != privacyListener) privacyListener.privacyAgree();
    }


    public void setPrivacyListener(C2PrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    public interface C2PrivacyListener {

        void privacyAgree();

        void privacyRefuse();
    }


}
