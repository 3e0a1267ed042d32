/* Stand-in for Fabric's Kit base class (io.fabric.sdk.android:fabric, not served by the registry):
 * only the type that Fabric.with(...) takes. */
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
