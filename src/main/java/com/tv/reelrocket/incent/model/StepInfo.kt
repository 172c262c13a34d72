/*
 * Keeps a step's tracking state as an ObjectBox entity, so each instance maps to one stored row.
 */
package com.tv.reelrocket.incent.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * An id left at the default 0 marks a new object, and ObjectBox assigns its id when it is first
 * put.
 */
@Entity
data class StepInfo (
    @Id
    var id:Long = 0L,
    var stepId:Int = 0,
    var taskId:Int = 0,
    var points:Int = 0,
    var packageName: String = "",
    var experienceDuration: Int = 0,
    var stepType: Int = 0,
    var isProcessingTask:Boolean = false,
    var useTime:Int = 0,
    var packageInstallTime: Long = 0L
) {
    /**
     * Lists every stored property, including the database id, as name=value.
     */
    override fun toString(): String {
        return "StepInfo(id=$id, stepId=$stepId, taskId=$taskId, points=$points, packageName=$packageName, experienceDuration=$experienceDuration, stepType=$stepType, isProcessingTask=$isProcessingTask, useTime=$useTime, packageInstallTime=$packageInstallTime)"
    }
}
