/*
 * Callback that receives one result as an index, a type, a result string and a data string.
 */
package cn.lansatec;

/**
 * 返回结果的回调
 */
public interface ResultCallback {

    void onResult(int index, int type,String result, String data);
}
