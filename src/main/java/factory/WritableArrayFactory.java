package factory;

/**
 * Base of C2WritableJsBridgeArray.Create (the writable bridge array's factory); nothing creates one.
 */
public class WritableArrayFactory {
}
