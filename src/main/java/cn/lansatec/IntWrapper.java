/*
 * A mutable box around one int, defaulting to 0, that can be passed to a call and updated in
 * place.
 */
package cn.lansatec;

import java.io.Serializable;

public class IntWrapper implements Serializable {
    public int value;

    public IntWrapper(){
        this.value = 0;
    }

    public IntWrapper(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
