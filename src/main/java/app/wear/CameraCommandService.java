/*
 * Listens for Wearable messages and peer events. Each message whose path equals one of six fixed
 * strings becomes a dispatchCommand call carrying that string and the sender's node id; any other
 * path is ignored. Peer connect and disconnect events call the handlePeerConnected and
 * handlePeerDisconnected hooks, which do nothing here, and only the disconnect hook receives the
 * peer id.
 */
package app.wear;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

public class CameraCommandService extends WearableListenerService {

  // Subclasses handle the commands; this base version always throws.
  public void dispatchCommand(String command, String source) {
    throw new NullPointerException();
  }

  public void handlePeerConnected() {

  }

  public void handlePeerDisconnected(String peerId) {

  }

  @Override
  public void onMessageReceived(MessageEvent messageEvent) {
    super.onMessageReceived(messageEvent);
    String sender = messageEvent.getSourceNodeId();
    // Paths are compared exactly and case-sensitively, and the matched path string is passed on
    // unchanged as the command name.
    if (messageEvent.getPath().equals("get_baby_image")) {
      dispatchCommand("get_baby_image", sender);
    }
    if (messageEvent.getPath().equals("get_baby_image_stop")) {
      dispatchCommand("get_baby_image_stop", sender);
    }
    if (messageEvent.getPath().equals("get_baby_photo")) {
      dispatchCommand("get_baby_photo", sender);
    }
    if (messageEvent.getPath().equals("get_baby_photo_with_flash")) {
      dispatchCommand("get_baby_photo_with_flash", sender);
    }
    if (messageEvent.getPath().equals("flash_on")) {
      dispatchCommand("flash_on", sender);
    }
    if (messageEvent.getPath().equals("flash_off")) {
      dispatchCommand("flash_off", sender);
    }
  }

  @Override
  public void onPeerConnected(Node peer) {
    super.onPeerConnected(peer);
    peer.getId();
    handlePeerConnected();
  }

  @Override
  public void onPeerDisconnected(Node peer) {
    super.onPeerDisconnected(peer);
    // The peer id is the only detail of the departed node handed to the hook.
    String peerId = peer.getId();
    handlePeerDisconnected(peerId);
  }
}
