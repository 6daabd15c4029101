/*
 * Exposes two permission name strings as constants in a nested permission class, so other code can
 * refer to them by name.
 */
package com.prinotro.kihmarldr;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE =
        "com.prinotro.kihmarldr.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE =
        "com.prinotro.kihmarldr.permission.MAPS_RECEIVE";
  }
}
