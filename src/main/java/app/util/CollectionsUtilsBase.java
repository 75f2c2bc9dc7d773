package app.util;

/**
 * Base of the decompiled stdlib fragments in this package; nothing calls their members.
 */
public class CollectionsUtilsBase {
}
