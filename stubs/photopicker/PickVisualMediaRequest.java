/* Stand-in for the activity 1.6+ photo-picker request (the served activity here is older). */
package photopicker;

public final class PickVisualMediaRequest {
    /**
     * Defaults to images only, where AndroidX's request defaults to images and video.
     */
    public String mediaType = PickVisualMedia.ImageOnly;
}
