/*
 * Declares an empty class with no fields or methods.
 */
package app.messaging.client;

public class MessageUtils {

}
