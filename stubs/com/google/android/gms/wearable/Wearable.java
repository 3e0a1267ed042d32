/* Stand-in for the Wear data layer (Google Play services' Wearable API, play-services-wearable): on a device the
 * data layer runs in Play services on the phone and on the watch, which this machine lacks. This class is
 * compiled over the AAR's Wearable and keeps only what the app calls. Here the phone and the watch are this one
 * app (one application instance). A watch is linked when the host says so (WearableClient.watchLinked): the
 * connected nodes are then one watch node; with none, there are no nodes and nothing is delivered. With a watch,
 * each data item put is handed, as a change, to the listener services the manifest declares for DATA_CHANGED;
 * each message goes to the services declared for MESSAGE_RECEIVED and to the listeners added on the other clients
 * (never back to its sender); the assets' data is kept and served by digest. Services are started as Play services binds them,
 * and get their callbacks on their own thread (WearableListenerService). The client is WearableClient, which the
 * host hands out where the app builds a GoogleApiClient. */
package com.google.android.gms.wearable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class Wearable {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Wearable.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {}, new Api.ClientKey<Api.Client>());
    public static final Data DataApi = new Data();
    public static final Messages MessageApi = new Messages();
    public static final Nodes NodeApi = new Nodes();
    public static final Capabilities CapabilityApi = new Capabilities();

    static final Node WATCH = new Node() {
        public String getId() { return "watch"; }
        public String getDisplayName() { return "Watch"; }
        public boolean isNearby() { return true; }
    };

    private static final String DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    private static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";

    /** The assets' data by digest, and the message listeners added, with the client each was added on. */
    private static final Map<String, byte[]> assets = new HashMap<>();
    private static final Map<MessageApi.MessageListener, WearableClient> listeners = new HashMap<>();
    /** The listener services running, and what waits for a service (by application and class) until it is created. */
    private static final List<WearableListenerService> services = new ArrayList<>();
    private static final Map<List<Object>, List<Consumer<WearableListenerService>>> waiting = new HashMap<>();

    public static class Data {
        public PendingResult<DataApi.DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            Map<String, DataItemAsset> itemAssets = new HashMap<>();
            for (Map.Entry<String, Asset> entry : request.getAssets().entrySet()) {
                // zza() is the asset's data in this version of the AAR.
                byte[] bytes = entry.getValue().zza();
                String digest = digest(bytes);
                synchronized (Wearable.class) {
                    assets.put(digest, bytes);
                }
                itemAssets.put(entry.getKey(), new ItemAsset(digest, entry.getKey()));
            }
            DataItem item = new Item(request.getUri(), request.getData(), itemAssets);
            DataEvent event = new DataEvent() {
                public DataItem getDataItem() { return item; }
                public int getType() { return DataEvent.TYPE_CHANGED; }
                public DataEvent freeze() { return this; }
                public boolean isDataValid() { return true; }
            };
            deliver((WearableClient) client, DATA_CHANGED, request.getUri().getPath(),
                    service -> service.onDataChanged(new Events(Collections.singletonList(event))));
            return PendingResults.immediatePendingResult(new DataApi.DataItemResult() {
                public DataItem getDataItem() { return item; }
                public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }

        public PendingResult<DataApi.GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset) {
            byte[] bytes;
            synchronized (Wearable.class) {
                bytes = assets.get(asset.getDigest());
            }
            return PendingResults.immediatePendingResult(new DataApi.GetFdForAssetResult() {
                public ParcelFileDescriptor getFd() { return null; }
                public InputStream getInputStream() { return bytes == null ? null : new ByteArrayInputStream(bytes); }
                public void release() { }
                public Status getStatus() {
                    return bytes == null ? new Status(WearableStatusCodes.ASSET_UNAVAILABLE) : Status.RESULT_SUCCESS;
                }
            });
        }
    }

    public static class Messages {
        public void sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            if (!((WearableClient) client).watchLinked) {
                return;
            }
            MessageEvent event = new MessageEvent() {
                public int getRequestId() { return 0; }
                public String getPath() { return path; }
                public byte[] getData() { return data; }
                public String getSourceNodeId() { return WATCH.getId(); }
            };
            synchronized (Wearable.class) {
                for (Map.Entry<MessageApi.MessageListener, WearableClient> entry : listeners.entrySet()) {
                    if (entry.getValue() != client && app(entry.getValue()) == app((WearableClient) client)) {
                        MessageApi.MessageListener listener = entry.getKey();
                        new Handler(entry.getValue().context.getMainLooper()).post(() -> listener.onMessageReceived(event));
                    }
                }
            }
            deliver((WearableClient) client, MESSAGE_RECEIVED, path, service -> service.onMessageReceived(event));
        }

        public void addListener(GoogleApiClient client, MessageApi.MessageListener listener) {
            synchronized (Wearable.class) {
                listeners.put(listener, (WearableClient) client);
            }
        }
    }

    public static class Nodes {
        public PendingResult<NodeApi.GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            return PendingResults.immediatePendingResult(new NodeApi.GetConnectedNodesResult() {
                public List<Node> getNodes() { return nodes(client); }
                public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }
    }

    private static List<Node> nodes(GoogleApiClient client) {
        return ((WearableClient) client).watchLinked ? Collections.singletonList(WATCH) : Collections.emptyList();
    }

    /** Every connected node offers every capability here. */
    public static class Capabilities {
        public PendingResult<CapabilityApi.GetCapabilityResult> getCapability(GoogleApiClient client, String name, int filter) {
            return PendingResults.immediatePendingResult(new CapabilityApi.GetCapabilityResult() {
                public CapabilityInfo getCapability() {
                    return new CapabilityInfo() {
                        public String getName() { return name; }
                        public Set<Node> getNodes() { return new HashSet<>(nodes(client)); }
                    };
                }
                public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }
    }

    /**
     * Hands the call to each service the manifest declares for the action, on its thread; a service not running
     * yet is started (the host creates it) and gets the call once created.
     */
    private static void deliver(WearableClient client, String action, String path, Consumer<WearableListenerService> call) {
        if (!client.watchLinked) {
            return;
        }
        Context context = client.context;
        Intent intent = new Intent(action, Uri.parse("wear://" + WATCH.getId() + path)).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            List<Object> key = Arrays.asList(app(client), info.serviceInfo.name);
            synchronized (Wearable.class) {
                WearableListenerService running = services.stream().filter(service -> key.equals(key(service))).findFirst().orElse(null);
                if (running != null) {
                    running.handler.post(() -> call.accept(running));
                    continue;
                }
                waiting.computeIfAbsent(key, k -> new ArrayList<>()).add(call);
            }
            context.startService(new Intent(intent).setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name)));
        }
    }

    private static Context app(WearableClient client) {
        return client.context.getApplicationContext();
    }

    private static List<Object> key(WearableListenerService service) {
        return Arrays.asList(service.getApplicationContext(), service.getClass().getName());
    }

    static synchronized void created(WearableListenerService service) {
        services.add(service);
        List<Consumer<WearableListenerService>> calls = waiting.remove(key(service));
        // What still waits for a service of an application gone (an earlier test's) will not be delivered.
        waiting.keySet().removeIf(key -> key.get(0) != service.getApplicationContext());
        if (calls != null) {
            for (Consumer<WearableListenerService> call : calls) {
                service.handler.post(() -> call.accept(service));
            }
        }
    }

    static synchronized void destroyed(WearableListenerService service) {
        services.remove(service);
    }

    /** A disconnected client's listeners get nothing more. */
    static synchronized void disconnected(WearableClient client) {
        listeners.values().removeIf(added -> added == client);
    }

    private static String digest(byte[] bytes) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Item implements DataItem {
        private final Uri uri;
        private byte[] data;
        private final Map<String, DataItemAsset> itemAssets;

        Item(Uri uri, byte[] data, Map<String, DataItemAsset> itemAssets) {
            this.uri = uri;
            this.data = data;
            this.itemAssets = itemAssets;
        }

        public Uri getUri() { return uri; }
        public byte[] getData() { return data; }
        public DataItem setData(byte[] data) { this.data = data; return this; }
        public Map<String, DataItemAsset> getAssets() { return itemAssets; }
        public DataItem freeze() { return this; }
        public boolean isDataValid() { return true; }
    }

    private static final class ItemAsset implements DataItemAsset {
        private final String id;
        private final String key;

        ItemAsset(String id, String key) {
            this.id = id;
            this.key = key;
        }

        public String getId() { return id; }
        public String getDataItemKey() { return key; }
        public DataItemAsset freeze() { return this; }
        public boolean isDataValid() { return true; }
    }

    /** The changes of one delivery; a DataEventBuffer reads them from a DataHolder on a device. */
    private static final class Events extends DataEventBuffer {
        private final List<DataEvent> events;

        Events(List<DataEvent> events) {
            super(DataHolder.empty(0));
            this.events = events;
        }

        @Override
        public int getCount() { return events.size(); }

        @Override
        public Iterator<DataEvent> iterator() { return events.iterator(); }
    }
}
