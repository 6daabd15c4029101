package com.prinotro.kihmarldr.adapters;

/**
 * The adapter of the home screen's feature grid; LandFragment declares one but never sets it,
 * so it holds nothing.
 */
public class LandGridAdapter {
}
