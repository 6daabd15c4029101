/*
 * Exposes one graph point's x and y coordinates as doubles.
 */
package com.prinotro.kihmarldr.graphview;

public interface GraphViewDataInterface {
    double getX();

    double getY();
}
