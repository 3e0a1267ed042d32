/*
 * Empty base type that lets any parameter holder fill PushNotificationRequest's params slot.
 */
package com.eldalix.android.babymonitor3g.communication.offline.request;

abstract public class AbstractParams {
}
