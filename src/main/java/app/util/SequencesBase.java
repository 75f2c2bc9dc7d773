/*
 * Empty class with no members, used as the parent of Sequences.
 */
package app.util;

public class SequencesBase {
}
