// Stand-in for Minecraft 1.21.1's pose stack: a stack of 2D transforms. The depth of a translation
// is dropped, since the stand-in GuiGraphics draws in the order it is called.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<AffineTransform> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new AffineTransform());
    }

    public void pushPose() {
        poses.push(new AffineTransform(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(float x, float y, float z) {
        poses.peek().translate(x, y);
    }

    public void scale(float x, float y, float z) {
        poses.peek().scale(x, y);
    }

    /** The current transform, which GuiGraphics draws under. */
    public AffineTransform last() {
        return new AffineTransform(poses.peek());
    }
}
