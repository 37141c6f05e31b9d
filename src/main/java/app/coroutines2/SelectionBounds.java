/*
 * Immutable value of four float edges whose equality, hash and text form are all built from those
 * four fields.
 */
package app.coroutines2;


public final class SelectionBounds {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public SelectionBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Each edge is compared with Float.compare, not ==. NaN therefore equals NaN, and 0.0f differs
     * from -0.0f.
     */
    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof SelectionBounds)) {
            return false;
        }
        if(Float.compare(this.left, ((SelectionBounds)other).left) != 0) {
            return false;
        }
        if(Float.compare(this.top, ((SelectionBounds)other).top) != 0) {
            return false;
        }
        if(Float.compare(this.right, ((SelectionBounds)other).right) != 0) {
            return false;
        }
        return Float.compare(this.bottom, ((SelectionBounds)other).bottom) == 0;
    }

    @Override
    public int hashCode() {
        // Computes ((left*31 + top)*31 + right)*31 + bottom over the raw int bits, letting int
        // overflow wrap. floatToIntBits agrees with Float.compare on NaN and signed zero, so equal
        // objects always hash alike.
        return Float.floatToIntBits(this.bottom) + ((Float.floatToIntBits(this.left) * 0x1F + Float.floatToIntBits(this.top)) * 0x1F + Float.floatToIntBits(this.right)) * 0x1F;
    }

    @Override
    public String toString() {
        return "SelectionBounds(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
