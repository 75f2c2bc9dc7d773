// Stand-in for com.talbevel.mtoken.k5.calllback.Receiver (missing from the first commit): the GATT driver
// hands each notification packet from the token to it (MessageStack implements it).
package com.talbevel.mtoken.k5.calllback;

public interface Receiver {

    void onReceive(byte[] packet);
}
