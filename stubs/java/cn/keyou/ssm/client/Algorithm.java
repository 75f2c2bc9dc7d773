// Stand-in for the Keyou SSM client SDK (cn.keyou.ssm.client, vendor, not served): the key algorithms.
package cn.keyou.ssm.client;

public enum Algorithm {
    SM2
}
