package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * A code blue alert; LandFragment declares a list of them but reads no field.
 */
public class CodeBlueAlertModel implements Serializable {
}
