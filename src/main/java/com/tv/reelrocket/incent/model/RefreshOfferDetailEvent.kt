/*
 * An empty marker class with no fields or members, so its instances hold no data.
 */
package com.tv.reelrocket.incent.model

class RefreshOfferDetailEvent
