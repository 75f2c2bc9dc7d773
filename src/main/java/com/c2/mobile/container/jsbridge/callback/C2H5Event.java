/*
 * Data holder for one bridge call. It carries an action name, a JSON parameter object and separate
 * success and error callbacks. Instances are made through Builder, whose fluent setters each
 * return the same builder, so calls chain before build.
 */
package com.c2.mobile.container.jsbridge.callback;

import org.json.JSONObject;

public class C2H5Event {
    public String action;
    public JSONObject param;
    public C2JsBridgeCallback successCallback;
    public C2JsBridgeCallback errorCallback;

    /**
     * Copies the builder's four fields once, so changing the builder later does not affect an
     * event already built. Fields never set on the builder stay null here.
     */
    public C2H5Event(Builder builder) {
        this.action = builder.action;
        this.param = builder.param;
        this.successCallback = builder.successCallback;
        this.errorCallback = builder.errorCallback;
    }

    public static class Builder {
        public String action;
        public C2JsBridgeCallback errorCallback;
        public JSONObject param;
        public C2JsBridgeCallback successCallback;

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * Each call creates a new event from the builder's current values, so one builder can
         * produce several events.
         */
        public C2H5Event build() {
            return new C2H5Event(this);
        }

        public Builder errorCallback(C2JsBridgeCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public Builder param(JSONObject param) {
            this.param = param;
            return this;
        }

        public Builder successCallback(C2JsBridgeCallback successCallback) {
            this.successCallback = successCallback;
            return this;
        }
    }

    public String getAction() {
        return this.action;
    }

    public C2JsBridgeCallback getErrorCallback() {
        return this.errorCallback;
    }

    public JSONObject getParam() {
        return this.param;
    }

    public C2JsBridgeCallback getSuccessCallback() {
        return this.successCallback;
    }

    /**
     * These setters change the event itself, not the builder that made it.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setErrorCallback(C2JsBridgeCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public void setSuccessCallback(C2JsBridgeCallback successCallback) {
        this.successCallback = successCallback;
    }
}
