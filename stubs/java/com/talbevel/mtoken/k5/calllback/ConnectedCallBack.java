// Stand-in for com.talbevel.mtoken.k5.calllback.ConnectedCallBack (missing from the first commit): what the
// GATT driver tells BleMessageService when the link to the token comes up or goes down.
package com.talbevel.mtoken.k5.calllback;

public interface ConnectedCallBack {

    void success();

    void disconnect();
}
