/*
 * Per-entity dormancy tick counter shared across the mixins; positive means dormant.
 */
package com.allerex.entity.interfaces;

public interface DormantEntityAccess {
    int allerex$getDormantCounter();
    void allerex$setDormantCounter(int counter);
    boolean allerex$isDormant();
}
