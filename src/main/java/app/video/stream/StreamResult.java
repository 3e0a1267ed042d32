/*
 * Reply code and quality level sent back to a station about its stream request.
 */
package app.video.stream;

public class StreamResult {
    public int resultCode;
    public int quality;

    public StreamResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
