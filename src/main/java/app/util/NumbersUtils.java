/*
 * Adds no members; everything it offers comes from NumbersUtilsBase.
 */
package app.util;

public class NumbersUtils extends NumbersUtilsBase {
}
