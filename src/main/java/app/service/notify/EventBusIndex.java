package app.service.notify;

import com.cilenco.discoveryview.DiscoveryView;

/**
 * Has no members; it only provides the DiscoveryView.OnDiscoveryViewClickListener type (both
 * callbacks keep their default, doing nothing).
 */
public final class EventBusIndex implements DiscoveryView.OnDiscoveryViewClickListener {

}
