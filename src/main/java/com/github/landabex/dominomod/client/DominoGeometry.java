package com.github.landabex.dominomod.client;

import com.github.landabex.dominomod.block.DominoBlock;
import com.github.landabex.dominomod.block.DominoBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Single source of truth for a domino block's on-screen (and pick) geometry, shared by
 * {@link DominoRenderer} and {@link DominoTargeting} so the rendered domino and the
 * targeted/outlined shape can never drift apart.
 *
 * <p>Works in a coordinate system local to the block (0..1 on each axis) and transforms
 * candidate points into world space, mirroring the exact {@code PoseStack} ordering the
 * renderer uses: translate to the block centre, yaw, hinge-around-bottom-edge lean,
 * place origin at the corner.
 *
 * <p>The domino is a 0.75 x 0.25 wide, {@code 1.5}-tall upright stick swinging about
 * the bottom edge of its thin axis (the hinge).
 */
public final class DominoGeometry {

    /**
     * Ticks for a fall to reach its target angle; for example, 2 ticks in with pt 0 gives t = 0.5,
     * easeOut 0.75, and 67.5° toward the flat target.
     */
    public static final float FALL_DURATION_TICKS = 4f;
    /**
     * Lean when the domino rests on a neighbour instead of lying flat.
     */
    public static final float REST_ANGLE = 74f;
    public static final float FLAT_ANGLE = 90f;
    public static final float HINGE_Z = 0.75f * 0.5f;

    private static final double HALF_X = 0.375;
    private static final double HALF_Y = 1.5f * 0.5f;
    private static final double HALF_Z = 0.125;
    /** The domino's vertical centre (half the 1.5-block height). */
    private static final double CENTRE_Y = 0.75;

    private DominoGeometry() {}

    /** Current lean in degrees for a placed domino (0 if not yet fallen). */
    public static float leanDegrees(BlockState state, DominoBlockEntity dom, float pt) {
        // An upright domino never leans, whatever its entity state.
        if (!state.getValue(DominoBlock.FALLEN)) return 0f;
        // A null entity counts as not resting, so it lies flat at 90°.
        boolean rest = dom != null && dom.restsOnNeighbor();
        float target = rest ? REST_ANGLE : FLAT_ANGLE;
        // Once the fall has finished, or the timing can't be read, the final angle is returned
        // with no animation.
        if (dom == null || !dom.isFalling() || dom.getLevel() == null) return target;
        // Partial ticks keep the animation smooth between ticks; the clamp holds the angle at its
        // target after the fall ends.
        float elapsed = (dom.getLevel().getGameTime() - dom.getFallStartTime() + pt) / FALL_DURATION_TICKS;
        return target * easeOut(Mth.clamp(elapsed, 0f, 1f));
    }

    /**
     * Quadratic ease-out from 0 to 1 that slows into the target: easeOut(0.5) = 0.75.
     */
    public static float easeOut(float t) {
        float inv = 1f - t;
        return 1f - inv * inv;
    }

    /** Builds the world-space oriented bounding box for one domino block. */
    public static Obb body(BlockPos pos, BlockState state, DominoBlockEntity dom, float pt) {
        // Each rotation step is 22.5°, so step 0 gives 180° and step 8 gives 0°. This must match
        // the yaw in DominoRenderer.
        double yaw = Math.toRadians(180.0 - state.getValue(DominoBlock.ROTATION) * 22.5);
        double lean = Math.toRadians(leanDegrees(state, dom, pt));

        // The box centre moves with the lean. Axes skip translation because directions are
        // unaffected by it.
        Vec3 centre = transform(new Vec3(0.5, CENTRE_Y, 0.5), yaw, lean).add(pos.getX(), pos.getY(), pos.getZ());
        Vec3 u = axis(new Vec3(1, 0, 0), yaw, lean);
        Vec3 v = axis(new Vec3(0, 1, 0), yaw, lean);
        Vec3 w = axis(new Vec3(0, 0, 1), yaw, lean);
        return new Obb(centre, u, v, w, HALF_X, HALF_Y, HALF_Z);
    }

