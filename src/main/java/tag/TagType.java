/*
 * Chooses whether TagSpan paints a tag's text, its image, or both.
 */
package tag;

/** What a tag shows; the ordinals are the values of the tvt_type attribute. */
public enum TagType {
    TEXT, IMAGE, TEXT_IMAGE
}
