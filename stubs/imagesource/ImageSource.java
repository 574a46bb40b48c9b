/* Stand-in for the image-picker library (not served): where the image comes from. */
package imagesource;

public enum ImageSource {
    CAMERA, GALLERY
}
