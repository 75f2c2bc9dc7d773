/*
 * Adds no members; everything it offers comes from CollectionsUtilsBase.
 */
package app.util;

public class RangesUtils extends CollectionsUtilsBase {
}
