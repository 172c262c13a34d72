/*
 * Holds an Int drama SDK type and its name, which may be null.
 */
package com.tv.reelrocket.data.model

data class SdkTypeConfig(val dramaSdkType: Int, val dramaSdkTypeName: String?)
