package app;

/** The app's event bus (greenrobot EventBus 2), under the field names its callers read. */
public final class EventBusHolder {
    public static final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
    public static final de.greenrobot.event.EventBus EventBus = bus;
    public static final de.greenrobot.event.EventBus eventBus = bus;

    private EventBusHolder() {
    }
}
