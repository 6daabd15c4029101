package com.prinotro.kihmarldr.graphview;

/**
 * Replaces the default axis label text; one method serves both axes.
 */
public interface CustomLabelFormatter {
    /**
     * formats the label before it is placed on the graph
     *
     * @param value the value or x-position to format
     * @param isValueX true if formatting an x-position, otherwise false
     * @return the formatted value
     */
    String formatLabel(double value, boolean isValueX);
}
