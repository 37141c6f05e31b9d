/*
 * Abstract base that implements h0_2 but defines none of its methods itself.
 */
package app.update;

public abstract class m_2 implements h0_2 {
}
