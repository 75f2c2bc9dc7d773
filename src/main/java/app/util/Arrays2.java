/*
 * Adds no members; it only extends ArraysBase, which is also empty.
 */
package app.util;

public class Arrays2 extends ArraysBase {
}
