/*
 * Declares an empty final class; an instance carries nothing but its type.
 */
package com.tv.reelrocket.data.model;

public final class EmptyVideoBean {
}
