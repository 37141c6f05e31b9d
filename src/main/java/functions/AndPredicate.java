/*
 * Combines a list of Predicate objects with logical AND, testing them in list order and stopping
 * at the first false.
 */
package functions;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/** A predicate that holds when all of its component predicates hold. */
public final class AndPredicate
    implements Predicate, Serializable {
  public final List components;

  public AndPredicate(List components) {
    this.components = components;
  }

  @Override
  public boolean apply(Object t) {
    // An empty list returns true, and an element that is not a Predicate throws ClassCastException
    // when reached.
    for (int i = 0; i < components.size(); i++) {
      if (!((Predicate) components.get(i)).apply(t)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof AndPredicate) {
      AndPredicate that = (AndPredicate) obj;
      // List equality depends on order, so and(p, q) does not equal and(q, p).
      return components.equals(that.components);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return components.hashCode() + 0x12472c2c;
  }

  @Override
  public String toString() {
    // Example: components p and q print as Predicates.and(p,q), with no space after the comma.
    StringBuilder builder = new StringBuilder("Predicates.and(");
    Iterator iterator = components.iterator();
    boolean first = true;
    while (iterator.hasNext()) {
      Object component = iterator.next();
      if (!first) {
        builder.append(',');
      }
      builder.append(component);
      first = false;
    }
    return builder.append(')').toString();
  }

}
