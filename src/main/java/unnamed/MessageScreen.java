package unnamed;

/**
 * Shows a byte-encoded or String text in the content area of the context's page image, a line
 * range at a time, and keeps the scroll bar position in the context.
 */
public final class MessageScreen {
    public DrawState context;
    public byte[] byteText;
    public String stringText;
    public int left;
    public int top;
    public int height;
    public int scrollRange;
    public int right;
    public int lineCount;
    public int firstLine;

    public MessageScreen(byte[] text, DrawState context, int left, int spacing, int top,
                         int height, int scrollRange, int right) {
        this(context, left, top, height, scrollRange, right);
        this.byteText = text;
        lineCount = context.textOut.skip(byteText, right, left);
        open();
    }

    public MessageScreen(String text, DrawState context, int left, int spacing, int top,
                         int height, int scrollRange, int right) {
        this(context, left, top, height, scrollRange, right);
        this.stringText = text;
        lineCount = context.textOut.skip(stringText, right, left);
        open();
    }

    private MessageScreen(DrawState context, int left, int top, int height, int scrollRange, int right) {
        this.context = context;
        this.left = left;
        this.top = top;
        this.height = height;
        this.scrollRange = scrollRange;
        this.right = right;
    }

    /**
     * Thumb size scales the viewport into the content height; lineCount must be non-zero, or the
     * division fails.
     */
    private void open() {
        context.totalHeight = lineCount * context.textFont.iHFont;
        context.scrollOffset = 0;
        context.scrollThumb = scrollRange * scrollRange / context.totalHeight;
        drawVisible();
    }

    /**
     * Direction 2 scrolls down a line, 1 up; the last line stops at the bottom of the viewport.
     */
    public final void scroll(int direction) {
        context.totalHeight = lineCount * context.textFont.iHFont;
        context.scrollThumb = scrollRange * scrollRange / context.totalHeight;
        if (direction == 2 && firstLine < lineCount - height / context.textFont.iHFont) {
            firstLine++;
        }
        if (direction == 1 && firstLine > 0) {
            firstLine--;
        }
        context.scrollOffset = firstLine * context.textFont.iHFont * scrollRange / context.totalHeight;
        // Keeps the thumb within the track when rounding pushes its end past it.
        if (context.scrollThumb + context.scrollOffset > scrollRange) {
            context.scrollOffset = scrollRange - context.scrollThumb;
        }
        drawVisible();
    }

    private void drawVisible() {
        context.graphics.fillRect(left, top, right - left, height);
        if (byteText != null) {
            context.textOut.draw(byteText, context.backBuffer, 0, top, (byte) firstLine, left, right, top + height);
        } else {
            context.textOut.draw(stringText, context.backBuffer, 0, top, (byte) firstLine, left, right, top + height);
        }
        context.drawScrollBar();
    }
}
