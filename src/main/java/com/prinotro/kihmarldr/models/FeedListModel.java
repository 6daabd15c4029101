package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * A feed entry of the patient dashboard; the dashboard declares it but reads no field of it.
 */
public class FeedListModel implements Serializable {
}
