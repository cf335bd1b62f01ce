/*
 * Pairs one face's clip-space depth with its six triangle indices so faces can be sorted by depth.
 */
package app.render;

public final class DepthIndexGroup {
    public final float depth;
    public final short[] indices;

    public DepthIndexGroup(float depth, short[] indices) {
        this.depth = depth;
        this.indices = indices;
    }
}
