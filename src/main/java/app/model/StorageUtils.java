/*
 * Declares an empty utility class with no members.
 */
package app.model;

public class StorageUtils {

}
