/*
 * Adds no members; it only extends SequencesBase, which is also empty.
 */
package app.util;

public class Sequences extends SequencesBase {
}