    private static Vec3 transform(Vec3 p, double yaw, double lean) {
        // Same order as DominoRenderer.submit, read inner to outer. Shifting by HALF_Z puts the
        // hinge at block z = 0.375, the bottom edge of one thin face.
        Vec3 q = p.subtract(0.5, 0, 0.5);
        q = q.add(0, 0, HALF_Z);
        q = rotXneg(q, lean);
        q = q.add(0, 0, -HALF_Z);
        q = rotY(q, yaw);
        return q.add(0.5, 0, 0.5);
    }

    private static Vec3 axis(Vec3 dir, double yaw, double lean) {
        return rotY(rotXneg(dir, lean), yaw);
    }

    private static Vec3 rotY(Vec3 p, double rad) {
        double c = Math.cos(rad), s = Math.sin(rad);
        return new Vec3(p.x * c + p.z * s, p.y, -p.x * s + p.z * c);
    }

    /** Inverse (negative) rotation about +X, matching {@code PoseStack.mulPose(Axis.XN)}. */
    private static Vec3 rotXneg(Vec3 p, double rad) {
        double c = Math.cos(rad), s = Math.sin(rad);
        return new Vec3(p.x, p.y * c + p.z * s, -p.y * s + p.z * c);
    }

    /** An oriented bounding box: centre, three unit axes, and half-extents along them. */
    public static final class Obb {
        private final Vec3 centre;
        private final Vec3[] axes;
        private final double[] half;

        Obb(Vec3 centre, Vec3 u, Vec3 v, Vec3 w, double hu, double hv, double hw) {
            this.centre = centre;
            this.axes = new Vec3[] { u, v, w };
            this.half = new double[] { hu, hv, hw };
        }

        /** Slab-clips the ray; returns the entry distance, or NaN on miss. */
        public double clip(Vec3 origin, Vec3 dir) {
            // Slab test along each box axis. t is in units of dir, so dir need not be unit length.
            Vec3 p = centre.subtract(origin);
            double tMin = Double.NEGATIVE_INFINITY;
            double tMax = Double.POSITIVE_INFINITY;
            for (int i = 0; i < 3; i++) {
                double e = axes[i].dot(p);
                double f = axes[i].dot(dir);
                // A ray parallel to this slab misses unless its origin already lies between the
                // slab's faces.
                if (Math.abs(f) > 1e-7) {
                    double t1 = (e - half[i]) / f;
                    double t2 = (e + half[i]) / f;
                    if (t1 > t2) { double tmp = t1; t1 = t2; t2 = tmp; }
                    tMin = Math.max(tMin, t1);
                    tMax = Math.min(tMax, t2);
                    if (tMin > tMax) return Double.NaN;
                } else if (-e - half[i] > 0 || -e + half[i] < 0) {
                    return Double.NaN;
                }
            }
            if (tMax < 0) return Double.NaN;
            // An origin inside the box gives the exit distance instead of the entry distance.
            return tMin >= 0 ? tMin : tMax;
        }

        /** The local face nearest {@code point} (typically the ray entry point). */
        public Direction faceFor(Vec3 point) {
            Vec3 p = point.subtract(centre);
            int bi = 0;
            double bestRatio = -1, sign = 1;
            for (int i = 0; i < 3; i++) {
                double local = axes[i].dot(p);
                // Dividing by the half-extent lets the thin faces win near their surface despite
                // their small extent. Ties keep the earlier axis.
                double ratio = Math.abs(local) / half[i];
                if (ratio > bestRatio) {
                    bestRatio = ratio;
                    bi = i;
                    sign = local < 0 ? -1 : 1;
                }
            }
            Vec3 n = axes[bi].scale(sign);
            // Snaps the world-space outward normal to the nearest of the six directions.
            return Direction.getApproximateNearest(n.x, n.y, n.z);
        }
    }
}
