/*
 * Declares a class with no properties and no behavior.
 */
package com.tv.reelrocket.incent.model

class StepExpiredBean {
}
