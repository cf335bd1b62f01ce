/*
 * Builds the charsets list once, when the class is first loaded, by passing the registry's
 * iterator through two helper calls.
 */
package app.body;

import app.registry.Registry;

import hm.l_2;
import hm.o_2;

import java.util.Iterator;
import java.util.List;

public abstract class AvailableCharsets {

  public static final List charsets;

  static {
    Iterator iterator = Registry.iterator();
    charsets = l_2.L0(o_2.x0(iterator));
  }
}
