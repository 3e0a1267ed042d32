package app.service.notify;

import e.c.a.a_2;

/**
 * Has no members; it only provides the a_2.c_2 type.
 */
public final class EventBusIndex implements a_2.c_2 {

}
