/*
 * Returns the value passed at construction on every get, and compares, hashes and prints by that
 * value.
 */
package functions;

import d7.i_2;
import java.io.Serializable;
import java.util.Arrays;

/** Supplier that always returns the same instance. */
public final class ConstantSupplier
    implements Supplier, Serializable {
  public final Object value;

  public ConstantSupplier(Object value) {
    this.value = value;
  }

  @Override public Object get() {
    return value;
  }

  @Override public boolean equals(Object obj) {
    if (obj instanceof ConstantSupplier) {
      ConstantSupplier that = (ConstantSupplier) obj;
      return i_2.F(value, that.value);
    }
    return false;
  }
  
  @Override public int hashCode() {
    // A one-element array hash is 31 plus the value's hash, or exactly 31 for a null value.
    return Arrays.hashCode(new Object[] {value});
  }
  
  @Override public String toString() {
    return "Suppliers.ofInstance(" + value + ")";
  }

}
