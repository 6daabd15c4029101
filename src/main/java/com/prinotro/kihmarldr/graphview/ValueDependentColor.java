package com.prinotro.kihmarldr.graphview;

/**
 * interface for a custom color formatter
 */
public interface ValueDependentColor {
	/**
	 * get the color depending on the value
	 *
	 * @param data value
	 * @return color
	 */
    int get(GraphViewDataInterface data);
}
