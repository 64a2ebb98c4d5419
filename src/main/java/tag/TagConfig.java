/*
 * A mutable holder for one tag's settings. Every property except type has a default and a plain
 * getter and setter, and no setter checks its value, so negatives or out-of-range numbers are kept
 * as given. Drawables are held as the same references that were passed in, so a caller that later
 * changes a Drawable also changes what this config returns.
 */
package tag;

import android.graphics.drawable.Drawable;

/**
 * Settings of one tag drawn inside a TextView's text (see tagext.addTagConfig). Sizes are pixels;
 * a width or height of 0 means "wrap the content plus padding", an image size of -2 (WRAP_CONTENT)
 * the drawable's own size. align: 0 bottom of the line, 1 baseline, 2 centre.
 */
public class TagConfig {
    /**
     * Fixed for the object's life; there is no setter, and the constructor accepts any value, null
     * included.
     */
    private final TagType type;
    /**
     * The overall radius and the four corner radii are stored independently; setting one never
     * changes the others, so a reader must decide which applies.
     */
    private float radius = 0f;
    private float leftTopRadius = 0f;
    private float leftBottomRadius = 0f;
    private float rightTopRadius = 0f;
    private float rightBottomRadius = 0f;
    /**
     * Per-side padding; setPadding overwrites all four at once, so a per-side setter called
     * afterward wins and one called before is lost.
     */
    private int topPadding = 0;
    private int rightPadding = 0;
    private int bottomPadding = 0;
    private int leftPadding = 0;
    /**
     * Unlike the gradient and stroke colours, which start at 0, the fill colour and text colour
     * start with nonzero values.
     */
    private int backgroundColor = 0xFF888888;
    /**
     * Both Drawable fields start null and stay null until a setter stores one.
     */
    private Drawable backgroundImg = null;
    private int startGradientBackgroundColor = 0;
    private int endGradientBackgroundColor = 0;
    private int strokeWidth = 0;
    private int strokeColor = 0;
    private float textSize = 0f;
    private int textColor = 0xFFFFFFFF;
    /**
     * 0 selects the wrap case from the class comment; any positive value is taken as a fixed pixel
     * size.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Default 1, which by the mapping in the class comment is the baseline; values other than 0, 1
     * or 2 are stored unchanged.
     */
    private int align = 1;
    /**
     * Starts as an empty string, not null, so getText returns non-null until setText(null) is
     * called.
     */
    private String text = "";
    private Drawable imageResource = null;
    private int position = 0;
    private int marginLeft = 0;
    private int marginRight = 0;
    private int textMarginImage = 0;
    /**
     * LEFT by default; setImageAlignText accepts null and stores it.
     */
    private ImageAlign imageAlignText = ImageAlign.LEFT;
    private int drawableZoomType = 0;
    /**
     * Both start at -2, so until set the drawable keeps its own size; setting only imageWidth to
     * 40 leaves imageHeight at -2 and the height natural.
     */
    private int imageWidth = -2;
    private int imageHeight = -2;

    /**
     * The only place type is assigned; the argument is stored as given.
     */
    public TagConfig(TagType type) {
        this.type = type;
    }

    public TagType getType() {
        return type;
    }

    /** Sets the same padding on all four sides. */
    public void setPadding(int padding) {
        // Example: setPadding(8) then setLeftPadding(2) leaves 8 on top, right and bottom and 2 on
        // the left.
        topPadding = padding;
        rightPadding = padding;
        bottomPadding = padding;
        leftPadding = padding;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getLeftTopRadius() {
        return leftTopRadius;
    }

    public void setLeftTopRadius(float leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
    }

    public float getLeftBottomRadius() {
        return leftBottomRadius;
    }

    public void setLeftBottomRadius(float leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
    }

    public float getRightTopRadius() {
        return rightTopRadius;
    }

    public void setRightTopRadius(float rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
    }

    public float getRightBottomRadius() {
        return rightBottomRadius;
    }

    public void setRightBottomRadius(float rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns the same Drawable instance that was set, or null.
     */
    public Drawable getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(Drawable backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public int getStartGradientBackgroundColor() {
        return startGradientBackgroundColor;
    }

    public void setStartGradientBackgroundColor(int startGradientBackgroundColor) {
        this.startGradientBackgroundColor = startGradientBackgroundColor;
    }

    public int getEndGradientBackgroundColor() {
        return endGradientBackgroundColor;
    }

    public void setEndGradientBackgroundColor(int endGradientBackgroundColor) {
        this.endGradientBackgroundColor = endGradientBackgroundColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAlign() {
        return align;
    }

    /**
     * No check: setAlign(5) is stored, and getAlign returns 5.
     */
    public void setAlign(int align) {
        this.align = align;
    }

    public String getText() {
        return text;
    }

    /**
     * null is stored as given, replacing the empty default.
     */
    public void setText(String text) {
        this.text = text;
    }

    public Drawable getImageResource() {
        return imageResource;
    }

    public void setImageResource(Drawable imageResource) {
        this.imageResource = imageResource;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getTextMarginImage() {
        return textMarginImage;
    }

    public void setTextMarginImage(int textMarginImage) {
        this.textMarginImage = textMarginImage;
    }

    public ImageAlign getImageAlignText() {
        return imageAlignText;
    }

    public void setImageAlignText(ImageAlign imageAlignText) {
        this.imageAlignText = imageAlignText;
    }

    public int getDrawableZoomType() {
        return drawableZoomType;
    }

    public void setDrawableZoomType(int drawableZoomType) {
        this.drawableZoomType = drawableZoomType;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Pass -2 to return to the drawable's own width.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

}
