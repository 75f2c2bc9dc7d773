// Stand-in for the Keyou SSM client SDK (cn.keyou.ssm.client, vendor, not served): an SM2 key pair,
// public key as 04|X|Y or X|Y bytes, private key optional.
package cn.keyou.ssm.client;

public class AsymmetricKey {
    public final Algorithm algorithm;
    public final byte[] publicKey;
    public final byte[] privateKey;

    public AsymmetricKey(Algorithm algorithm, byte[] publicKey, byte[] privateKey) {
        this.algorithm = algorithm;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }
}
