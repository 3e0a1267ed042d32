/*
 * Declares no members; AudioEncoder implements it as a marker type.
 */
package app.audio2;

public interface AudioSource {
}
