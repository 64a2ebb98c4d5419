/*
 * Four plain constants with no fields; TagConfig starts at LEFT.
 */
package tag;

/** Side of the text on which a TEXT_IMAGE tag puts its image (tvt_image_align_text). */
public enum ImageAlign {
    LEFT, TOP, RIGHT, BOTTOM
}
