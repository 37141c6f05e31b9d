/*
 * Wraps one reference that get returns and that isPresent reports as present; equality and hash
 * follow the wrapped reference.
 */
package functions;

/**
 * Implementation of an {@link Optional2} containing a reference.
 */

public final class PresentOptional extends Optional2 {
  public final Object reference;

  public PresentOptional(Object reference) {
    this.reference = reference;
  }

  @Override
  public boolean isPresent() {
    return true;
  }


  @Override
  public Object get() {
    return reference;
  }

  @Override
  public boolean equals(Object object) {
    if (object instanceof PresentOptional) {
      PresentOptional other = (PresentOptional) object;
      // Calls equals on reference directly, so a null reference throws NullPointerException here
      // and in hashCode.
      return reference.equals(other.reference);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return 0x598df91c + reference.hashCode();
  }
  @Override
  public String toString() {
    return "Optional.of(" + reference + ")";
  }

}
