/*
 * Immutable display options filled by copying each field of a mutable Builder once in the
 * constructor, so later changes to the builder do not reach an existing ShapeOptions.
 */
package shape.options;

import com.google.android.gms.ads.VideoOptions;

public final class ShapeOptions {

    public final boolean enabled;
    public final boolean shadow;
    public final int maxLines;
    public final int offset;
    public final VideoOptions shape;
    public final boolean visible;

    public ShapeOptions(Builder builder) {
        enabled = builder.enabled;
        offset = builder.offset;
        shadow = builder.shadow;
        maxLines = builder.maxLines;
        shape = builder.shape;
        visible = builder.visible;
    }

    public static final class Builder {

        public boolean enabled = false;
        public int offset = 0;
        public boolean shadow = false;
        /**
         * Defaults to 1, while offset starts at 0; shape stays null unless assigned.
         */
        public int maxLines = 1;
        public VideoOptions shape;
        public boolean visible = false;

    }
}
