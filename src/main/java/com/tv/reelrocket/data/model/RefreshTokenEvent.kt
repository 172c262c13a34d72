/*
 * Empty class with no members, so instances carry only their type.
 */
package com.tv.reelrocket.data.model

class RefreshTokenEvent {
}
