package com.cysalio.module.base;

/**
 * A screen implementing it gets its model (a Retrofit service) and presenter built by its base
 * class from its type arguments.
 */
public interface Marker {
}
