package wp;

/**
 * A point or direction in space, as the CallbackAdapter's normalize and moveTo handle it.
 */
public final class BoundingBox {
    public double x;
    public double y;
    public double z;

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
