/*
 * Empty class with no members, used as the parent of Arrays2.
 */
package app.util;

public class ArraysBase {
}
